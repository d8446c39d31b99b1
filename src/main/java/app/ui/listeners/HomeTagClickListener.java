/*
 * Switches the home tab to the index stored as the clicked view's tag; the tag must be an Integer,
 * because any other type fails at the cast and a null fails at unboxing.
 */
package app.ui.listeners;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class HomeTagClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeTagClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab((Integer) v.getTag());
    }
}
