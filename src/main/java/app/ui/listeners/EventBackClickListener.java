/*
 * Click handler that makes a tap on any view act like the back action of the given EventActivity,
 * by calling its onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.EventActivity;

public final class EventBackClickListener implements View.OnClickListener {
    public final EventActivity activity;

    public EventBackClickListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
