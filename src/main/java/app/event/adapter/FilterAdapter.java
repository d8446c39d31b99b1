/*
 * Drives a three-page filter sheet in one list: the root page shows a SPORTS and a LEAGUES row,
 * and tapping one calls populate with that key, which replaces the rows with a title plus one
 * checkable row per sport or per league. populate also updates the sheet fragment's current page,
 * close icon and clear button. The row holders read and write the fragment's selectedSports and
 * selectedLeagues lists directly and set its changed flag on each toggle, and every use of
 * listener casts it, so it must be a FilterSheetFragment.
 */
package app.event.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.filter.ui.FilterSheetFragment;
import app.model.Event;
import app.shared.common.util.FontUtils;
import support.app.AppTheme;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FilterAdapter extends RecyclerView.Adapter {


    public final FilterListener listener;
    public final ArrayList<Event.SportType> sports;
    public final LinkedHashMap<Event.SportType, ArrayList<String>> leaguesBySport;

    public final ArrayList<FilterItem> items = new ArrayList<>();

    /**
     * populate runs before listener, sports and leaguesBySport are assigned; with a null filter it
     * reads neither list, and the still-null listener skips the fragment block, so the root page
     * is built without touching the sheet.
     */
    public FilterAdapter(HomeActivity activity, FilterListener listener) {
        populate(activity, null);
        this.listener = listener;
        this.sports = activity.sortedGroups;
        this.leaguesBySport = activity.groupedValues;
    }

    /**
     * sportFilter picks the page: null for the root, "SPORTS" or "LEAGUES" for a list page; any
     * other value leaves items empty. View types are 0 page link, 1 title, 2 sport checkbox and 3
     * league checkbox with its sport as subtitle.
     */
    public void populate(Context context, String sportFilter) {
        items.clear();
        if (sportFilter == null) {
            items.add(new FilterItem(0, "SPORTS"));
            items.add(new FilterItem(0, "LEAGUES"));
        } else if (sportFilter.equals("SPORTS")) {
            items.add(new FilterItem(1, context.getString(R.string.sports)));
            for (Event.SportType sport : sports) {
                items.add(new FilterItem(2, sportFilter, sport, context.getString(FontUtils.sportNameRes(sport))));
            }
        } else if (sportFilter.equals("LEAGUES")) {
            // Leagues are walked in the declared order of the SportType constants rather than the
            // map's own order, and sports with no entry in the map are skipped.
            items.add(new FilterItem(1, context.getString(R.string.leagues_upcoming)));
            Event.SportType[] sportTypes = Event.SportType.values();
            for (int i = 0; i < sportTypes.length; i++) {
                Event.SportType st = sportTypes[i];
                if (leaguesBySport.containsKey(st)) {
                    for (String league : leaguesBySport.get(st)) {
                        // The arguments are page key, sport and league name, the layout
                        // CheckableViewHolder.bind and SubtitleViewHolder.bind read back by
                        // position.
                        items.add(new FilterItem(3, sportFilter, st, league));
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            ((FilterSheetFragment)listener).sportFilter = sportFilter;
            // Root page: close icon, and "clear all" is shown only if either selection is
            // non-empty.
            if (sportFilter == null) {
                ((FilterSheetFragment)listener).closeButton.setImageResource(R.drawable.ic_close);
                ((FilterSheetFragment)listener).clearButton.setVisibility(((FilterSheetFragment)listener).selectedSports.isEmpty() && ((FilterSheetFragment)listener).selectedLeagues.isEmpty() ? View.GONE : View.VISIBLE);
                ((FilterSheetFragment)listener).clearButton.setText(R.string.clear_all);
            } else {
                ((FilterSheetFragment)listener).closeButton.setImageResource(R.drawable.ic_back);
                ((FilterSheetFragment)listener).clearButton.setText(R.string.clear);
                // On a list page the clear button is shown only while that page's own selection is
                // non-empty.
                if (sportFilter.equals("SPORTS")) {
                    ((FilterSheetFragment)listener).clearButton.setVisibility(((FilterSheetFragment)listener).selectedSports.isEmpty() ? View.GONE : View.VISIBLE);
                } else if (sportFilter.equals("LEAGUES")) {
                    ((FilterSheetFragment)listener).clearButton.setVisibility(((FilterSheetFragment)listener).selectedLeagues.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    ((FilterSheetFragment)listener).clearButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each FilterItem carries its own view type, which onCreateViewHolder uses to pick the
        // holder.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((FilterBaseViewHolder)holder).bind(items.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            return new FilterTypeViewHolder(this, inflater.inflate(R.layout.row_filter_type, viewGroup, false));
        }
        if (i == 1) {
            return new TitleViewHolder(this, inflater.inflate(R.layout.row_filter_title, viewGroup, false));
        }
        if (i == 2) {
            return new CheckableViewHolder(this, inflater.inflate(R.layout.row_checkable_setting, viewGroup, false));
        }
        // Type 3, and any other value, gets the two-line league row.
        return new SubtitleViewHolder(this, inflater.inflate(R.layout.row_checkable_twolines_setting, viewGroup, false));
    }

    public interface FilterListener {

    }

    public static class FilterBaseViewHolder extends RecyclerView.ViewHolder {

        public final FilterAdapter adapter;
        /**
         * Read once per holder from the global night-mode flag, so a holder keeps the colours it
         * was created with.
         */
        public final boolean night;

        public FilterBaseViewHolder(FilterAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.night = PredictOr.nightMode;
        }

        public Context getContext() {
            return itemView.getContext();
        }
        public void bind(FilterItem item) {
        }
    }

    public static class FilterTypeViewHolder extends FilterBaseViewHolder implements View.OnClickListener {

        public final TextView titleView;
        public final TextView subtitleView;

        public FilterTypeViewHolder(FilterAdapter adapter, View itemView) {
            super(adapter, itemView);

            titleView = (TextView)itemView.findViewById(R.id.title);
            subtitleView = (TextView)itemView.findViewById(R.id.subtitle);

            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            titleView.setTextColor(night ? -1 : Color.BLACK);
            subtitleView.setTextColor(AppTheme.ThemeColors.hintText);

            View sep = itemView.findViewById(R.id.separator);
            sep.setBackgroundColor(night ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(FilterItem item) {
            // Type-0 items carry the page key as their only argument; it is stored in the tag so
            // onClick knows which page to open.
            String sportFilter = (String)item.getArg(0);
            itemView.setTag(sportFilter);

            if (sportFilter.equals("SPORTS")) {
                titleView.setText(getContext().getString(R.string.sports));
                ArrayList<Event.SportType> selectedSports = ((FilterSheetFragment)adapter.listener).selectedSports;
                // An empty selection means no filter, shown as "all".
                if (selectedSports.isEmpty()) {
                    subtitleView.setText(getContext().getString(R.string.all));
                } else {
                    ArrayList<String> vals = new ArrayList<>();
                    for (Event.SportType st : selectedSports) {
                        vals.add(getContext().getString(FontUtils.sportNameRes(st)));
                    }
                    subtitleView.setText(TextUtils.join(", ", vals));
                }
            } else if (sportFilter.equals("LEAGUES")) {
                titleView.setText(getContext().getString(R.string.leagues));
                ArrayList<String> selectedLeagues = ((FilterSheetFragment)adapter.listener).selectedLeagues;
                if (selectedLeagues.isEmpty()) {
                    subtitleView.setText(getContext().getString(R.string.all));
                } else {
                    subtitleView.setText(TextUtils.join(", ", selectedLeagues));
                }
            }
        }

        @Override
        public void onClick(View view) {
            // move to the SPORTS | LEAGUES page
            String tag = (String) view.getTag();
            adapter.populate(view.getContext(), tag);
        }
    }

    public static class TitleViewHolder extends FilterBaseViewHolder {
        public final TextView titleView;

        public TitleViewHolder(FilterAdapter adapter, View titleV) {
            super(adapter, titleV);
            this.titleView = (TextView)titleV;
            titleView.setTextColor(night? -1 : Color.BLACK);
        }

        @Override
        public void bind(FilterItem item) {
            String title = (String)item.getArg(0);
            titleView.setText(title);
        }
    }

    public static class CheckableViewHolder extends FilterBaseViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        public final TextView titleView;
        public final CheckBox checkBox;

        public CheckableViewHolder(FilterAdapter adapter, View subtitleV) {
            super(adapter, subtitleV);

            titleView = (TextView)subtitleV.findViewById(R.id.name);
            checkBox = (CheckBox)subtitleV.findViewById(R.id.check);

            titleView.setTextColor(night ? -1 : Color.BLACK);

            // setButtonTintList exists on CompoundButton only from API 21, so older devices go
            // through the compat helper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(night ? Color.WHITE : Color.BLACK));
            } else {
                checkBox.setButtonTintList(ColorStateList.valueOf(night ? Color.WHITE : Color.BLACK));
            }
            subtitleV.setOnClickListener(this);
        }

        @Override
        public void bind(FilterItem item) {
            String sportFilter = (String)item.getArg(0);
            // The third argument is the display text: the sport's localised name or the league
            // name.
            titleView.setText((String)item.getArg(2));

            itemView.setTag(sportFilter);
            // The listener is detached while the box is set, so rebinding a recycled row does not
            // fire onCheckedChanged and alter the selection.
            checkBox.setOnCheckedChangeListener(null);
            if (sportFilter.equals("SPORTS")) {
                ArrayList<Event.SportType> selectedSports = ((FilterSheetFragment)adapter.listener).selectedSports;
                Event.SportType sportType = (Event.SportType)item.getArg(1);
                // The checkbox tag holds the value to add or remove when toggled: a SportType
                // here, the league string below.
                checkBox.setTag(sportType);
                if (selectedSports.isEmpty()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(((FilterSheetFragment)adapter.listener).selectedSports.contains(sportType));
                }
            } else if (sportFilter.equals("LEAGUES")) {
                ArrayList<String> selectedLeagues = ((FilterSheetFragment)adapter.listener).selectedLeagues;
                String league = (String)item.getArg(2);
                checkBox.setTag(league);
                if (selectedLeagues.isEmpty()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(((FilterSheetFragment)adapter.listener).selectedLeagues.contains(league));
                }
            }
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // The page key comes from the tag set in bind, so each row updates the list it was
            // bound for.
            String sportFilter = (String) itemView.getTag();

            Object v = checkBox.getTag();
            if (isChecked) {
                ((FilterSheetFragment)adapter.listener).changed = true;
                if (sportFilter.equals("SPORTS")) {
                    ((FilterSheetFragment)adapter.listener).selectedSports.add((Event.SportType)v);
                    // selecting every entry is the same as no filter
                    if (((FilterSheetFragment)adapter.listener).selectedSports.size() == Event.SportType.values().length) {
                        ((FilterSheetFragment)adapter.listener).selectedSports.clear();
                    }
                    // The clear button is only made visible here; when the list has just been
                    // emptied it is left as it was.
                    if (!((FilterSheetFragment)adapter.listener).selectedSports.isEmpty()) {
                        ((FilterSheetFragment)adapter.listener).clearButton.setVisibility(View.VISIBLE);
                    }
                } else if (sportFilter.equals("LEAGUES")) {
                    ((FilterSheetFragment)adapter.listener).selectedLeagues.add((String)v);
                    // The league count is compared with items minus the title row, so checking the
                    // last unchecked league empties the list: with 5 leagues items holds 6
                    // entries, and the fifth selection clears it.
                    if (((FilterSheetFragment)adapter.listener).selectedLeagues.size() == adapter.items.size() - 1) {
                        ((FilterSheetFragment)adapter.listener).selectedLeagues.clear();
                    }
                    if (!((FilterSheetFragment)adapter.listener).selectedLeagues.isEmpty()) {
                        ((FilterSheetFragment)adapter.listener).clearButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ((FilterSheetFragment)adapter.listener).changed = true;
                // remove drops one occurrence of the value, and the clear button is hidden once
                // the list is empty.
                if (sportFilter.equals("SPORTS")) {
                    ((FilterSheetFragment)adapter.listener).selectedSports.remove((Event.SportType)v);
                    if (((FilterSheetFragment)adapter.listener).selectedSports.isEmpty()) {
                        ((FilterSheetFragment)adapter.listener).clearButton.setVisibility(View.GONE);
                    }
                } else if (sportFilter.equals("LEAGUES")) {
                    ((FilterSheetFragment)adapter.listener).selectedLeagues.remove((String)v);
                    if (((FilterSheetFragment)adapter.listener).selectedLeagues.isEmpty()) {
                        ((FilterSheetFragment)adapter.listener).clearButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row toggles the box, which goes through onCheckedChanged like
            // a direct tap.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    public static class SubtitleViewHolder extends CheckableViewHolder {
        public final TextView subtitleView;
        public SubtitleViewHolder(FilterAdapter adapter, View subtitleV) {
            super(adapter, subtitleV);

            subtitleView = (TextView)subtitleV.findViewById(R.id.subtitle);
            subtitleView.setTextColor(AppTheme.ThemeColors.hintText);
        }

        @Override
        public void bind(FilterItem item) {
            // The base bind runs first to set tags, title and check state; this row adds the
            // sport's name resource as subtitle.
            super.bind(item);

            Event.SportType sport = (Event.SportType)item.getArg(1);
            subtitleView.setText(FontUtils.sportNameRes(sport));
        }
    }

    public static class FilterItem {

        public final int viewType;
        /**
         * Positional arguments whose meaning depends on viewType, as laid out in populate.
         */
        public final Object[] args;

        public FilterItem(int viewType, Object... args) {
            this.viewType = viewType;
            this.args = args;
        }

        public Object getArg(int pos) {
            // Out-of-range positions return null instead of throwing, so a title item asked for
            // argument 1 yields null.
            if (pos >= args.length) {
                return null;
            }
            return args[pos];
        }
    }
}
