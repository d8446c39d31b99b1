package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.event.list.EventListFragment;
import app.home.HomeEsportsFragment;
import app.home.HomeEventsFragment;
import app.home.HomeTipstersFragment;

/**
 * Puts the home pages into a loading state; LoadDataRunnable posts it at the start of each run.
 */
public final class ResetTabsRunnable implements Runnable {
    public final HomeActivity activity;

    public ResetTabsRunnable(HomeActivity fragment) {
        this.activity = fragment;
    }

    @Override
    public final void run() {
        HomeActivity fragment = this.activity;
        // A finishing activity is left untouched.
        if (fragment.isFinishing()) {
            return;
        }

        FrameLayout button = fragment.sportButton;
        // Both are done even before any pager page exists.
        button.setEnabled(false);
        fragment.floatingContainer.setVisibility(View.GONE);

        if (fragment.pagerAdapter != null) {
            // Pages 0, 1 and 2 must be the events, esports and tipsters fragments or the casts
            // throw. Pages not created yet come back null and are skipped.
            HomeEventsFragment homeEvents = ((HomeEventsFragment) fragment.pagerAdapter.getFragment(0));
            if (homeEvents != null) {
                if (homeEvents.adapter != null) {
                    // Puts both tabs of the pager into their loading state
                    int i = 0;
                    while (true) {
                        // Only the first two inner tabs are reset.
                        if (i >= 2) {
                            break;
                        }
                        EventListFragment tab = homeEvents.adapter.getFragment(i);
                        if (tab != null) {
                            tab.showShimmer();
                        }
                        i++;
                    }
                }
            }

            HomeEsportsFragment homeEsports = ((HomeEsportsFragment) fragment.pagerAdapter.getFragment(1));
            if (homeEsports != null) {
                if (homeEsports.adapter != null) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= 2) {
                            break;
                        }
                        EventListFragment tab = homeEsports.adapter.getFragment(i2);
                        if (tab != null) {
                            tab.showShimmer();
                        }
                        i2++;
                    }
                }
            }

            HomeTipstersFragment homeTipsters = ((HomeTipstersFragment) fragment.pagerAdapter.getFragment(2));
            if (homeTipsters != null) {
                homeTipsters.showPlaceholders();
            }
        }
    }
}
