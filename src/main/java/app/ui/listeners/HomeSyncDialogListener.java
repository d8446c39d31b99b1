/*
 * Dialog button handler that closes the dialog and then queues a LoadDataRunnable on the loader's
 * executor, but only while DataLoader reports that nothing is loaded yet.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.DataLoader;
import app.ads.LoadDataRunnable;

public final class HomeSyncDialogListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeSyncDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeActivity activity = this.activity;
        dialogInterface.dismiss();
        DataLoader dataLoader = DataLoader.getInstance();
        // When data is already loaded, the tap just closes the dialog; otherwise the load runs on
        // the executor rather than in this click.
        if (!DataLoader.loaded) {
            dataLoader.executor.execute(new LoadDataRunnable(dataLoader, activity, true));
        }
    }
}
