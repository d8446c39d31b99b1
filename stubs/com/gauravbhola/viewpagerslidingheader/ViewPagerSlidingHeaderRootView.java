// Stand-in for ViewPagerSlidingHeader's ViewPagerSlidingHeaderRootView: a plain FrameLayout; the layout
// itself places the pager below the header and the tabs. The header does not slide and draws no parallax;
// the callbacks, parallax factor and slide listener are kept for the host.
package com.gauravbhola.viewpagerslidingheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlidingHeaderRootView extends FrameLayout {

    /** What the host tells the root view about its pages. */
    public interface SlidingHeaderCallbacks {
        boolean shouldDrawerMove();

        void dispatchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    /** An activity that holds a root view. */
    public interface SlidingHeaderActivityCallbacks {
        ViewPagerSlidingHeaderRootView getRootView();
    }

    /** Told how far the header is open. This stand-in's header stays open, so it is never called. */
    public abstract static class HeaderSlideListener {
        public View mSlidingTabLayout;

        public abstract void onOpenPercentChanged(int openPixels, float openPercent);
    }

    private SlidingHeaderCallbacks callbacks;
    private HeaderSlideListener headerListener;
    private View tabs;
    private float parallaxFactor = 1f;

    public ViewPagerSlidingHeaderRootView(Context context) {
        super(context);
    }

    public ViewPagerSlidingHeaderRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerSlidingHeaderRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerCallbacks(SlidingHeaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void registerHeaderListener(HeaderSlideListener listener) {
        this.headerListener = listener;
        if (listener != null && tabs != null) {
            listener.mSlidingTabLayout = tabs;
        }
    }

    public void setParallaxFactor(float parallaxFactor) {
        this.parallaxFactor = parallaxFactor;
    }

    /** Keeps the header's views; the toolbar may be null. The tabs are handed to the slide listener. */
    public void initHeaderViewPager(View toolbar, View header, View tabs, ViewPager pager) {
        this.tabs = tabs;
        if (headerListener != null) {
            headerListener.mSlidingTabLayout = tabs;
        }
    }
}
