/*
 * Callback that PhotoClickListener fires when any page image of a PhotoPagerAdapter is tapped.
 */
package adapters;

public interface PhotoActionListener {
	public void onAction();
}
