package app.ads;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.model.PredictionData;

public final class RefreshHomeRunnable implements Runnable {
    public final DataLoader repository;
    public final HomeActivity activity;
    public final PredictionData result;

    public RefreshHomeRunnable(DataLoader repository, HomeActivity activity, PredictionData result) {
        this.repository = repository;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // Marks a memory-cache result with true, false. usingCache is read when this runs, not
        // when it was posted.
        this.activity.onDataLoaded(true, false, this.repository.usingCache, this.result);
    }
}
