/*
 * Click handler that makes a tap on any view act like the back action of the given
 * WebViewActivity, by calling its onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.WebViewActivity;

public final class WebViewBackClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
