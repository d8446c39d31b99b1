/*
 * Shows a list of events in a RecyclerView, with an empty-state view and optional
 * swipe-to-refresh. The arguments decide whether this is the "started" list and whether refresh is
 * enabled. setEvents can arrive before the view exists; the data then waits in pendingEvents and
 * onViewCreated replays it. If nothing is waiting, a started list inside HomeActivity asks
 * DataLoader to refresh instead. Until onViewCreated creates the adapter, performQuery and
 * showShimmer do nothing and setEvents only buffers.
 */
package app.event.list;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.DataLoader;
import app.event.adapter.EventListAdapter;
import app.model.EventItem;
import app.model.FeaturedItem;
import support.app.AppTheme;

import java.util.ArrayList;

public class EventListFragment extends Fragment {
	public EventListAdapter adapter;
	public RecyclerView recycler;
	public boolean refresherEnabled;
	public boolean started;
	/**
	 * Event lists received before the adapter existed. The started list uses first; the other list
	 * uses second.
	 */
	public Pair<ArrayList<EventItem>, ArrayList<EventItem>> pendingEvents;
	public View emptyContainer;
	public static final int defaultType;

	static {
		defaultType = 0;
	}

	public EventListFragment() {
		this.pendingEvents = null;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_event_list, container, false);
	}

	public void applyTheme() {
		if (this.getView() == null) {
			return;
		}
		boolean darkTheme = PredictOr.nightMode;
		((ImageView) this.getView().findViewById(R.id.no_event_search_icon)).setColorFilter(
				darkTheme ? Color.parseColor("#4F4F4F") : Color.WHITE,
				PorterDuff.Mode.SRC_ATOP
		);
		((TextView) this.getView().findViewById(R.id.no_events_label)).setTextColor(
				darkTheme ? Color.parseColor("#4F4F4F") : AppTheme.ThemeColors.hintText
		);
		this.emptyContainer.setBackgroundColor(darkTheme ? AppTheme.ThemeColors.darkBackground : Color.WHITE);
		this.recycler.setBackgroundColor(darkTheme ? AppTheme.ThemeColors.darkBackground : Color.WHITE);
		// Rows that are already bound keep their old colours until they are bound again, hence the
		// full refresh.
		if (this.adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void updateEmptyState() {
		// Fewer than two adapter items counts as empty.
		if (adapter.getItemCount() < 2) {
			this.recycler.setVisibility(View.GONE);
			this.emptyContainer.setVisibility(View.VISIBLE);
		} else {
			this.emptyContainer.setVisibility(View.GONE);
			this.recycler.setVisibility(View.VISIBLE);
			this.recycler.scrollToPosition(0);
		}
		// The same check runs again one second later, catching item counts that change after this
		// call, and that second check does not scroll.
		new Handler(Looper.getMainLooper()).postDelayed(new EmptyStateUpdater(this), 1000L);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.started = getArguments().getBoolean("started");
		this.refresherEnabled = getArguments().getBoolean("refresher");
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		final FragmentActivity activity = getActivity();
		this.adapter = new EventListAdapter(activity);
		final SwipeRefreshLayout refresher = view.findViewById(R.id.refresher);
		// The refresh listener is attached only when refresh is enabled, so a disabled refresher
		// never triggers a reload.
		if (!refresherEnabled) {
			refresher.setEnabled(false);
		} else {
			refresher.setEnabled(true);
			refresher.setOnRefreshListener(new RefreshListener(this, refresher));
		}
		this.recycler = view.findViewById(R.id.recycler);
		this.emptyContainer = view.findViewById(R.id.empty_search_container);
		view.findViewById(R.id.ellipse1).setBackgroundResource(
				PredictOr.nightMode ? R.drawable.ellipse_1_night : R.drawable.ellipse_1
		);
		view.findViewById(R.id.ellipse2).setBackgroundResource(
				PredictOr.nightMode ? R.drawable.ellipse_2_night : R.drawable.ellipse_1
		);
		view.findViewById(R.id.ellipse3).setBackgroundResource(
				PredictOr.nightMode ? R.drawable.ellipse_3_night : R.drawable.ellipse_1
		);
		this.recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
		this.recycler.setAdapter(this.adapter);
		if (this.pendingEvents != null) {
			// The replay passes no featured item, so a non-started list rebuilt this way has
			// featuredTips set to null.
			this.setEvents(this.pendingEvents, null);
		} else if (activity instanceof HomeActivity && this.started) {
			DataLoader.getInstance().refresh((HomeActivity) this.getActivity());
		}
		applyTheme();
	}

	public void setEvents(Pair<ArrayList<EventItem>, ArrayList<EventItem>> events, FeaturedItem featuredItem) {
		// Before onViewCreated there is no adapter. Only the latest lists are kept; the featured
		// item is not stored.
		if (this.adapter == null) {
			this.pendingEvents = events;
		} else {
			// The started list takes the first list and clears featured tips. The other list takes
			// the second list along with featuredItem.
			if (this.started) {
				ArrayList<EventItem> first = events.first;
				this.adapter.featuredTips = null;
				this.adapter.events.clear();
				this.adapter.events.addAll(first);
				this.adapter.applyFilter();
			} else {
				ArrayList<EventItem> second = events.second;
				this.adapter.featuredTips = featuredItem;
				this.adapter.events.clear();
				this.adapter.events.addAll(second);
				this.adapter.applyFilter();
			}
			if (this.pendingEvents != null) {
				this.pendingEvents = null;
			}
			updateEmptyState();
		}
	}

	public void performQuery(String query) {
		if (this.adapter != null) {
			this.adapter.query = query;
			this.adapter.applyFilter();
			updateEmptyState();
		}
	}

	public void showShimmer() {
		if (this.adapter != null) {
			if (this.recycler.getVisibility() == View.GONE) {
				this.recycler.setVisibility(View.VISIBLE);
			}
			// Replaces the rows with 100 empty strings flagged as loading, and makes the list
			// visible even if the empty state had hidden it.
			this.adapter.items.clear();
			this.adapter.loading = true;
			// Placeholder rows shown while loading
			for (int i = 0; i < 100; i++) {
				this.adapter.items.add("");
			}
			this.adapter.notifyDataSetChanged();
		}
	}
}
