/*
 * Puts the home screen into a loading state before data arrives: the sport button is disabled, the
 * floating container is hidden, and the pager's pages show shimmer or placeholders. Pages 0 and 1
 * each hold two list tabs, and page 2 shows placeholders. Every page, adapter and tab is
 * null-checked, and any that is missing is skipped.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.event.list.EventListFragment;
import app.home.HomeEsportsFragment;
import app.home.HomeEventsFragment;
import app.home.HomeTipstersFragment;

public final class ResetTabsRunnable implements Runnable {
    public final HomeActivity activity;

    public ResetTabsRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A finishing activity is left untouched.
        if (activity.isFinishing()) {
            return;
        }

        FrameLayout button = activity.sportButton;
        // Nothing here turns the button back on; that is left to other code.
        button.setEnabled(false);
        activity.floatingContainer.setVisibility(View.GONE);

        // Without a pager adapter, only the button and the floating container change.
        if (activity.pagerAdapter != null) {
            HomeEventsFragment homeEvents = (HomeEventsFragment) activity.pagerAdapter.getFragment(0);
            if (homeEvents != null) {
                if (homeEvents.adapter != null) {
                    // Puts both tabs of the pager into their loading state
                    for (int i = 0; i < 2; i++) {
                        EventListFragment tab = homeEvents.adapter.getFragment(i);
                        if (tab != null) {
                            tab.showShimmer();
                        }
                    }
                }
            }

            HomeEsportsFragment homeEsports = (HomeEsportsFragment) activity.pagerAdapter.getFragment(1);
            if (homeEsports != null) {
                if (homeEsports.adapter != null) {
                    // The same two-tab loop as for the events page.
                    for (int i = 0; i < 2; i++) {
                        EventListFragment tab = homeEsports.adapter.getFragment(i);
                        if (tab != null) {
                            tab.showShimmer();
                        }
                    }
                }
            }

            HomeTipstersFragment homeTipsters = (HomeTipstersFragment) activity.pagerAdapter.getFragment(2);
            if (homeTipsters != null) {
                homeTipsters.showPlaceholders();
            }
        }
    }
}
