/*
 * Ad callback that opens EventActivity for one event when launch is called. It starts the activity
 * from the stored context and passes the stored event id as the "id" extra.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.syrolia.soccerpredict0r.activities.EventActivity;

import app.ads.AdsManager;

public final class EventIntentLauncher implements AdsManager.AdCallback {
    public final Context context;
    public final String eventId;

    public EventIntentLauncher(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    @Override
    public final void launch() {
        Context context = this.context;
        String eventId = this.eventId;

        Intent intent = new Intent(context, EventActivity.class)
                .putExtra("id", eventId);

        context.startActivity(intent);
    }
}
