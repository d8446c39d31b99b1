/*
 * Turns the events list into home-screen rows: applyFilter rebuilds items from events, the query
 * and the home activity's sport and category selections, adding a time label before each new start
 * time, the featured tips block and, for searches, an ad row. The row-type methods map each entry
 * of items to a view type by its class, add one footer row after the last entry, and show shimmer
 * placeholders while loading is set; onCreateViewHolder inflates a layout per type and reuses one
 * ad holder where it can.
 */
package app.event.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsManager;
import app.home.viewholders.AdViewHolder;
import app.home.viewholders.BaseViewHolder;
import app.home.viewholders.CardViewHolder;
import app.home.viewholders.EventViewHolder;
import app.home.viewholders.FeaturedViewHolder;
import app.home.viewholders.LabelViewHolder;
import app.home.viewholders.ShimmerViewHolder;
import app.model.AdItem;
import app.model.EventItem;
import app.model.FeaturedItem;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EventListAdapter extends RecyclerView.Adapter {

    /**
     * Mixed rows in display order: String time labels, EventItem rows, the FeaturedItem and an
     * AdItem.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public final ArrayList<EventItem> events = new ArrayList<>();
    public final Activity activity;

    public AdViewHolder adHolder;
    public FeaturedItem featuredTips;

    /**
     * While true, position 0 becomes a shimmer header and label strings become shimmer rows;
     * applyFilter resets it to false.
     */
    public boolean loading = false;

    public String query = "";

    public EventListAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void applyFilter() {
        loading = false;
        items.clear();
        // Lowercased once so team and sport names can be matched with a case-insensitive contains;
        // an empty query turns this filter off.
        final String lquery = query.toLowerCase();
        boolean hasQuery = !lquery.isEmpty();
        boolean hasCategory = activity instanceof HomeActivity && !((HomeActivity)activity).selectedCategories.isEmpty();
        boolean hasSport = activity instanceof HomeActivity && !((HomeActivity)activity).selectedSports.isEmpty();
        String lastLabel = "";
        int labelCount = 0;
        for (EventItem eventItem : events) {
            // startTime is in seconds, hence the multiplication by 1000L; the label is hour and
            // minute in the device's default time zone.
            final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(eventItem.startTime * 1000L);
            final String label = DateFormat.format("HH:mm", calendar).toString();
            boolean show = true;
            if (hasQuery) {
                show = eventItem.homeTeam.toLowerCase().contains(lquery) || eventItem.awayTeam.toLowerCase().contains(lquery) || eventItem.sport.toLowerCase().contains(lquery);
            }
            if (activity instanceof HomeActivity && show && hasCategory) {
                show = ((HomeActivity)activity).selectedCategories.contains(eventItem.sportType);
            }
            if (activity instanceof HomeActivity && show && hasSport) {
                show = ((HomeActivity)activity).selectedSports.contains(eventItem.category);
            }

            if (show) {
                // A label is added only when it differs from the previous one, so equal times
                // share a label only when adjacent in events. With no filters and times 18:00,
                // 18:00, 18:30, 19:00, items becomes "18:00", e1, e2, "18:30", e3, featured tips,
                // "19:00", e4.
                if (!lastLabel.equals(label)) {
                    // without any filter, the featured tips go before the third time label
                    if (!hasQuery && !hasCategory && !hasSport && labelCount == 2 && featuredTips != null) {
                        items.add(featuredTips);
                    }
                    items.add(label);
                    lastLabel = label;
                    labelCount++;
                }
                items.add(eventItem);
            }
        }
        // A kept event always brings its label, so more than one entry means at least one match;
        // the ad then goes to the top unless ad-free is active.
        if (hasQuery && items.size() > 1) {
            if (!AdsManager.getInstance().isAdFreeActive()) {
                items.add(0, new AdItem());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer separator, returned as type 4 at index items.size().
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so position 0 shows the shimmer header whatever entry sits there.
        if (position == 0 && loading) {
            return 2;
        }
        if (position == items.size()) {
            return 4;
        }
        Object item = items.get(position);
        if (item instanceof String) {
            return loading ? 3 : 0;
        }
        if (item instanceof FeaturedItem) {
            return 100;
        }
        if (item instanceof AdItem) {
            return 101;
        }
        return 99;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        BaseViewHolder baseVH = (BaseViewHolder)h;
        // The footer has no entry to bind, and AdItem rows match none of the branches, so both are
        // left as created.
        if (i < items.size()) {
            Object item = items.get(i);
            if (item instanceof EventItem) {
                baseVH.bindEvent((EventItem) item);
            } else if (item instanceof String) {
                baseVH.bindText((String) item);
            } else if (item instanceof FeaturedItem) {
                baseVH.bindFeatured((FeaturedItem) item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup v, int i) {
        if (i == 99) {
            return new EventViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_event, v, false));
        }
        if (i == 2) {
            return new ShimmerViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_shimmer_header, v, false));
        }
        if (i == 3) {
            return new ShimmerViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_shimmer, v, false));
        }
        if (i == 100) {
            return new FeaturedViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_featured_tips, v, false));
        }
        if (i == 4) {
            return new CardViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_last_separator, v, false));
        }
        if (i == 101) {
            // the ad row is reused for up to a minute, while it is not shown
            if (adHolder == null || adHolder.itemView.getParent() != null
                    || System.currentTimeMillis() - adHolder.createdAt > TimeUnit.MINUTES.toMillis(1)) {
                adHolder = new AdViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_ad, v, false));
            }
            return adHolder;
        }
        return new LabelViewHolder(LayoutInflater.from(v.getContext()).inflate(R.layout.row_header, v, false));
    }
}
