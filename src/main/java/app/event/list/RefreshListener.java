/*
 * Handles a pull on the list's SwipeRefreshLayout. The spinner stops at once and DataLoader is
 * asked to reload for the hosting activity, which must be a HomeActivity for the cast to succeed.
 */
package app.event.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.DataLoader;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final EventListFragment fragment;
    public final SwipeRefreshLayout refresher;

    @Override
    public final void onRefresh() {
        EventListFragment fragment;
        SwipeRefreshLayout refresher;

        fragment = this.fragment;
        refresher = this.refresher;

        refresher.setRefreshing(false);

        // A detached fragment has no activity, so the reload is skipped.
        if (fragment.getActivity() != null) {
            DataLoader.getInstance().refresh(((HomeActivity) fragment.getActivity()));
        }
    }

    public RefreshListener(final EventListFragment fragment, final SwipeRefreshLayout refresher) {
        this.fragment = fragment;
        this.refresher = refresher;
    }
}
