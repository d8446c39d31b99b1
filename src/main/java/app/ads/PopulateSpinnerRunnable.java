/*
 * Shows fetched standings in a history-stats fragment on the main thread. It stores the list on
 * the fragment, clears the content view, sets up a team spinner when there is more than one group,
 * and draws the first group. Picking another spinner entry is handled by SpinnerSelectionListener
 * through a FilterHolder over the same content view.
 */
package app.ads;

import android.view.View;
import android.widget.Spinner;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.ads.ui.StandingsCallback;
import app.event.core.model.StandingsGroup;
import app.event.list.HistoryStatsFragment;
import app.event.list.SpinnerSelectionListener;

import java.util.ArrayList;

public final class PopulateSpinnerRunnable implements Runnable {
    public final DataLoader.ResultCallback callback;
    public final ArrayList<StandingsGroup> list;

    public PopulateSpinnerRunnable(DataLoader.ResultCallback callback, ArrayList<StandingsGroup> list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        StandingsCallback callback = (StandingsCallback) this.callback;
        ArrayList<StandingsGroup> list = this.list;
        HistoryStatsFragment fragment = callback.fragment;
        // With no view nothing is stored or shown. Otherwise the list is stored before the views
        // change.
        if (fragment.getView() != null) {
            fragment.standings = list;
            callback.content.removeAllViews();
            // With one group or none the spinner is not touched and keeps whatever adapter and
            // visibility it already had.
            if (list.size() > 1) {
                Spinner spinner = (Spinner) callback.container.findViewById(R.id.standings_spinner);
                // The popup background follows night mode as read at the moment this runs.
                spinner.setPopupBackgroundResource(
                        PredictOr.nightMode ? R.drawable.spinner_background_night : R.drawable.spinner_background
                );
                spinner.setAdapter(new HistoryStatsFragment.TeamSpinnerAdapter(
                        fragment.getView().getContext(),
                        list
                ));
                spinner.setOnItemSelectedListener(new SpinnerSelectionListener(
                        new HistoryStatsFragment.FilterHolder(fragment, callback.content)));
                spinner.setVisibility(View.VISIBLE);
            }
            // Always draws index 0, the entry a freshly set spinner adapter starts on.
            HistoryStatsFragment.populateStandings(fragment, callback.content, 0);
        }
    }
}
