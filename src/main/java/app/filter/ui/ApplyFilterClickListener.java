package app.filter.ui;

import android.view.View;

import app.ads.DataLoader;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final FilterSheetFragment fragment;

    public ApplyFilterClickListener(FilterSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FilterSheetFragment sheet = fragment;
        sheet.dismiss();
        // Without changes the activity lists are left as they are and no refresh happens.
        if (sheet.changed) {
            HomeActivity homeActivity = sheet.activity;
            // Each target list is cleared before copying, so its contents are replaced rather than
            // appended to.
            homeActivity.selectedCategories.clear();
            homeActivity.selectedSports.clear();
            // The names cross over: the sheet's sports go to activity.selectedCategories and its
            // leagues to activity.selectedSports. FilterSheetFragment.onCreate loads them the same
            // way, so both places must change together.
            homeActivity.selectedCategories.addAll(sheet.selectedSports);
            homeActivity.selectedSports.addAll(sheet.selectedLeagues);
            DataLoader.getInstance().refresh(sheet.activity);
        }
    }
}
