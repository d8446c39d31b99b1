// Stand-in for the IronSource mediation SDK's IronSource: lifecycle calls and the consent flag are accepted;
// no ad service is contacted.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setConsent(boolean consent) {
    }
}
