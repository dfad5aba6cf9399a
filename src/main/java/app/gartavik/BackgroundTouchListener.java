/*
 * Scales the user-center header image in step with a downward drag that begins while the scroll
 * view is at its top. It reads and writes drag state held on UserCenterFragment, and calls the
 * fragment's initLoadingDialog on release to restore the size.
 */
package app.gartavik;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// Stretches the header background while the scroll view is pulled down at its top
class BackgroundTouchListener implements View.OnTouchListener {
    private final UserCenterFragment fragment;

    BackgroundTouchListener(UserCenterFragment userCentertFragment) {
        this.fragment = userCentertFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.fragment.backgroundImage.getLayoutParams();
        switch (motionEvent.getActionMasked()) {
            // Either one ends the drag and animates the header back.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.fragment.dragging = Boolean.valueOf(false);
                this.fragment.initLoadingDialog();
                break;

            case MotionEvent.ACTION_MOVE:
                // A drag may only begin at scrollY 0, but once begun it continues whatever the
                // scroll position.
                if (this.fragment.dragging.booleanValue() || this.fragment.scrollView.getScrollY() == 0) {
                    // The first qualifying move records its Y as the origin, so that move has
                    // offset 0 and marks the drag as started.
                    if (!this.fragment.dragging.booleanValue())
                        this.fragment.touchStartY = motionEvent.getY();
                    // Only 30% of the finger travel is applied, truncated: pulling 100 px down
                    // gives offset 30.
                    int offset = (int) ((motionEvent.getY() - this.fragment.touchStartY) * 0.3D);
                    // An upward pull gives a negative offset, and the event then falls through to
                    // the scroll view.
                    if (offset >= 0) {
                        this.fragment.dragging = Boolean.valueOf(true);
                        // Width follows height through aspectRatio so the image grows without
                        // distortion.
                        layoutParams.width = (int) (this.fragment.aspectRatio * (this.fragment.backgroundParams.height + offset));
                        layoutParams.height = this.fragment.backgroundParams.height + offset;
                        this.fragment.backgroundImage.setLayoutParams(layoutParams);
                        // Consuming the move keeps the scroll view from scrolling while the header
                        // stretches.
                        return true;
                    }
                }
                break;
        }
        return false;
    }
}
