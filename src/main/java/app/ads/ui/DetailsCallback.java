package app.ads.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.DataLoader;
import app.ads.HideProgressRunnable;
import app.ads.SetupRecyclerRunnable;
import app.model.OddsData;

/**
 * Odds request callback: holds the page and its progress view, which the posted runnables read.
 */
public class DetailsCallback implements DataLoader.ItemCallback {
    public final Fragment fragment;
    public final View progress;

    public DetailsCallback(Fragment fragment, View progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void onLoaded(OddsData data) {
        DataLoader.getInstance().mainHandler.post(new SetupRecyclerRunnable(this, data));
    }

    @Override
    public void onError(Exception e) {
        DataLoader.getInstance().mainHandler.post(new HideProgressRunnable(this, e));
    }
}
