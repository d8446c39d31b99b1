/*
 * Hides the banner's container when the ad fails to load, so no empty slot stays on screen. The
 * container passed in should be the one the ad view was added to.
 */
package app.event.list;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdLoadListener extends AdListener {
	public final FrameLayout container;

	public AdLoadListener(final BaseEventFragment fragment, final FrameLayout container) {
		super();
		this.container = container;
	}

	@Override
	public void onAdFailedToLoad(final LoadAdError error) {
		super.onAdFailedToLoad(error);
		this.container.setVisibility(View.GONE);
	}
}
