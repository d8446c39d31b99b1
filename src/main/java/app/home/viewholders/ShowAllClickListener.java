/*
 * Click listener shared as a single instance that switches the home screen to tab index 2.
 */
package app.home.viewholders;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class ShowAllClickListener implements View.OnClickListener {
    public static final ShowAllClickListener INSTANCE = new ShowAllClickListener();

    /**
     * The clicked view's context must be a HomeActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((HomeActivity) view.getContext()).selectTab(2);
    }
}
