/*
 * Hands a load result to the home activity on the main thread; the listener must be a
 * HomeActivity, or the cast in run throws.
 */
package app.ads;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.model.EventResult;

public final class ShowHomeRunnable implements Runnable {
    public final DataLoader.EventListener callback;
    public final boolean forceReload;
    public final boolean showDialog;
    public final EventResult info;

    /**
     * The two flags and info go to onDataLoaded in this order, after a first argument that is
     * always false here.
     */
    public ShowHomeRunnable(DataLoader.EventListener callback, boolean forceReload,
                            boolean showDialog, EventResult info) {
        this.callback = callback;
        this.forceReload = forceReload;
        this.showDialog = showDialog;
        this.info = info;
    }

    @Override
    public final void run() {
        ((HomeActivity) this.callback).onDataLoaded(false, this.forceReload, this.showDialog, this.info);
    }
}
