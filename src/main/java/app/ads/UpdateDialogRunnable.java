/*
 * Shows a non-cancelable update dialog on the home activity, built from the dialog_update layout
 * and coloured for night or day mode. The Later button is handled by
 * HomeDismissDialogClickListener and the Update button by HomeOpenUrlClickListener with url, and
 * both get the same dialog. Nothing is shown while the activity is finishing, and any exception
 * while building or showing it is swallowed, so no dialog appears in that case.
 */
package app.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ui.listeners.HomeDismissDialogClickListener;
import app.ui.listeners.HomeOpenUrlClickListener;

import support.app.AppTheme;

public final class UpdateDialogRunnable implements Runnable {
    public final HomeActivity activity;
    public final String url;

    public UpdateDialogRunnable(HomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        HomeActivity home = this.activity;
        String url = this.url;
        if (!home.isFinishing()) {
            try {
                // Night mode is read once here and applies to every colour below.
                boolean night = PredictOr.nightMode;
                CardView v = (CardView) home.getLayoutInflater().inflate(R.layout.dialog_update, null);
                v.setCardBackgroundColor(night ? AppTheme.ThemeColors.darkBackground : Color.WHITE);
                TextView title = v.findViewById(R.id.update_available_title);
                TextView msg = v.findViewById(R.id.update_available_content);
                TextView yes = v.findViewById(R.id.btn_update_now);
                TextView no = v.findViewById(R.id.btn_later);
                title.setTextColor(night ? Color.WHITE : Color.BLACK);
                msg.setTextColor(night ? Color.WHITE : Color.BLACK);
                yes.setTextColor(Color.WHITE);
                no.setTextColor(night ? AppTheme.ThemeColors.mutedText : AppTheme.ThemeColors.hintText);
                yes.setBackgroundResource(night ? R.drawable.button_black_night : R.drawable.button_black);

                AlertDialog.Builder builder;
                // API 21 and up gets the Material dialog theme; older versions use the activity's
                // default theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(home, android.R.style.Theme_Material_Dialog);
                } else {
                    builder = new AlertDialog.Builder(home);
                }

                // setCancelable(false) stops back presses and outside taps from closing it, so
                // closing is left to the buttons' listeners.
                Dialog dialog = builder.setView(v).setCancelable(false).create();

                // The listeners are attached after create because they need the dialog instance.
                no.setOnClickListener(new HomeDismissDialogClickListener(dialog));
                yes.setOnClickListener(new HomeOpenUrlClickListener(home, url, dialog));

                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the card's own background show instead
                    // of the dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);
                }

                // Must come before show, because a window feature cannot be requested once the
                // content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }
}
