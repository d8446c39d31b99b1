/*
 * Dialog button handler that ends the home activity by calling finish, without dismissing the
 * dialog first.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class HomeFinishActivityListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeFinishActivityListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
