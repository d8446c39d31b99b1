/*
 * Runnable that makes the home activity's floatingContainer visible, reaching the activity through
 * the LoadingCallback it was given. Because it changes a view, it has to run on the main thread.
 */
package app.ui.listeners;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class HomeShowProgressRunnable implements Runnable {
    public final HomeActivity.LoadingCallback home;

    public HomeShowProgressRunnable(HomeActivity.LoadingCallback home) {
        this.home = home;
    }

    @Override
    public final void run() {
        home.activity.floatingContainer.setVisibility(View.VISIBLE);
    }
}
