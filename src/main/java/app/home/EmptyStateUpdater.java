/*
 * Swaps the tipsters list for its empty view, based on how many items the fragment's adapter
 * holds.
 */
package app.home;

import android.view.View;

public final class EmptyStateUpdater implements Runnable {
    public final HomeTipstersFragment fragment;

    @Override
    public final void run() {
        // Fewer than two items counts as empty, so a single item still shows the empty view. The
        // visibility checks skip a swap that has already been made.
        if (fragment.adapter.getItemCount() < 2 && fragment.emptyView.getVisibility() != View.VISIBLE) {
            fragment.recycler.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else if (fragment.adapter.getItemCount() > 1 && fragment.emptyView.getVisibility() == View.VISIBLE) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.VISIBLE);
        }
    }

    public EmptyStateUpdater(HomeTipstersFragment fragment) {
        this.fragment = fragment;
    }
}
