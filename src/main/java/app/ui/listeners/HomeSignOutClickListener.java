/*
 * Dialog button handler that calls refresh on the shared DataLoader with the home activity,
 * without dismissing the dialog itself.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.DataLoader;

public final class HomeSignOutClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeSignOutClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeActivity activity = this.activity;
        DataLoader.getInstance().refresh(activity);
    }
}
