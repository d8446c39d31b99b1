/*
 * Toggles the shown event's id in the shared DataLoader.savedIds set and updates the favorite
 * button so its label and icon offer the opposite action next. The set is written out through
 * DataLoader.saveSavedIds after every toggle, in either direction.
 */
package app.ui.listeners;

import android.view.View;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.EventActivity;

import app.ads.DataLoader;

import java.util.LinkedHashSet;

public final class EventFavoriteClickListener implements View.OnClickListener {
    public final EventActivity activity;

    public EventFavoriteClickListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventActivity activity = this.activity;
        LinkedHashSet<String> favorites = DataLoader.savedIds;
        // Membership alone decides the direction, and because the set holds no duplicates, each id
        // is stored at most once.
        if (favorites.contains(activity.event.id)) {
            activity.favoriteButton.setText(activity.getString(R.string.add_to_favorites));
            activity.favoriteButton.setIconResource(R.drawable.ic_favorite_add);
            favorites.remove(activity.event.id);
        } else {
            activity.favoriteButton.setText(activity.getString(R.string.remove_from_favorites));
            activity.favoriteButton.setIconResource(R.drawable.ic_favorite_remove);
            favorites.add(activity.event.id);
        }
        DataLoader.saveSavedIds(activity);
    }
}
