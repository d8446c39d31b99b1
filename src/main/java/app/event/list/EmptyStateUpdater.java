/*
 * Re-checks an EventListFragment's empty state after a delay. With fewer than two adapter items it
 * shows the empty container instead of the list, otherwise the reverse, and it changes nothing
 * when the visibility already matches. The values 0 and 8 are View.VISIBLE and View.GONE.
 */
package app.event.list;

public final class EmptyStateUpdater implements Runnable {
	public final EventListFragment fragment;
	public void run() {
		EventListFragment fragment;

		fragment = this.fragment;

		if (fragment.adapter.getItemCount() < 2 && fragment.emptyContainer.getVisibility() != 0) {
			fragment.recycler.setVisibility(8);
			fragment.emptyContainer.setVisibility(0);
		} else if (fragment.adapter.getItemCount() > 1 && fragment.emptyContainer.getVisibility() == 0) {
			fragment.emptyContainer.setVisibility(8);
			fragment.recycler.setVisibility(0);
		}
	}

	public EmptyStateUpdater(final EventListFragment fragment) {
		this.fragment = fragment;
	}
}
