/*
 * Lists upcoming tips grouped by event in a RecyclerView with sticky headers, and swaps in an
 * empty-state view when there is nothing to show. onViewCreated builds the adapter, wires
 * swipe-to-refresh and the layout manager, then either builds the list from DataLoader.itemCache
 * or fills it with placeholder rows. loadEvents keeps tips whose start time is still ahead, groups
 * them, sorts the groups and gives them to the adapter, which applies any stored search query.
 * updateEmptyState then picks between the list and the empty view. refreshContent reapplies the
 * night-mode or day colors and can run again after the view exists.
 */
package app.home;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.jay.widget.StickyHeadersLinearLayoutManager;

import app.ads.DataLoader;
import app.event.adapter.EventAdapter;
import app.model.Event;
import app.model.EventGroup;
import app.model.Tip;
import support.app.AppTheme.ThemeColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeTipstersFragment extends BaseHomeFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * These three fields are assigned only in onViewCreated, so they stay null until the view has
     * been created.
     */
    public EventAdapter adapter;
    public RecyclerView recycler;
    public View emptyView;

    @Override
    public void refreshContent() {
        // Does nothing until getView() exists. Past this check, recycler must already have been set by onViewCreated.
        if (getView() == null) {
            return;
        }
        ((ImageView) getView().findViewById(R.id.no_event_search_icon)).setColorFilter(
                PredictOr.nightMode ? Color.parseColor("#4F4F4F")
                        : Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        ((TextView) getView().findViewById(R.id.no_events_label)).setTextColor(
                PredictOr.nightMode ? Color.parseColor("#4F4F4F")
                        : ThemeColors.hintText);

        // Night mode uses the theme's dark background and day mode uses white, matching the icon
        // and label colors set just above.
        recycler.setBackgroundColor(PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateEmptyState() {
        // A count of 0 or 1 shows the empty view. Two or more rows show the list, scrolled back to
        // the top.
        if (adapter.getItemCount() < 2) {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            recycler.scrollToPosition(0);
        }
        // Every call posts another EmptyStateUpdater to run on the main thread 1000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new EmptyStateUpdater(this), 1000);
    }

    public final void loadEvents() {
        Map<String, EventGroup> groupMap = new LinkedHashMap<>();
        // Converted to whole seconds to compare with tip.startTime. The test below is strictly
        // greater, so a tip starting in this very second is left out.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        // Group the upcoming tips by their event
        for (Event event : DataLoader.itemCache.values()) {
            if (event instanceof Tip) {
                Tip tip = (Tip) event;
                if (tip.startTime > currentTimeStamp) {
                    // The first tip seen for a key creates the group from that tip, and the next
                    // line then adds it to the group's tips as well. Later tips with the same key
                    // are only added.
                    if (!groupMap.containsKey(tip.getGroupKey())) {
                        groupMap.put(tip.getGroupKey(), new EventGroup(tip));
                    }
                    groupMap.get(tip.getGroupKey()).tips.add(tip);
                }
            }
        }

        ArrayList<EventGroup> items = new ArrayList<>(groupMap.values());
        // Collections.sort is stable, so groups the comparator ranks equal keep their first-seen
        // order from the LinkedHashMap.
        Collections.sort(items, EventDateComparator.INSTANCE);
        // The new list replaces the adapter's events outright, and filterEvents then applies
        // whatever adapter.query already holds.
        adapter.events = items;
        adapter.filterEvents();
        // adapter must be non-null here, so this can only run after onViewCreated.
        updateEmptyState();
    }

    public void performQuery(String query) {
        // Before onViewCreated there is no adapter, so nothing happens. Before the first load the
        // query is only stored, and loadEvents applies it.
        if (adapter != null) {
            adapter.query = query;
            if (adapter.events != null) {
                adapter.filterEvents();
                updateEmptyState();
            }
        }
    }

    /**
     * Has no effect before onViewCreated, because adapter is still null then.
     */
    public void showPlaceholders() {
        if (adapter != null) {
            // The empty state may have hidden the list, so the list is shown again before the
            // placeholders go in.
            if (recycler.getVisibility() == View.GONE) {
                recycler.setVisibility(View.VISIBLE);
            }
            // The current rows are dropped and replaced by 100 empty-string entries, with
            // showLoading set. notifyDataSetChanged then redraws the whole list.
            adapter.items.clear();
            adapter.showLoading = true;
            for (int i = 0; i < 100; i++) {
                adapter.items.add("");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_tipsters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter is made each time the view is created, so rows from an earlier view are
        // not carried over.
        adapter = new EventAdapter(getActivity());
        SwipeRefreshLayout refresher = view.findViewById(R.id.refresher);
        refresher.setOnRefreshListener(new SwipeRefreshListener(this, refresher));

        recycler = view.findViewById(R.id.recycler);
        emptyView = view.findViewById(R.id.empty_search_container);

        view.findViewById(R.id.ellipse1).setBackgroundResource(PredictOr.nightMode ? R.drawable.ellipse_1_night
                : R.drawable.ellipse_1);
        view.findViewById(R.id.ellipse2).setBackgroundResource(PredictOr.nightMode ? R.drawable.ellipse_2_night
                : R.drawable.ellipse_1);
        view.findViewById(R.id.ellipse3).setBackgroundResource(PredictOr.nightMode ? R.drawable.ellipse_3_night
                : R.drawable.ellipse_1);
        StickyHeadersLinearLayoutManager<EventAdapter> layoutManager =
                new StickyHeadersLinearLayoutManager<>(view.getContext());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        // When DataLoader is not loaded but its cache has entries, the list is built from the
        // cache right away. When loaded is true, placeholders are shown. When it is not loaded and
        // the cache is empty, neither happens.
        if (adapter.getItemCount() == 0 && !DataLoader.loaded && DataLoader.itemCache.size() > 0) {
            loadEvents();
        } else if (DataLoader.loaded) {
            showPlaceholders();
        }
        // Runs last because refreshContent needs recycler, which was assigned above.
        refreshContent();
    }
}
