/*
 * Empties the filter sheet's working selection for the list it currently shows, leaving the
 * activity's filters alone until the apply listener copies the lists back.
 */
package app.filter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.event.adapter.FilterAdapter;

public final class ClearFilterClickListener implements View.OnClickListener {
    public final FilterSheetFragment fragment;
    public final FilterAdapter adapter;

    public ClearFilterClickListener(FilterSheetFragment fragment, FilterAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        FilterSheetFragment sheet = fragment;
        RecyclerView.Adapter listAdapter = adapter;
        // Marking the sheet as changed makes a later apply copy the now-empty lists to the
        // activity, even if the user picks nothing else.
        sheet.changed = true;
        if (sheet.sportFilter == null) {
            sheet.selectedSports.clear();
            sheet.selectedLeagues.clear();
        } else if (sheet.sportFilter.equals("SPORTS")) {
            sheet.selectedSports.clear();
        } else if (sheet.sportFilter.equals("LEAGUES")) {
            sheet.selectedLeagues.clear();
        }
        sheet.clearButton.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
    }
}
