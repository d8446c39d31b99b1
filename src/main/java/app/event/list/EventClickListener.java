/*
 * Opens the featured tip of a FeaturedTipFragment when tapped. If the tip's eventId is in
 * DataLoader.itemCache, the event screen opens through EventActivity.showInterstitial; otherwise
 * the tip's url opens in WebViewActivity. Nothing happens while the fragment has no tip.
 */
package app.event.list;

import android.content.Intent;
import android.view.View;

import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.WebViewActivity;

import app.ads.DataLoader;

public final class EventClickListener implements View.OnClickListener {
	public final FeaturedTipFragment fragment;

	public void onClick(final View v) {
		if (fragment.tip != null) {
			boolean hasInternalEvent =
					fragment.tip.eventId != null && DataLoader.itemCache.containsKey(fragment.tip.eventId);

			if (hasInternalEvent) {
				EventActivity.showInterstitial(v.getContext(), fragment.tip.eventId);
			} else {
				Intent intent;

				intent = new Intent(v.getContext(), WebViewActivity.class);
				intent.putExtra("url", fragment.tip.url);

				v.getContext().startActivity(intent);
			}
		}
	}

	public EventClickListener(final FeaturedTipFragment fragment) {
		this.fragment = fragment;
	}
}
