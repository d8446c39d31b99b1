/*
 * Opens the filter sheet on each click. It builds a new FilterSheetFragment every time and shows
 * it in the activity's support fragment manager under the tag "filters".
 */
package app.ui.listeners;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.filter.ui.FilterSheetFragment;

public final class HomeFiltersClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeFiltersClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FilterSheetFragment sheet = new FilterSheetFragment();
        sheet.show(activity.getSupportFragmentManager(), "filters");
    }
}
