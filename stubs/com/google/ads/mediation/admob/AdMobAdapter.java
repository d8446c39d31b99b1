// Stand-in for the AdMob mediation adapter class: it only names the network whose extras an AdRequest carries;
// no ad service is contacted.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
