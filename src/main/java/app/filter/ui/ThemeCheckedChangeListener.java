/*
 * Saves the theme picked from the dialog's buttons and restarts the app so it takes effect. Dark
 * maps to 2, light to 1 and any other button to 0.
 */
package app.filter.ui;

import android.content.Intent;
import android.widget.CompoundButton;

import com.syrolia.soccerpredict0r.R;

public final class ThemeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ProvidersDialog dialog;

    public ThemeCheckedChangeListener(ProvidersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ProvidersDialog themeDialog = dialog;
        int checkedId = compoundButton.getId();
        int theme;
        if (checkedId != R.id.theme_dark) {
            if (checkedId != R.id.theme_light) {
                theme = 0;
            } else {
                theme = 1;
            }
        } else {
            theme = 2;
        }
        // commit writes synchronously. That matters here because the process exits a few lines
        // later, and an asynchronous apply could be lost.
        themeDialog.prefs.edit().putInt("theme", theme).commit();
        themeDialog.alertDialog.dismiss();
        Intent launchIntent = themeDialog.context.getPackageManager().getLaunchIntentForPackage(themeDialog.context.getPackageName());
        // The launcher activity is started as a fresh task, and the process then exits, so the app
        // starts again from scratch.
        Intent mainIntent = Intent.makeRestartActivityTask(launchIntent.getComponent());
        themeDialog.context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }
}
