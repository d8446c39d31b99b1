/*
 * Dialog button handler that closes the dialog and reloads the home data through refreshData,
 * using filter values captured when the listener was built.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.model.EventResult;

public final class HomeApplyFilterDialogListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final boolean flag1;
    public final boolean flag2;
    public final EventResult filterSettings;

    /**
     * The two flags are copied at construction, so later changes elsewhere do not reach this
     * listener; filterSettings is held as the same object that was passed in.
     */
    public HomeApplyFilterDialogListener(HomeActivity activity, boolean flag1, boolean flag2, EventResult filterSettings) {
        this.activity = activity;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.filterSettings = filterSettings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeActivity activity = this.activity;
        boolean flag1 = this.flag1;
        boolean flag2 = this.flag2;
        EventResult filterSettings = this.filterSettings;
        dialogInterface.dismiss();
        activity.refreshData(flag1, flag2, filterSettings);
    }
}
