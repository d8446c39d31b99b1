/*
 * Scroller whose five-argument startScroll multiplies the requested duration by durationScale and
 * truncates it to int, so 250 ms at scale 1.5 becomes 375 ms. The default of 1 leaves timing
 * unchanged.
 */
package app.filter.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {
    public double durationScale = 1;

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int)(duration * durationScale));
    }
}
