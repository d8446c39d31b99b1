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
import app.event.model.EventItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lists saved events after first pruning missing or expired ones. Shows an empty state when none
 * remain.
 */
public class FavoritesFragment extends BaseHomeFragment {

    public ExtendedFloatingActionButton floatingShareButton;
    public View emptyView;

    @Override
    public void A0(boolean flag) {
        super.A0(flag);
        // Favorites are rebuilt only when flag is true.
        if (flag) {
            refreshFavorites();
        }
    }

    @Override
    public void refreshContent() {
        if (G == null) {
            return;
        }

        G.setBackgroundColor(PredictOr.nightMode ? g.s.e.a.b
                : Color.WHITE);
        TextView label = (TextView) G.findViewById(R.id.empty_favorites_label);
        ImageView icon = (ImageView) G.findViewById(R.id.empty_favorites_icon);
        label.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        icon.setImageResource(PredictOr.nightMode ? R.drawable.favorites_empty_dark
            : R.drawable.favorites_empty_light);
        floatingShareButton.setBackgroundColor(PredictOr.nightMode ? g.s.e.a.f
            : Color.WHITE);
        floatingShareButton.setIconTint(ColorStateList.valueOf(PredictOr.nightMode ? Color.WHITE
            : Color.BLACK));
        floatingShareButton.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
    }

    public final void refreshFavorites() {
        if (G == null) {
            return;
        }

        // One timestamp is used for the whole pass, so every item is judged against the same
        // moment.
        long now = System.currentTimeMillis();
        // Removals are collected first, because removing from savedIds while iterating it would
        // throw ConcurrentModificationException.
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

                // expiresAt is in seconds and now is in milliseconds. An expiresAt of 1000 is
                // compared as 1000000 ms.
                if (eventItem.expiresAt * 1000L < now) {
                    idsToRemove.add(id);
                }
            } catch (Exception excc) {
                idsToRemove.add(id);
            }
        }
        for (String id : idsToRemove) {
            DataLoader.savedIds.remove(id);
        }

        // Saving and the snackbar happen only when something was dropped. A pass that removes
        // nothing writes nothing.
        if (idsToRemove.size() > 0) { // some favorites were removed, save the updated list
            DataLoader.saveSavedIds(G.getContext());
            // tell the user that expired favorites were removed
            Snackbar.make(G.findViewById(R.id.favorites_container), E(R.string.favorite_removed),
                (int) TimeUnit.SECONDS.toMillis(5)).show();
        }

        if (G == null) {
            return;
        }

        // This is the live set, and its insertion order becomes the display order.
        LinkedHashSet<String> ids = DataLoader.savedIds;
        if (ids.isEmpty()) {
            G.findViewById(R.id.fragment_container).setVisibility(View.GONE);
            floatingShareButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            Bundle arguments = new Bundle();
            arguments.putBoolean("started", false);
            arguments.putBoolean("refresher", false);
            // A new list fragment is built on every refresh.
            EventListFragment fragment = new EventListFragment();
            fragment.y0(arguments);
            g.m.a.j_2 manager = (g.m.a.j_2) n();
            g.m.a.a transaction = new g.m.a.a(manager);
            transaction.c(R.id.fragment_container, fragment, null, 2);
            transaction.g();

            G.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            // Only pair.second is filled. pair.first stays an empty list.
            Pair pair = new Pair<>(new ArrayList<>(), new ArrayList<>());
            for (String id : ids) {
                try {
                    // Unlike the pruning loop, entries that fail here are skipped without changing
                    // savedIds.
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
    public void k0() {
        // Favorites are pruned and rebuilt every time k0 runs, so items that expired in the
        // meantime disappear.
        E = true;
        refreshFavorites();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        floatingShareButton = view.findViewById(R.id.floating_share);
        floatingShareButton.setTypeface(h.e.b.c.a.B(view.getContext()));
        floatingShareButton.setOnClickListener(new ShareEventsListener(this));

        emptyView = view.findViewById(R.id.empty_favorites);
        // Must run after floatingShareButton is assigned, because refreshContent dereferences it.
        refreshContent();
    }
}
