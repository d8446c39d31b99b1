package app.ads.filter;

import android.view.View;

import app.ads.DataLoader;
import app.ads.ProvidersErrorRunnable;
import app.event.adapter.SettingsAdapter;
import app.filter.ui.ProvidersSheetFragment;

import java.util.ArrayList;

/**
 * Provider names callback: holds the sheet, its adapter and its progress view, which the posted
 * runnables read.
 */
public class FilterViewCallback implements DataLoader.ViewCallback {
    public final ProvidersSheetFragment sheet;
    public final SettingsAdapter adapter;
    public final View progress;

    public FilterViewCallback(ProvidersSheetFragment sheet, SettingsAdapter adapter, View progress) {
        this.sheet = sheet;
        this.adapter = adapter;
        this.progress = progress;
    }

    /**
     * Called on the main thread.
     */
    @Override
    public void onLoaded(ArrayList<String> names) {
        sheet.onLoaded(names);
    }

    @Override
    public void onError() {
        DataLoader.getInstance().mainHandler.post(new ProvidersErrorRunnable(this));
    }
}
