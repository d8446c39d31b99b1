/*
 * scrollTask turns one page and, while autoScroll stays true, reposts itself after interval on the
 * main-looper handler, so page turns always run on the UI thread. startAutoScroll and
 * stopAutoScroll set that flag and cancel any pending post first, so at most one task is queued. A
 * touch pauses the scrolling and lifting the finger resumes it. Detaching drops the pending task,
 * and reattaching reposts it if autoScroll is still set. The constructor swaps in a
 * DurationScaleScroller through reflection.
 */
package com.syrolia.soccerpredict0r.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.filter.ui.DurationScaleScroller;

/**
 * ViewPager that turns to the next page every interval once startAutoScroll is called. With
 * cycle the last page is followed by the first; without it the scrolling stops there.
 */
public class AutoScrollPager extends ViewPager {
    /**
     * Milliseconds between page turns. A new value takes effect at the next post, not on the one
     * already queued.
     */
    public long interval = 1500;
    public boolean cycle = true;
    public boolean stopScrollWhenTouch = true;
    public boolean autoScroll = false;
    /**
     * Set only when a touch paused running scrolling, so lifting the finger restarts it only in
     * that case.
     */
    public boolean stoppedByTouch = false;
    public DurationScaleScroller scroller;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Checked after scrollOnce, which may have called stopAutoScroll at the last page
            // without cycle. In that case no repost happens.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollPager(Context context) {
        this(context, null);
    }

    public AutoScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager keeps its scroller private; it is swapped the way such scrollers are.
        try {
            // If any step fails, the exception is swallowed and ViewPager keeps its own scroller.
            // scroller may then be null, or built but not installed when the second field lookup
            // fails. sInterpolator is static, hence get(null).
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScaleScroller(context, (Interpolator) interpolatorField.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception ignored) {
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first means a second start still leaves a single pending task, and the first
        // turn comes a full interval after this call.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or only one page there is nothing to turn to. scrollTask still keeps
        // reposting while autoScroll is set.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // For example, with 3 pages and page 2 showing, next is 3. With cycle it wraps to 0;
        // without it the scrolling stops.
        if (next >= count) {
            if (!cycle) {
                stopAutoScroll();
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch holds the scrolling; lifting the finger resumes it.
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a pager that was scrolling is paused, so a touch while stopped leaves it
            // stopped.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // Every event still reaches ViewPager, so manual swipes work while the scrolling is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When reattached while still enabled, the task is reposted, and the next turn comes a
        // full interval later.
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing runs for a pager that is off screen; it goes on once attached again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
