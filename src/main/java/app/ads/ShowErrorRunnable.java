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
        // Runs after a standings fetch fails. Does nothing when G is null; otherwise empties val$a
        // and hides val$b.
        if (callback.this$0.G != null) {
            callback.val$a.removeAllViews();
            callback.val$b.setVisibility(View.GONE);
        }
    }
}
