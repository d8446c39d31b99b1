/*
 * Builds the settings screen and keeps its colors in step with night mode. onCreate stores the
 * hosting context as a HomeActivity. onViewCreated then attaches click listeners for the
 * community, providers, theme, consent and attribution entries. It also shows the saved theme
 * choice and the app version, then calls refreshContent. refreshContent recolors labels, the
 * bottom card, the background and the icons, and does nothing while there is no view, so it can
 * run again whenever the mode changes.
 */
package app.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import support.app.AppTheme.ThemeColors;

public class SettingsFragment extends BaseHomeFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreate by casting the context, so the host must be a HomeActivity or the cast
     * throws ClassCastException. It stays null if there was no context at that point.
     */
    public HomeActivity activity;

    /**
     * Only forwards to the superclass and adds no behavior.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void refreshContent() {
        // Returns while getView() is null, so calling this before the view exists does nothing.
        if (getView() == null) {
            return;
        }

        ((TextView) getView().findViewById(R.id.btn_join_community_label)).setTextColor(
                PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        ((CardView) getView().findViewById(R.id.settings_bottom_card)).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.cardBackground : Color.WHITE);

        // The root view's background follows the same night or day choice as the bottom card.
        getView().setBackgroundColor(PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
        // All of these ids must exist in the inflated layout. findViewById returns null for a
        // missing id, and the setTextColor calls below would then throw.
        TextView btnProvidersLabel = getView().findViewById(R.id.btn_providers_label);
        TextView btnThemeLabel = getView().findViewById(R.id.btn_theme_label);
        TextView btnPixelPerfect = getView().findViewById(R.id.btn_pixel_perfect_title);
        TextView btnFreePick = getView().findViewById(R.id.btn_freepick_title);
        TextView appVersion = getView().findViewById(R.id.app_version);
        TextView labelFrom = getView().findViewById(R.id.label_from);

        btnProvidersLabel.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        btnThemeLabel.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        labelFrom.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        btnPixelPerfect.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        btnFreePick.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);

        appVersion.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);

        // Icons are tinted white only in night mode. In day mode the tint is cleared.
        if (PredictOr.nightMode) {
            ((ImageView) getView().findViewById(R.id.ic_discord)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ((ImageView) getView().findViewById(R.id.ic_providers)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ((ImageView) getView().findViewById(R.id.ic_themes)).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            ((ImageView) getView().findViewById(R.id.ic_discord)).clearColorFilter();
            ((ImageView) getView().findViewById(R.id.ic_providers)).clearColorFilter();
            ((ImageView) getView().findViewById(R.id.ic_themes)).clearColorFilter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated reads activity for the version name, so it relies on this step having
        // stored a non-null getContext() first.
        if (getContext() != null) {
            activity = (HomeActivity) getContext();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_join_community).setOnClickListener(DiscordLinkListener.INSTANCE);
        TextView tvTheme = view.findViewById(R.id.btn_theme_summary);
        TextView tvFreepik = view.findViewById(R.id.btn_pixel_flaticon);
        TextView tvSportPack = view.findViewById(R.id.btn_pixel_perfect);
        TextView tvFlaticon = view.findViewById(R.id.btn_freepick);
        TextView tvFrom = view.findViewById(R.id.label_from);
        // The string is lowercased with the default locale before it is shown.
        tvFrom.setText(getString(R.string.from).toLowerCase());

        view.findViewById(R.id.btn_manage_providers)
                .setOnClickListener(new ProvidersDialogListener(this));
        view.findViewById(R.id.btn_theme)
                .setOnClickListener(new OpenHomeListener(this));
        // The saved choice is an int under "theme" in the private "prefs" file. It falls back to 0
        // when nothing is stored.
        int theme = view.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt(
                "theme", 0);
        // Only MODE_NIGHT_NO shows light and only MODE_NIGHT_YES shows dark. Any other value shows
        // auto, including the default 0, which equals neither.
        if (theme == AppCompatDelegate.MODE_NIGHT_NO) {
            tvTheme.setText(getString(R.string.light));
        } else if (theme == AppCompatDelegate.MODE_NIGHT_YES) {
            tvTheme.setText(getString(R.string.dark));
        } else {
            tvTheme.setText(getString(R.string.auto));
        }
        // The consent entry and the three attribution links use shared singleton listeners, while
        // providers and theme get listeners that hold this fragment.
        view.findViewById(R.id.consent_manager).setOnClickListener(ConsentClickListener.INSTANCE);
        // The view found by id btn_pixel_flaticon gets the Freepik listener. btn_pixel_perfect
        // gets the sport Flaticon listener and btn_freepick gets the Flaticon listener, whatever
        // the local variable names say.
        tvFreepik.setOnClickListener(FreepikLinkListener.INSTANCE);
        tvSportPack.setOnClickListener(SportFlaticonLinkListener.INSTANCE);
        tvFlaticon.setOnClickListener(FlaticonLinkListener.INSTANCE);

        // Stays empty when the package lookup throws, and the version label is then formatted with
        // that empty value.
        String versionName = "";
        try {
            // Uses the activity stored in onCreate to read the installed package's versionName.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) view.findViewById(R.id.app_version)).setText(
                requireContext().getString(R.string.app_version, versionName));
        // Called last so the colors apply to the views that were just set up.
        refreshContent();
    }
}
