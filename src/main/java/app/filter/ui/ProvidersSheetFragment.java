/*
 * Bottom sheet listing data providers with on/off toggles. onViewCreated colours the views,
 * creates a SettingsAdapter and wires the close and apply listeners. It then fills the list
 * through a callback, with names taken from DataLoader's shared string cache or from a background
 * FetchKeysRunnable started here. The callback turns each name into a ProviderItem whose state
 * comes from the activity's providerPrefs, sorts the items by name and swaps them into the
 * adapter. The apply listener later writes the states back.
 */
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
import app.ads.filter.FilterViewCallback;
import app.event.adapter.SettingsAdapter;
import app.model.ProviderItem;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.shared.common.util.FontUtils;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;

import support.app.AppTheme.ThemeColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class ProvidersSheetFragment extends SuperBottomSheetFragment {

    /**
     * Taken from the context in onCreate. The adapter, the layout manager and the loaded callback
     * all read it, so onCreate must have found a context.
     */
    public HomeActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            activity = (HomeActivity) getContext();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_providers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CardView toolbarContainer = view.findViewById(R.id.toolbar_card);
        TextView titleView = view.findViewById(R.id.title);

        // Night mode is read once per view creation, so a change while the sheet is open does not
        // recolour it.
        boolean nightMode = PredictOr.nightMode;
        if (nightMode) {
            toolbarContainer.setCardBackgroundColor(ThemeColors.cardBackground);
        }

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setBackgroundColor(nightMode ? ThemeColors.darkBackground : Color.WHITE);
        CardView buttonContainer = view.findViewById(R.id.btn_apply_container);
        TextView applyButton = view.findViewById(R.id.btn_apply);
        ImageView closeButton = view.findViewById(R.id.btn_close);

        applyButton.setBackgroundResource(nightMode ? R.drawable.button_black_night : R.drawable.button_black);
        titleView.setTextColor(nightMode ? Color.WHITE : Color.BLACK);

        buttonContainer.setCardBackgroundColor(nightMode ? ThemeColors.cardBackground : Color.WHITE);
        view.findViewById(R.id.content_container).setBackgroundColor(nightMode ? ThemeColors.darkBackground : Color.WHITE);
        final SettingsAdapter providersAdapter = new SettingsAdapter(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(providersAdapter);
        if (nightMode) {
            closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        closeButton.setOnClickListener(new ProvidersDismissClickListener(this));
        applyButton.setOnClickListener(new ProvidersApplyClickListener(this, providersAdapter));

        // onLoaded hides this bar after it has filled the list.
        final ProgressBar progress = view.findViewById(R.id.progress);

        DataLoader dataLoader = DataLoader.getInstance();
        DataLoader.ViewCallback callback = new FilterViewCallback(this, providersAdapter, progress) {
            @Override
            public void onLoaded(ArrayList<String> providerList) {
                // The sheet may already be detached when a background fetch reports back, and then
                // the list is left untouched.
                if (getContext() == null) {
                    return;
                }
                ArrayList<ProviderItem> keys = new ArrayList<>();
                for (String providerName : providerList) {
                    // A name missing from providerPrefs counts as enabled because the default is
                    // 1, so only a stored 0 disables it.
                    keys.add(new ProviderItem(providerName, activity.providerPrefs.getInt(providerName, 1) == 1));
                }
                // Sorting ignores case, so "alpha" comes before "Beta", whereas a plain compare
                // would put "Beta" first.
                Collections.sort(keys, TeamNameComparator.INSTANCE);
                // Clearing before adding replaces the list, so a second report does not duplicate
                // rows.
                providersAdapter.items.clear();
                providersAdapter.items.addAll(keys);
                providersAdapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            }
        };
        // load the providers once in the background, otherwise use the cached ones
        ConcurrentHashMap<String, String> providers = DataLoader.stringCache;
        // The loading flag keeps a second fetch from starting. If one is already running while the
        // cache is empty, the else branch shows an empty list until that fetch reports to this sheet.
        dataLoader.providersCallback = callback;
        if (providers.isEmpty() && !dataLoader.fetchingProviders) {
            dataLoader.fetchingProviders = true;
            // The runnable receives the callback directly and runs on DataLoader's executor.
            dataLoader.executor.execute(new FetchKeysRunnable(dataLoader, callback));
        } else {
            // The provider names shown are the cache's values, not its keys, copied into a new
            // list before the callback reads them.
            callback.onLoaded(new ArrayList<>(providers.values()));
        }
    }

    @Override
    public float getCornerRadius() {
        if (getContext() != null) {
            return FontUtils.dpToPx(8, getContext());
        }
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public int getPeekHeight() {
        if (getContext() != null) {
            // Uses the full display height minus 72 dp, the same as the filter sheet.
            return (int) (Resources.getSystem().getDisplayMetrics().heightPixels - FontUtils.dpToPx(72, getContext()));
        }
        return super.getPeekHeight();
    }

    @Override
    public boolean isSheetAlwaysExpanded() {
        return true;
    }
}
