/*
 * Per-row view references for PictureAdapter, kept in the row's tag so a reused row needs no
 * lookups.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PictureHolder {
	ImageView image;
	TextView topLabel;
}
