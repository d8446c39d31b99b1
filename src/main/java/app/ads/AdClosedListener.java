package app.ads;

import com.google.android.gms.ads.AdListener;
import app.ui.listeners.EventIntentLauncher;

public class AdClosedListener extends AdListener {
	public final AdsManager.AdCallback callback;
	
	public AdClosedListener(AdsManager adsManager, AdsManager.AdCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * The callback must be an EventIntentLauncher, or closing the ad throws ClassCastException.
	 */
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		((EventIntentLauncher) callback).launch();
	}
}
