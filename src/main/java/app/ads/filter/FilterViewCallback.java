/*
 * Abstract holder behind DataLoader.ViewCallback. The constructor fixes three final references
 * with no checks, so every later reader sees exactly the objects given at creation, nulls
 * included. The callback methods themselves come from a subclass.
 */
package app.ads.filter;

import android.view.View;

import app.ads.DataLoader;
import app.event.adapter.SettingsAdapter;
import app.filter.ui.ProvidersSheetFragment;

/**
 * Provider names callback: holds the sheet, its adapter and its progress view, which the posted
 * runnables read. The sheet supplies onLoaded.
 */
public abstract class FilterViewCallback implements DataLoader.ViewCallback {
    public final ProvidersSheetFragment sheet;
    public final SettingsAdapter adapter;
    public final View progress;

    public FilterViewCallback(ProvidersSheetFragment sheet, SettingsAdapter adapter, View progress) {
        this.sheet = sheet;
        this.adapter = adapter;
        this.progress = progress;
    }
}
