/*
 * A plain holder behind DataLoader.ResultCallback. The constructor stores the three final
 * references without checking them, so null arguments reach the readers unchanged, and the same
 * objects stay fixed for the callback's lifetime.
 */
package app.ads.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.ads.DataLoader;
import app.event.list.HistoryStatsFragment;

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
}
