/*
 * Forwards a spinner selection to HistoryStatsFragment.populateStandings, passing the fragment and
 * container held in the FilterHolder plus the selected position, so each choice rebuilds the
 * standings.
 */
package app.event.list;

import android.view.View;
import android.widget.AdapterView;

import app.event.list.HistoryStatsFragment.FilterHolder;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final FilterHolder holder;

    public SpinnerSelectionListener(FilterHolder filterHolder) {
        holder = filterHolder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        HistoryStatsFragment.populateStandings(holder.fragment, holder.contentContainer, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
