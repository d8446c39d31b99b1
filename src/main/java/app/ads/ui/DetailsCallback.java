/*
 * A plain holder behind DataLoader.ItemCallback. Both references are final and set once by the
 * constructor, which stores them as given, with no null checks.
 */
package app.ads.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.DataLoader;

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
}
