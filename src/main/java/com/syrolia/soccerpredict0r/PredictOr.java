/*
 * Application class that chooses day or night styling once the base context is attached and again
 * on every configuration change. applyTheme reads the stored "theme" choice and sets the static
 * nightMode that activities read. It then applies the matching theme style and refreshes the
 * shared AppTheme.ThemeColors palette.
 */
package com.syrolia.soccerpredict0r;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import support.app.AppTheme;

public class PredictOr extends Application {

    public static boolean nightMode;
    public static boolean darkThemeFlag;
    /** Set once the update check has run in this process (LoadDataRunnable). */
    public static boolean updateChecked;

    @Override
    public void attachBaseContext(Context base) {
        // super must run first, because getSharedPreferences and getResources inside applyTheme
        // need the base context.
        super.attachBaseContext(base);
        applyTheme();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyTheme();
    }

    public final void applyTheme() {
        // The stored value 0 follows the system and 2 forces night. Any other value, such as 1,
        // forces day. A missing key counts as 0.
        int mode = getSharedPreferences("prefs", MODE_PRIVATE)
                .getInt("theme", 0);

        if (mode == 0) {
            // Follow system
            int nightFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // Only the night bit of uiMode is kept. For example, a system set to dark with mode 0
            // gives nightMode true, so the Night style is used and primaryText is white.
            nightMode = (nightFlags == Configuration.UI_MODE_NIGHT_YES);
        } else {
            nightMode = (mode == 2);
        }

        setTheme(nightMode
                ? R.style.Theme_SoccerPredict0r_Night
                : R.style.Theme_SoccerPredict0r);

        boolean night = nightMode;

        // Shared palette
        AppTheme.ThemeColors.lightBackground = Color.parseColor("#F2F2F2");
        AppTheme.ThemeColors.darkBackground = Color.parseColor("#121212");
        AppTheme.ThemeColors.scrim = Color.parseColor("#80000000");
        AppTheme.ThemeColors.cardBackground = Color.parseColor("#212121");
        AppTheme.ThemeColors.mutedText = Color.parseColor("#BDBDBD");
        AppTheme.ThemeColors.divider = Color.parseColor("#4f4f4f");
        AppTheme.ThemeColors.darkOverlay = Color.parseColor("#E5121212");
        AppTheme.ThemeColors.lightOverlay = Color.parseColor("#E5FFFFFF");
        // Only primary text depends on the mode: white at night and black by day. Every other
        // palette entry is the same in both modes.
        AppTheme.ThemeColors.primaryText = night ? Color.WHITE : Color.BLACK;
        AppTheme.ThemeColors.hintText = Color.parseColor("#888888");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
