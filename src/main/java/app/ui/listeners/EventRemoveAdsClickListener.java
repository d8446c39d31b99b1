package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.EventActivity;

public final class EventRemoveAdsClickListener implements View.OnClickListener {
    public final EventActivity activity;

    public EventRemoveAdsClickListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventActivity activity = this.activity;
        // Builds a confirmation dialog in which only the positive button goes on to a rewarded ad.
        // Cancel just closes the dialog.
        g.b.c.g_2.a builder = new g.b.c.g_2.a(activity);
        // title
        builder.a.d = activity.getString(R.string.remove_ads);
        AlertController.b params = builder.a;
        // message
        params.f = activity.getString(R.string.remove_ads_summary);
        // negative button
        params.i = params.a.getText(android.R.string.cancel);
        params.j = EventDismissDialogListener.INSTANCE;
        // positive button
        params.g = params.a.getText(android.R.string.ok);
        params.h = new EventWatchAdDialogListener(activity);
        // A new dialog is built and shown on every click.
        builder.a().show();
    }
}
