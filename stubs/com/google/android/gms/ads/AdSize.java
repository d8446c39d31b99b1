// Stand-in for Google Mobile Ads' AdSize: a banner size in dp that the placeholder AdView takes; no ad
// service is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Width of a size that fills the available width. */
    public static final int FULL_WIDTH = -1;
    /** Height of a size whose height follows the screen. */
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner for the given width in dp: it keeps the 320 x 50 banner ratio, at
     * least 50 dp and at most 90 dp high.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.max(50, Math.min(90, Math.round(width * 50f / 320f)));
        return new AdSize(width, height);
    }

    /** Width in dp, or FULL_WIDTH. */
    public int getWidth() {
        return width;
    }

    /** Height in dp, or AUTO_HEIGHT. */
    public int getHeight() {
        return height;
    }
}
