package app.ads;

import android.view.View;

import app.ads.ui.StandingsCallback;

public final class ShowErrorRunnable implements Runnable {
    public final DataLoader.ResultCallback callback;
    public final Exception error;

    public ShowErrorRunnable(DataLoader.ResultCallback callback, Exception exc) {
        this.callback = callback;
        this.error = exc;
    }

    @Override
    public final void run() {
        StandingsCallback callback = (StandingsCallback) this.callback;
        // Runs after a standings fetch fails. Does nothing when the fragment has no view;
        // otherwise empties the content and hides the standings container.
        if (callback.fragment.getView() != null) {
            callback.content.removeAllViews();
            callback.container.setVisibility(View.GONE);
        }
    }
}
