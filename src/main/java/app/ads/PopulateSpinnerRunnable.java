package app.ads;

import android.view.View;
import android.widget.Spinner;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.ads.ui.StandingsCallback;
import app.ads.ui.StandingsFragment;
import app.ads.ui.StandingsSpinnerListener;

import java.util.ArrayList;

public final class PopulateSpinnerRunnable implements Runnable {
    public final DataLoader.ResultCallback callback;
    public final ArrayList list;

    public PopulateSpinnerRunnable(DataLoader.ResultCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        StandingsCallback callback = (StandingsCallback) this.callback;
        ArrayList list = this.list;
        StandingsFragment fragment = callback.this$0;
        // With no G nothing is stored or shown. Otherwise the list is stored before the views
        // change.
        if (fragment.G != null) {
            fragment.standings = list;
            callback.val$a.removeAllViews();
            // The spinner appears only for two or more tables; with fewer it is left as it was.
            if (list.size() > 1) {
                Spinner spinner = (Spinner) callback.val$b.findViewById(R.id.standings_spinner);
                spinner.setPopupBackgroundResource(
                        PredictOr.nightMode ? R.drawable.spinner_background_night : R.drawable.spinner_background
                );
                spinner.setAdapter(new StandingsFragment.TableAdapter(
                        callback.this$0.G.getContext(),
                        list
                ));
                spinner.setOnItemSelectedListener(new StandingsSpinnerListener(callback));
                spinner.setVisibility(View.VISIBLE);
            }
            // Shows table 0 first; the selection listener handles the rest.
            StandingsFragment.populateStandings(callback.this$0, callback.val$a, 0);
        }
    }
}
