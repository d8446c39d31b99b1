/*
 * When the ad closes, runs AdListener's own handling and then the AdCallback's launch. The
 * constructor keeps only the callback.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public class AdClosedListener extends AdListener {
	public final AdsManager.AdCallback callback;
	
	public AdClosedListener(AdsManager adsManager, AdsManager.AdCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		callback.launch();
	}
}
