// Stand-in for ViewPagerSlidingHeader's ViewPagerSlidingHeaderRootView: a plain FrameLayout that keeps the
// pager below the header and the tabs. The header does not slide and draws no parallax; the callbacks,
// parallax factor and slide listener are kept for the host.
package com.gauravbhola.viewpagerslidingheader;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
    private View toolbar;
    private View header;
    private View tabs;
    private ViewPager pager;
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

    /**
     * Keeps the pager's top edge at the bottom of the header and the tabs (whichever is lower), adjusting
     * its top margin after each layout. The toolbar may be null.
     */
    public void initHeaderViewPager(View toolbar, View header, View tabs, ViewPager pager) {
        this.toolbar = toolbar;
        this.header = header;
        this.tabs = tabs;
        this.pager = pager;
        if (headerListener != null) {
            headerListener.mSlidingTabLayout = tabs;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                placePager();
            }
        });
    }

    private void placePager() {
        if (pager == null || !(pager.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int top = Math.max(bottomOf(header), bottomOf(tabs));
        if (top <= 0 || !isDescendant(pager)) {
            return;
        }
        Rect pagerRect = new Rect(0, 0, pager.getWidth(), pager.getHeight());
        offsetDescendantRectToMyCoords(pager, pagerRect);
        int delta = top - pagerRect.top;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
        int margin = Math.max(0, Math.min(getHeight(), params.topMargin + delta));
        if (margin != params.topMargin) {
            params.topMargin = margin;
            pager.setLayoutParams(params);
        }
    }

    /** The bottom edge of a descendant in this view's coordinates, or 0 when it is missing or not shown. */
    private int bottomOf(View view) {
        if (view == null || view.getVisibility() == GONE || !isDescendant(view)) {
            return 0;
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, rect);
        return rect.bottom;
    }

    private boolean isDescendant(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }
}
