package app.filter.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DataLoader;
import app.ads.FetchKeysRunnable;
import app.event.adapter.SettingsAdapter;
import app.event.model.ProviderItem;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import g.s.e.ThemeColors;

import h.e.b.c.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sheet listing providers with toggles. Only Apply saves them to providerPrefs.
 */
public class ProvidersSheetFragment extends h.a.a.f_2 {

    public HomeActivity activity;

    @Override
    public void Q(Bundle savedInstanceState) {
        super.Q(savedInstanceState);
        // activity stays null when there is no host, and the adapter and callback below read it.
        if (o() != null) {
            activity = (HomeActivity) o();
        }
    }

    @Override
    public View U(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.U(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_providers, container, false);
    }

    @Override
    public void o0(View view, Bundle bundle) {
        CardView toolbarContainer = view.findViewById(R.id.toolbar_card);
        TextView titleView = view.findViewById(com.inmobi.ads.R.id.title);

        boolean nightMode = PredictOr.nightMode;
        if (nightMode) {
            toolbarContainer.setCardBackgroundColor(ThemeColors.cardColor);
        }

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setBackgroundColor(nightMode ? ThemeColors.backgroundColor : Color.WHITE);
        CardView buttonContainer = view.findViewById(R.id.btn_apply_container);
        TextView applyButton = view.findViewById(R.id.btn_apply);
        ImageView closeButton = view.findViewById(R.id.btn_close);

        applyButton.setBackgroundResource(nightMode ? R.drawable.button_black_night : R.drawable.button_black);
        titleView.setTextColor(nightMode ? Color.WHITE : Color.BLACK);

        buttonContainer.setCardBackgroundColor(nightMode ? ThemeColors.cardColor : Color.WHITE);
        view.findViewById(R.id.content_container).setBackgroundColor(nightMode ? ThemeColors.backgroundColor : Color.WHITE);
        // Starts without items. The callback below fills it.
        final SettingsAdapter providersAdapter = new SettingsAdapter(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(providersAdapter);
        if (nightMode) {
            closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        closeButton.setOnClickListener(new ProvidersDismissClickListener(this));
        applyButton.setOnClickListener(new ProvidersApplyClickListener(this, providersAdapter));

        final ProgressBar progress = view.findViewById(R.id.progress);

        DataLoader dataLoader = DataLoader.getInstance();
        DataLoader.ViewCallback callback = new DataLoader.ViewCallback() {
            @Override
            public void onLoaded(ArrayList<String> providerList) {
                // The callback is dropped once the fragment has lost its host. At that point
                // activity and its prefs are no longer reliable.
                if (o() == null) {
                    return;
                }
                ArrayList<ProviderItem> keys = new ArrayList<>();
                for (String providerName : providerList) {
                    // A missing pref counts as enabled, matching the 1/0 values written on Apply.
                    keys.add(new ProviderItem(providerName, activity.providerPrefs.getInt(providerName, 1) == 1));
                }
                // Map values come in no fixed order, so the list is sorted case-insensitively by
                // name.
                Collections.sort(keys, TeamNameComparator.INSTANCE);
                // Replaces the items instead of appending, so a repeat delivery does not duplicate
                // rows.
                providersAdapter.items.clear();
                providersAdapter.items.addAll(keys);
                providersAdapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }
        };
        // load the providers once in the background, otherwise use the cached ones
        ConcurrentHashMap providers = DataLoader.providers;
        // The loading flag keeps a second fetch from starting. If one is already running while the
        // cache is empty, the else branch shows an empty list and hides the progress bar.
        if (providers.isEmpty() && !dataLoader.loading) {
            dataLoader.loading = true;
            dataLoader.executor.execute(new FetchKeysRunnable(dataLoader, callback));
        } else {
            // A copy of the cached values, so the callback never iterates the shared map directly.
            callback.onLoaded(new ArrayList<>(providers.values()));
        }
    }

    @Override
    public float L0() {
        if (o() != null) {
            return FontUtils.dpToPx(8, o());
        }
        return 0;
    }

    @Override
    public int K0() {
        return 0;
    }

    @Override
    public int M0() {
        if (o() != null) {
            // Same sizing as FilterSheetFragment: screen height minus 72 dp. For example, 2000 px
            // at density 3 gives 1784.
            return (int) (Resources.getSystem().getDisplayMetrics().heightPixels - FontUtils.dpToPx(72, o()));
        }
        return super.M0();
    }

    @Override
    public boolean O0() {
        return true;
    }
}
