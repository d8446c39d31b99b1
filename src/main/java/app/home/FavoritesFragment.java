/*
 * Shows the user's saved events that have not started yet and lets them be shared. onViewCreated
 * wires the share button and applies theme colours, and refreshFavorites runs on onResume and
 * whenever the tab becomes visible. refreshFavorites drops an id from the static
 * DataLoader.savedIds when it is not cached, maps to null, throws while being read, or has a start
 * time already past. If any were dropped it saves the set and shows a notice. It then either shows
 * the empty state or puts a new EventListFragment in the child container and hands it the
 * remaining cached events.
 */
package app.home;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.ads.DataLoader;
import app.event.list.EventListFragment;
import app.model.EventItem;
import app.shared.common.util.FontUtils;

import support.app.AppTheme;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavoritesFragment extends BaseHomeFragment {

    /**
     * Set in onViewCreated, and used by both refreshContent and refreshFavorites.
     */
    public ExtendedFloatingActionButton floatingShareButton;
    public View emptyView;

    @Override
    public void setUserVisibleHint(boolean flag) {
        // Only a change to visible triggers a refresh, and refreshFavorites returns at once if the
        // view does not exist yet.
        super.setUserVisibleHint(flag);
        if (flag) {
            refreshFavorites();
        }
    }

    @Override
    public void refreshContent() {
        if (getView() == null) {
            return;
        }

        // Colours follow PredictOr.nightMode at call time, so a mode change needs another call to
        // take effect.
        getView().setBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.darkBackground
                : Color.WHITE);
        TextView label = getView().findViewById(R.id.empty_favorites_label);
        ImageView icon = getView().findViewById(R.id.empty_favorites_icon);
        label.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        icon.setImageResource(PredictOr.nightMode ? R.drawable.favorites_empty_dark
            : R.drawable.favorites_empty_light);
        floatingShareButton.setBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.divider
            : Color.WHITE);
        floatingShareButton.setIconTint(ColorStateList.valueOf(PredictOr.nightMode ? Color.WHITE
            : Color.BLACK));
        floatingShareButton.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
    }

    public final void refreshFavorites() {
        if (getView() == null) {
            return;
        }

        // A single timestamp serves the whole pruning pass.
        long now = System.currentTimeMillis();
        // Ids are collected first and removed after the loop, because removing from the
        // LinkedHashSet while the for-each walks it would throw ConcurrentModificationException.
        List<String> idsToRemove = new ArrayList<>();
        for (String id : DataLoader.savedIds) {
            try {
                if (!DataLoader.itemCache.containsKey(id)) {
                    idsToRemove.add(id);
                    continue;
                }

                EventItem eventItem = (EventItem) DataLoader.itemCache.get(id);
                if (eventItem == null) {
                    idsToRemove.add(id);
                    continue;
                }

                // startTime is in seconds and now is in milliseconds. A startTime of 1000 is
                // compared as 1000000 ms.
                if (eventItem.startTime * 1000L < now) {
                    idsToRemove.add(id);
                }
            } catch (Exception excc) {
                // Any failure while reading the entry, such as a cached item that is not an
                // EventItem, drops the id just like an expired one.
                idsToRemove.add(id);
            }
        }
        for (String id : idsToRemove) {
            DataLoader.savedIds.remove(id);
        }

        if (idsToRemove.size() > 0) { // some favorites were removed, save the updated list
            DataLoader.saveSavedIds(getView().getContext());
            // tell the user that expired favorites were removed
            Snackbar.make(getView().findViewById(R.id.favorites_container), getString(R.string.favorite_removed),
                (int) TimeUnit.SECONDS.toMillis(5)).show();
        }

        if (getView() == null) {
            return;
        }

        LinkedHashSet<String> ids = DataLoader.savedIds;
        // With nothing left, the list container and the share button are hidden and only the empty
        // state shows.
        if (ids.isEmpty()) {
            getView().findViewById(R.id.fragment_container).setVisibility(View.GONE);
            floatingShareButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            Bundle arguments = new Bundle();
            arguments.putBoolean("started", false);
            arguments.putBoolean("refresher", false);
            EventListFragment fragment = new EventListFragment();
            fragment.setArguments(arguments);
            // replace removes any list fragment added by an earlier refresh, so repeated calls do
            // not stack lists.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, null).commit();

            getView().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            // Only pair.second is filled, in the set's insertion order, and pair.first stays
            // empty. Example: saved ids a and b with only a cached give second = [a].
            Pair pair = new Pair<>(new ArrayList<>(), new ArrayList<>());
            for (String id : ids) {
                try {
                    if (DataLoader.itemCache.containsKey(id)) {
                        EventItem eventItem = (EventItem) DataLoader.itemCache.get(id);
                        if (eventItem != null) {
                            ((List<EventItem>) pair.second).add(eventItem);
                        }
                    }
                } catch (Exception excc) {
                }
            }
            fragment.setEvents(pair, null);
            floatingShareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_favorites, container, false);
    }

    @Override
    public void onResume() {
        // Favorites are pruned and rebuilt every time onResume runs, so items that expired in the
        // meantime disappear.
        super.onResume();
        refreshFavorites();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        floatingShareButton = view.findViewById(R.id.floating_share);
        floatingShareButton.setTypeface(FontUtils.boldTypeface(view.getContext()));
        // Clicking the button shares the current saved ids.
        floatingShareButton.setOnClickListener(new ShareEventsListener(this));

        emptyView = view.findViewById(R.id.empty_favorites);
        // Theme colours are applied once both the view and the button exist.
        refreshContent();
    }
}
