/*
 * Delivers predictions taken from memory to the home activity on the main thread.
 */
package app.ads;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.model.EventResult;

public final class RefreshHomeRunnable implements Runnable {
    public final DataLoader repository;
    public final HomeActivity activity;
    public final EventResult result;

    public RefreshHomeRunnable(DataLoader repository, HomeActivity activity, EventResult result) {
        this.repository = repository;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // usingCache is read when this runs, not when it was posted; the first argument is true
        // here, while ShowHomeRunnable passes false.
        this.activity.onDataLoaded(true, false, this.repository.usingCache, this.result);
    }
}
