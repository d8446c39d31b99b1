/*
 * Adapts the library's getRootView callback to getHeaderRoot. An implementer supplies only
 * getHeaderRoot, and the default method forwards its result unchanged.
 */
package app.header.sliding;

import com.gauravbhola.viewpagerslidingheader.ViewPagerSlidingHeaderRootView;

/**
 * Gives the header's pages the activity's sliding header root.
 */
public interface HeaderRootProvider extends ViewPagerSlidingHeaderRootView.SlidingHeaderActivityCallbacks {
    ViewPagerSlidingHeaderRootView getHeaderRoot();

    @Override
    default ViewPagerSlidingHeaderRootView getRootView() {
        return getHeaderRoot();
    }
}
