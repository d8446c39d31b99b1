/*
 * Treats the filter sheet's close button as a back step. At the top level (sportFilter null) it
 * dismisses the sheet without applying anything. Inside a list it asks the adapter to repopulate
 * with a null filter instead.
 */
package app.filter.ui;

import android.view.View;

import app.event.adapter.FilterAdapter;

public final class FilterCloseClickListener implements View.OnClickListener {
    public final FilterSheetFragment fragment;
    public final FilterAdapter adapter;

    public FilterCloseClickListener(FilterSheetFragment fragment, FilterAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        FilterSheetFragment sheet = fragment;
        FilterAdapter filterAdapter = adapter;
        if (sheet.sportFilter == null) {
            sheet.dismiss();
        } else {
            filterAdapter.populate(sheet.activity, null);
        }
    }
}
