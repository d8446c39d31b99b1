/*
 * Lets a FineMenu selection call back into a PredictionsFragment with the data the fragment
 * prepared when it built its menu.
 */
package app.event.list;

import android.widget.LinearLayout;

import app.filter.ui.FineMenu;

import java.util.LinkedHashMap;

/**
 * Forwards a menu choice to showOutcomeTab with the values captured at construction. data must be
 * a String.
 */
public final class StatsListener implements FineMenu.OnMenuSelectListener {
	/**
	 * The fields hold references, not copies, so later changes to these maps or to the container
	 * are seen when a selection arrives.
	 */
	public final LinearLayout container;
	public final LinkedHashMap detailMap;
	public final LinkedHashMap labelMap;
	public final PredictionsFragment fragment;
	public final LinkedHashMap playerMap;
	public final int sportId;
	public final LinkedHashMap statMap;
	public final LinkedHashMap summaryMap;
	public final LinkedHashMap teamMap;

	@Override
	public void onSelect(FineMenu menu, Object data) {
		// The arguments follow the constructor's parameter order, not the alphabetical order in
		// which the fields are declared. Keep the two in step when adding a parameter.
		this.fragment.showOutcomeTab(
				menu,
				(String) data,
				this.teamMap,
				this.playerMap,
				this.statMap,
				this.summaryMap,
				this.detailMap,
				this.container,
				this.labelMap,
				this.sportId
		);
	}

	public StatsListener(
			final PredictionsFragment fragment,
			final LinkedHashMap teamMap,
			final LinkedHashMap playerMap,
			final LinkedHashMap statMap,
			final LinkedHashMap summaryMap,
			final LinkedHashMap detailMap,
			final LinearLayout container,
			final LinkedHashMap labelMap,
			int sportId
	) {
		this.fragment = fragment;
		this.teamMap = teamMap;
		this.playerMap = playerMap;
		this.statMap = statMap;
		this.summaryMap = summaryMap;
		this.detailMap = detailMap;
		this.container = container;
		this.labelMap = labelMap;
		this.sportId = sportId;
	}
}
