/*
 * Grants an ad-free period when the user earns a rewarded-ad reward.
 */
package app.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.concurrent.TimeUnit;

public final class RewardGrantListener implements OnUserEarnedRewardListener {
    public final AdsManager owner;

    public RewardGrantListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        AdsManager manager = owner;
        long now = System.currentTimeMillis();
        // Two hours from now: a now of 1,000,000 ms gives 8,200,000 ms. The reward item's amount
        // is not used, and an earlier period is replaced rather than extended.
        manager.adFreeUntil = now + TimeUnit.HOURS.toMillis(2);
        // Saved to preferences, so the end time outlasts a restart; apply writes in the
        // background.
        manager.prefs.edit().putLong(j.a.a.a.a(-1040930305715L), manager.adFreeUntil).apply();
    }
}
