/*
 * Positive-button handler of the event screen's remove-ads dialog. It closes the dialog and, if
 * the shared AdsManager holds a rewarded ad, shows that ad over the activity with a
 * RewardGrantListener that receives the earned reward.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.syrolia.soccerpredict0r.activities.EventActivity;

import app.ads.AdsManager;
import app.ads.RewardGrantListener;

public final class EventWatchAdDialogListener implements DialogInterface.OnClickListener {
    public final EventActivity activity;

    public EventWatchAdDialogListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EventActivity activity = this.activity;
        dialogInterface.dismiss();
        final AdsManager adsManager = AdsManager.getInstance();
        RewardedAd rewardedAd = adsManager.rewardedAd;
        // With no ad held, the tap only closes the dialog and nothing else happens.
        if (rewardedAd != null) {
            rewardedAd.show(activity, new RewardGrantListener(adsManager));
        }
    }
}
