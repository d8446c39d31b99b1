/*
 * Lets a host meet the library's sliding-header callbacks by implementing just isCurrentPageTop
 * and dispatchScroll. shouldDrawerMove returns the first method's answer as is. dispatchFling
 * passes all four arguments to the second unchanged.
 */
package app.header.sliding;

import android.view.MotionEvent;

import com.gauravbhola.viewpagerslidingheader.ViewPagerSlidingHeaderRootView;

/**
 * The sliding header's callbacks under the host's names: the header moves only while the current
 * page is scrolled to its top, and a fling on the header is handed to that page.
 */
public interface ScrollCallback extends ViewPagerSlidingHeaderRootView.SlidingHeaderCallbacks {
    boolean isCurrentPageTop();

    void dispatchScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    @Override
    default boolean shouldDrawerMove() {
        return isCurrentPageTop();
    }

    @Override
    default void dispatchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        dispatchScroll(e1, e2, velocityX, velocityY);
    }
}
