/*
 * Bottom sheet where the user picks sports and leagues for the home screen's filter. onCreate
 * copies the activity's current selection into selectedSports and selectedLeagues, which act as a
 * working copy while the sheet is open. The apply listener writes them back only when changed is
 * true, so closing leaves the activity untouched. onViewCreated inflates and colours the views,
 * creates the FilterAdapter, and attaches the close, apply and clear listeners, which all work
 * through this fragment's public fields.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.adapter.FilterAdapter;
import app.model.Event;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.shared.common.util.FontUtils;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;

import support.app.AppTheme.ThemeColors;

import java.util.ArrayList;

public class FilterSheetFragment extends SuperBottomSheetFragment implements FilterAdapter.FilterListener {

    /**
     * Set in onCreate only when a context exists. onViewCreated passes it to the adapter, so it
     * must be set before the view is built.
     */
    public HomeActivity activity;
    /**
     * Null while the top-level view is shown. The close and clear listeners compare it with
     * "SPORTS" and "LEAGUES" to decide what to do.
     */
    public String sportFilter = null;

    public TextView clearButton;
    public ImageView closeButton;

    public final ArrayList<Event.SportType> selectedSports = new ArrayList<>();
    public final ArrayList<String> selectedLeagues = new ArrayList<>();
    /**
     * Set by the clear listener. The apply listener copies the lists back to the activity only
     * when this is true.
     */
    public boolean changed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            activity = (HomeActivity) getContext();
            selectedSports.clear();
            selectedSports.addAll(activity.selectedCategories);

            selectedLeagues.clear();
            selectedLeagues.addAll(activity.selectedSports);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_filters, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CardView toolbarContainer = view.findViewById(R.id.toolbar_card);
        TextView titleView = view.findViewById(R.id.title);

        // The global night-mode flag is read once here, so a change while the sheet is open does
        // not recolour it.
        boolean nightMode = PredictOr.nightMode;
        if (nightMode) {
            toolbarContainer.setCardBackgroundColor(ThemeColors.cardBackground);
        }

        clearButton = view.findViewById(R.id.btn_clear);
        closeButton = view.findViewById(R.id.btn_close);

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setBackgroundColor(nightMode ? ThemeColors.darkBackground : Color.WHITE);

        CardView buttonContainer = view.findViewById(R.id.btn_apply_filters_container);

        TextView applyButton = view.findViewById(R.id.btn_apply_filters);
        applyButton.setBackgroundResource(nightMode ? R.drawable.button_black_night : R.drawable.button_black);

        FilterAdapter adapter = new FilterAdapter(activity, this);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler.setAdapter(adapter);

        titleView.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        clearButton.setTextColor(nightMode ? Color.WHITE : Color.BLACK);

        buttonContainer.setCardBackgroundColor(nightMode ? ThemeColors.cardBackground : Color.WHITE);
        view.findViewById(R.id.content_container).setBackgroundColor(nightMode ? ThemeColors.darkBackground : Color.WHITE);

        if (nightMode) {
            closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        closeButton.setOnClickListener(new FilterCloseClickListener(this, adapter));
        applyButton.setOnClickListener(new ApplyFilterClickListener(this));
        clearButton.setOnClickListener(new ClearFilterClickListener(this, adapter));

        // The clear button is shown only when at least one sport or league is selected, and the
        // clear listener hides it again.
        clearButton.setVisibility((selectedSports.isEmpty() && selectedLeagues.isEmpty()) ? View.GONE : View.VISIBLE);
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
            // The peek height is the full display height minus 72 dp converted to pixels.
            // Resources.getSystem() gives the metrics of the whole display, not of this window.
            return (int) (Resources.getSystem().getDisplayMetrics().heightPixels - FontUtils.dpToPx(72, getContext()));
        }
        return super.getPeekHeight();
    }

    @Override
    public boolean isSheetAlwaysExpanded() {
        return true;
    }
}
