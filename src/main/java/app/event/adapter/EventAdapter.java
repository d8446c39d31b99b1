/*
 * Turns a list of EventGroup objects into the flat row list that a RecyclerView with sticky
 * headers draws. filterEvents rebuilds items from events, the query and the HomeActivity category
 * and sport selections, and puts a time label before each run of kept events that start at a new
 * HH:mm. getItemViewType maps each item's class to a numeric type, onCreateViewHolder maps that
 * type to a layout and holder, and onBindViewHolder hands the item to the matching bind method.
 * Position 0 and one extra trailing position get special types.
 */
package app.event.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jay.widget.StickyHeaders;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.home.viewholders.BaseViewHolder;
import app.home.viewholders.CardViewHolder;
import app.home.viewholders.CompactEventViewHolder;
import app.home.viewholders.LabelViewHolder;
import app.home.viewholders.ShimmerViewHolder;
import app.home.viewholders.TipViewHolder;
import app.model.EventGroup;
import app.model.Tip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EventAdapter extends RecyclerView.Adapter implements StickyHeaders {
	public final Activity activity;
	/**
	 * When true, label rows draw as shimmer placeholders (type 2 at position 0, type 3 elsewhere).
	 * filterEvents clears it.
	 */
	public boolean showLoading;
	/**
	 * Source groups. This must be set before filterEvents runs, because that method iterates it
	 * directly.
	 */
	public ArrayList<EventGroup> events;
	/**
	 * Free-text filter, matched case-insensitively. An empty query turns text filtering off.
	 */
	public String query;
	/**
	 * Flattened rows in display order: String time labels, EventGroup headers and Tip rows. The
	 * adapter reports one more position than this list holds.
	 */
	public final ArrayList<Object> items;

	public EventAdapter(final Activity activity) {
		this.items = new ArrayList<>();
		this.showLoading = false;
		this.query = "";
		this.activity = activity;
	}

	/**
	 * Only event-group rows (type 99) stay pinned to the top while scrolling.
	 */
	@Override
	public boolean isStickyHeader(final int pos) {
		return this.getItemViewType(pos) == 99;
	}

	public final void filterEvents() {
		this.showLoading = false;
		this.items.clear();
		String query = this.query.toLowerCase();
		final boolean forcedByQuery = !query.isEmpty();
		final boolean forcedByCategory = activity instanceof HomeActivity && ((HomeActivity) activity).selectedCategories.size() > 0;
		final boolean forcedBySport = activity instanceof HomeActivity && ((HomeActivity) activity).selectedSports.size() > 0;
		// Time of the last label added. Starting empty means the first kept event always gets a
		// label, because HH:mm never formats to an empty string.
		String match_date = "";

		for (EventGroup event : events) {
			final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
			// startTime is in seconds, hence the multiplication. The label is a 24-hour time.
			calendar.setTimeInMillis(event.startTime * 1000L);
			final String date = DateFormat.format("HH:mm", calendar).toString();
			// With no query, every event passes this stage. Otherwise the league, country or sport
			// name must contain the lowercased query.
			boolean hasEvent = !forcedByQuery;
			if (!hasEvent) {
				hasEvent = event.leagueName.toLowerCase().contains(query)
						|| event.countryName.toLowerCase().contains(query)
						|| event.sportName.toLowerCase().contains(query);
			}
			// The category and sport checks only narrow an event that has already passed, so every
			// active filter must agree.
			if (forcedByCategory && hasEvent) {
				hasEvent = event.sportType != null && ((HomeActivity) activity).selectedCategories.contains(event.sportType);
			}
			if (forcedBySport && hasEvent) {
				hasEvent = ((HomeActivity) activity).selectedSports.contains(event.category);
			}
			if (hasEvent) {
				// Events at 18:00, 18:00 and 20:30 give "18:00", E1, its tips, E2, its tips,
				// "20:30", E3, its tips. Rejected events don't update match_date.
				if (!match_date.equals(date)) {
					this.items.add(date);
				}
				this.items.add(event);
				// A query also filters tips, so a group found by league name shows no tips unless
				// some tip's text, tipster or source also contains the query.
				if (forcedByQuery) {
					ArrayList<Tip> result = new ArrayList<>();
					for (Tip tip : event.tips) {
						if (tip.text.toLowerCase().contains(query)
								|| tip.tipsterName.toLowerCase().contains(query)
								|| tip.source.toLowerCase().contains(query)) {
							result.add(tip);
						}
					}
					this.items.addAll(result);
				} else {
					this.items.addAll(event.tips);
				}
				match_date = date;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The one extra position past items is the trailing separator row (type 4).
		return this.items.size() + 1;
	}

	@Override
	public int getItemViewType(final int pos) {
		// Position 0 is treated as a label whatever items holds there. filterEvents always puts a
		// time label first when anything matched.
		if (pos == 0) {
			if (this.showLoading) {
				return 2;
			}
			return 0;
		} else if (pos == this.items.size()) {
			return 4;
		} else {
			final Object data = this.items.get(pos);
			if (data instanceof String) {
				if (this.showLoading) {
					return 3;
				}
				return 0;
			} else if (data instanceof EventGroup) {
				return 99;
			} else {
				return 100;
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		BaseViewHolder viewHolder = (BaseViewHolder) holder;
		// The trailing separator position has no backing item and needs no binding. When items is
		// empty, this also covers position 0.
		if (position >= this.items.size()) {
			return;
		}
		final Object val = this.items.get(position);
		if (val instanceof Tip) {
			viewHolder.bindTip((Tip) val);
		} else if (val instanceof EventGroup) {
			viewHolder.bindTeam((EventGroup) val);
		} else {
			viewHolder.bindText((String) val);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		if (viewType == 100) {
			return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tip, parent, false));
		}
		if (viewType == 99) {
			return new CompactEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tip_header, parent, false));
		}
		if (viewType == 2) {
			return new ShimmerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shimmer_header, parent, false));
		}
		if (viewType == 3) {
			return new ShimmerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shimmer, parent, false));
		}
		if (viewType == 4) {
			return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_separator, parent, false));
		}
		// Type 0, and any type not matched above, gets the plain label layout.
		return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header, parent, false));
	}
}
