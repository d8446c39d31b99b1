// Stand-in for Google Mobile Ads' LoadAdError: the failure type of the load callbacks. The stand-in ads
// always load, so none is ever created.
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}
