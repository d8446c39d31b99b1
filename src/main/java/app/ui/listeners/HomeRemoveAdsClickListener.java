package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class HomeRemoveAdsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeRemoveAdsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeActivity activity = this.activity;
        // Builds a confirmation dialog in which only the positive button goes on to a rewarded ad.
        // Cancel just closes the dialog. A new dialog is built and shown on every click.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads)
                .setMessage(R.string.remove_ads_summary)
                .setNegativeButton(android.R.string.cancel, HomeDismissDialogListener.INSTANCE)
                .setPositiveButton(android.R.string.ok, new HomeWatchAdDialogListener(activity))
                .create().show();
    }
}
