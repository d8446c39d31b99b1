package app.event.list;

import android.content.Intent;
import android.view.View;

import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.WebViewActivity;

import app.ads.DataLoader;

public final class EventClickListener implements View.OnClickListener {
	public final FeaturedTipFragment event;

	public void onClick(final View v) {
		FeaturedTipFragment event;

		event = this.event;

		// Does nothing without a tip. A tip whose event is in the item cache opens the in-app
		// screen; otherwise its url opens in the web view.
		if (event.tip != null) {
			boolean hasInternalEvent =
					event.tip.eventId != null && DataLoader.itemCache.containsKey(event.tip.eventId);

			if (hasInternalEvent) {
				EventActivity.showInterstitial(v.getContext(), event.tip.eventId);
			} else {
				Intent url;

				url = new Intent(v.getContext(), WebViewActivity.class);
				url.putExtra("url", event.tip.url);

				v.getContext().startActivity(url);
			}
		}
	}

	public EventClickListener(final FeaturedTipFragment event) {
		this.event = event;
	}
}
