/*
 * Shows one featured tip card: onCreate looks up the Tip in DataLoader's shared item cache using
 * the "id" argument, and onViewCreated binds it into the inflated row layout. The card background
 * depends on device memory state, choosing a flat colour when the system reports low memory and a
 * drawable otherwise, each derived from the tip's sport type or, failing that, its logo resource.
 * When no tip is found, the inflated layout is left unbound. Taps on the card go to the shared
 * clickListener.
 */
package app.event.list;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.DataLoader;
import app.model.Tip;
import app.shared.common.util.FontUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrolia.soccerpredict0r.R;

public class FeaturedTipFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Built once per fragment, receives this fragment, and is attached to the card's click area in
     * onViewCreated.
     */
    public final View.OnClickListener clickListener = new EventClickListener(this);

    /**
     * Stays null when the id argument is missing or not in the cache, which makes onViewCreated
     * skip all binding.
     */
    public Tip tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing arguments bundle throws here and is reported to Crashlytics by the catch
            // below instead of crashing the fragment.
            final String id = getArguments().getString("id");
            if (id == null) {
                return;
            }

            if (DataLoader.itemCache.containsKey(id)) {
                tip = (Tip) DataLoader.itemCache.get(id);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.row_tip_featured, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (tip == null) {
            return;
        }

        final View clickHandler = view.findViewById(R.id.click_handler);
        final TextView team1name = (TextView) view.findViewById(R.id.team_1_name);
        final TextView team2name = (TextView) view.findViewById(R.id.team_2_name);
        final TextView tipText = (TextView) view.findViewById(R.id.tip);
        final TextView tipsterName = (TextView) view.findViewById(R.id.tipster_name);
        final TextView tipsterYield = (TextView) view.findViewById(R.id.tipster_yield);

        clickHandler.setOnClickListener(clickListener);
        ActivityManager activityManager =
                (ActivityManager) view.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        // When memory is low, a plain colour is used instead of a background drawable
        if (mi.lowMemory) {
            int color = Color.BLACK;
            // Sport type takes precedence over logo resource; with neither set, the colour stays
            // black.
            if (tip.sportType != null) {
                color = FontUtils.sportIdOf(tip.sportType);
            } else if (tip.logoResource != null) {
                color = FontUtils.logoIdOf(tip.logoResource);
            }
            clickHandler.setBackgroundColor(color);
        } else {
            int bckRes = 0;
            if (tip.sportType != null) {
                bckRes = FontUtils.sportBackgroundRes(tip.sportType);
            } else if (tip.logoResource != null) {
                bckRes = FontUtils.logoBackgroundRes(tip.logoResource);
            }

            // A non-positive result means no drawable was resolved, so black is used as the
            // fallback.
            if (bckRes > 0) {
                clickHandler.setBackgroundResource(bckRes);
            } else {
                clickHandler.setBackgroundColor(Color.BLACK);
            }
        }

        // Home names over 15 characters are cut to 15 plus an ellipsis, so a 20-character name
        // shows as 18 characters; the away name is always shown in full.
        if (tip.homeTeam.length() > 15) {
            team1name.setText(tip.homeTeam
                    .substring(0, 15)
                    .concat("..."));
        } else {
            team1name.setText(tip.homeTeam);
        }
        team2name.setText(tip.awayTeam);
        tipText.setText(tip.text);
        tipsterName.setText(tip.tipsterName);
        tipsterYield.setText(tip.tipsterYield);

        team1name.setTextColor(Color.WHITE);
        team2name.setTextColor(Color.WHITE);
        tipText.setTextColor(Color.WHITE);
        tipsterName.setTextColor(Color.WHITE);
        tipsterYield.setTextColor(Color.WHITE);

        ((TextView) view.findViewById(R.id.vs))
                .setTextColor(Color.parseColor("#DEFFFFFF"));
        ((TextView) view.findViewById(R.id.tipster_yield_label))
                .setTextColor(Color.parseColor("#DEFFFFFF"));
    }
}
