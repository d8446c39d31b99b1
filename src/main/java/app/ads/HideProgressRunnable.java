package app.ads;

import android.view.View;

import app.ads.ui.DetailsCallback;

/**
 * Runs after a detail fetch fails; it only hides the progress view and shows no message.
 */
public final class HideProgressRunnable implements Runnable {
    public final DataLoader.ItemCallback callback;
    public final Exception error;

    public HideProgressRunnable(DataLoader.ItemCallback callback, Exception exc) {
        this.callback = callback;
        this.error = exc;
    }

    @Override
    public final void run() {
        ((DetailsCallback) this.callback).progress.setVisibility(View.GONE);
    }
}
