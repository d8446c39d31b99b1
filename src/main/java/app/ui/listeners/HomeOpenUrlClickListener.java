/*
 * Click handler that asks the system to view the stored URL and then closes the stored dialog.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

public final class HomeOpenUrlClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String url;
    public final Dialog dialog;

    public HomeOpenUrlClickListener(HomeActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity context = this.activity;
        String url = this.url;
        Dialog dialog = this.dialog;
        // Any failure to start the view, such as no app being able to handle the URI, is
        // swallowed, and the dialog is dismissed either way.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {

        }
        dialog.dismiss();
    }
}
