package app.ads.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.ads.DataLoader;
import app.ads.PopulateSpinnerRunnable;
import app.ads.ShowErrorRunnable;
import app.event.core.model.StandingsGroup;
import app.event.list.HistoryStatsFragment;

import java.util.ArrayList;

/**
 * Standings request callback: holds the page, the table content and the standings container,
 * which the posted runnables read.
 */
public class StandingsCallback implements DataLoader.ResultCallback {
    public final HistoryStatsFragment fragment;
    public final LinearLayout content;
    public final View container;

    public StandingsCallback(HistoryStatsFragment fragment, LinearLayout content, View container) {
        this.fragment = fragment;
        this.content = content;
        this.container = container;
    }

    @Override
    public void onLoaded(ArrayList<StandingsGroup> tables) {
        DataLoader.getInstance().mainHandler.post(new PopulateSpinnerRunnable(this, tables));
    }

    @Override
    public void onError(Exception e) {
        DataLoader.getInstance().mainHandler.post(new ShowErrorRunnable(this, e));
    }
}
