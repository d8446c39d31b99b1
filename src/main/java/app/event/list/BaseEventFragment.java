/*
 * Base for event detail tabs that scroll inside a sliding-header view pager. onCreate finds the
 * event in DataLoader.itemCache using the "id" argument. onViewCreated styles the scroll view,
 * then either sets up a banner ad or hides the ad container, and calls the subclass's loadContent
 * only when an EventItem was found. onResume hides the ad container again once ad-free mode is
 * active.
 */
package app.event.list;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.gauravbhola.viewpagerslidingheader.ViewPagerSlidingHeaderFragment;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.ads.AdsManager;
import app.ads.DataLoader;
import app.model.Event;
import app.model.EventItem;
import app.shared.common.util.FontUtils;
import support.app.AppTheme;

public abstract class BaseEventFragment extends ViewPagerSlidingHeaderFragment {
	public EventItem event;
	public ScrollView scrollView;
	public View scrollContainer;

	@Override
	public View getScrollableView() {
		return this.scrollView;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only cached entries that are EventItem instances are kept. Otherwise event stays null
		// and loadContent is never called.
		final String id = getArguments().getString("id");
		if (id != null && DataLoader.itemCache.containsKey(id)) {
			final Event event = DataLoader.itemCache.get(id);
			if (event instanceof EventItem) {
				this.event = (EventItem) event;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getView() == null) {
			return;
		}
		// Covers ad-free mode being turned on after the banner was created; onViewCreated alone
		// would leave the banner visible.
		if (AdsManager.getInstance().isAdFreeActive()) {
			((FrameLayout) getView().findViewById(R.id.ad_container)).setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fragment's root view must be a ScrollView, and getScrollableView hands that view to
		// the pager.
		this.scrollView = (ScrollView) view;
		this.scrollView.setBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.darkBackground : Color.WHITE);
		if (this.getView() != null) {
			FrameLayout adContainer = this.getView().findViewById(R.id.ad_container);
			if (AdsManager.getInstance().isAdFreeActive()) {
				adContainer.setVisibility(View.GONE);
			} else {
				final AdView mAdView = new AdView(adContainer.getContext());
				AdSize size;
				// Without an activity the display width is unknown, so a smart banner is used
				// instead of an adaptive one.
				if (this.getActivity() == null) {
					size = AdSize.SMART_BANNER;
				} else {
					final Display display = this.getActivity().getWindowManager().getDefaultDisplay();
					final DisplayMetrics outMetrics = new DisplayMetrics();
					display.getMetrics(outMetrics);
					int adViewHorizontalPadding = 8;
					// The screen width is converted to dp before the padding, also in dp, is removed:
					// 1080 px at density 2.625 gives 411 dp.
					final int adWidth = (int) (outMetrics.widthPixels / outMetrics.density) - adViewHorizontalPadding * 2;
					size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getActivity(), adWidth);
				}
				mAdView.setAdSize(size);
				mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				mAdView.setAdListener(new AdLoadListener(this, adContainer));
				Bundle extras = new Bundle();
				// Putting npa=1 in the AdMob extras requests non-personalized ads when consent is
				// limited to those.
				if (AdsManager.getInstance().consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
					extras.putString("npa", "1");
				}
				AdRequest adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build();
				mAdView.loadAd(adRequest);
				// Clearing the container first keeps a recreated view from stacking a second
				// banner in it.
				adContainer.removeAllViews();
				adContainer.addView(mAdView);
				adContainer.setVisibility(View.VISIBLE);
			}
		}

		if (this.event != null) {
			this.scrollContainer = view.findViewById(R.id.scroll_container);
			// startTime is in seconds. Only events that have not started yet get 80 dp of bottom
			// padding on the scroll content.
			if (event.startTime * 1000L > System.currentTimeMillis()) {
				this.scrollContainer.setPadding(0, 0, 0, (int) FontUtils.dpToPx(80, view.getContext()));
			}
			loadContent();
		}
	}

	public abstract void loadContent();
}
