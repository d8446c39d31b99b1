/*
 * Base activity that lays the night style over its theme whenever the global PredictOr.nightMode
 * flag is set at the moment getTheme is called.
 */
package app.ui.theme;

import android.content.res.Resources;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import androidx.appcompat.app.AppCompatActivity;

public class NightThemeActivity extends AppCompatActivity {

    @Override
    public Resources.Theme getTheme() {
        final Resources.Theme theme = super.getTheme();

        if (PredictOr.nightMode) {
            // Passing true lets the night style's attributes override those already in the theme.
            theme.applyStyle(R.style.Theme_SoccerPredict0r_Night, true);
        }

        return theme;
    }
}
