/*
 * Records the result of a rewarded ad load on the AdsManager. A failure clears rewardedAd. A
 * success sets it and, when the context is a HomeActivity, refreshes that activity's ad-free
 * button.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

/**
 * Fires after a new rewarded ad loads asynchronously.
 */
public class RewardedLoadCallback extends RewardedAdLoadCallback {
	
	public final AdsManager adManager;
	public final Context context;
	
	/**
	 * applyConsent passes itself and its context in here.
	 */
	public RewardedLoadCallback(AdsManager adManager, Context context) {
		this.adManager = adManager;
		this.context = context;
	}
	
	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		adManager.rewardedAd = null;
	}
	
	@Override
	public void onAdLoaded(RewardedAd ad) {
		adManager.rewardedAd = ad;
		if (context instanceof HomeActivity) {
			((HomeActivity) context).updateAdFreeButton();
		}
	}
}
