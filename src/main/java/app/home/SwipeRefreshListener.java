package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.DataLoader;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeTipstersFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    @Override
    public final void onRefresh() {
        // The spinner is cleared immediately, so it does not wait for the reload to finish.
        refreshLayout.setRefreshing(false);
        // Skips the reload when getActivity() is null. Otherwise it must be a HomeActivity or the cast
        // throws.
        if (fragment.getActivity() != null) {
            DataLoader.getInstance().refresh((HomeActivity)fragment.getActivity());
        }
    }

    public SwipeRefreshListener(HomeTipstersFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }
}
