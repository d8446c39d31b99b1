/*
 * All the work happens in the constructor, in a fixed order. It inflates the theme layout and
 * reads the stored value from the private "prefs" file. It checks the matching button, then builds
 * the dialog around the view. Only then does it attach one shared listener to all three buttons
 * and show the dialog. Context, preferences and dialog are all assigned before the listener is
 * created with this object, so none of them is still null when the listener receives it. Any
 * stored value other than 1 or 2, for example 5, checks the auto button.
 */
package app.filter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

/**
 * The theme picker (auto, light, dark) of the settings tab, shown as soon as it is built. The
 * stored "theme" value (0 auto, 1 light, 2 dark) is checked; picking another one goes through
 * ThemeCheckedChangeListener, which saves it and restarts the app.
 */
public class ProvidersDialog {
    public final Context context;
    public final SharedPreferences prefs;
    public final Dialog alertDialog;

    public ProvidersDialog(HomeActivity activity) {
        context = activity;
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_theme, null);
        CompoundButton autoButton = view.findViewById(R.id.theme_auto);
        CompoundButton lightButton = view.findViewById(R.id.theme_light);
        CompoundButton darkButton = view.findViewById(R.id.theme_dark);
        // Checked before the listeners are set, so showing the stored value restarts nothing.
        int theme = prefs.getInt("theme", 0);
        (theme == 2 ? darkButton : theme == 1 ? lightButton : autoButton).setChecked(true);
        alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        // One listener instance serves all three buttons. It is given this object rather than any
        // button.
        ThemeCheckedChangeListener listener = new ThemeCheckedChangeListener(this);
        autoButton.setOnCheckedChangeListener(listener);
        lightButton.setOnCheckedChangeListener(listener);
        darkButton.setOnCheckedChangeListener(listener);
        alertDialog.show();
    }
}
