/*
 * Fills an event's tips section with one card per tip. loadContent copies event.tipIds, keeps the
 * ids found in DataLoader.itemCache, and for each resulting Tip inflates a compact card. It
 * colours each card from PredictOr.nightMode, fills its texts and tags it with the tip url. All
 * cards share one static click listener, which tells them apart by that tag. The section is hidden
 * when the event has no tip ids or none of them is cached. loadContent needs the view from
 * onCreateView and returns early without it.
 */
package app.event.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.ads.DataLoader;

import app.model.Tip;

import support.app.AppTheme;

import java.util.ArrayList;
import java.util.List;

public class TipsFragment extends BaseEventFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Read once when the fragment is built, and every card gets this same object.
     */
    public final View.OnClickListener tipClickListener = PoweredByClickListener.instance;

    @Override
    public void loadContent() {
        // Returns without doing anything while the view is null.
        if (getView() == null) {
            return;
        }

        View tipsContainer = getView().findViewById(R.id.tipster_tips_container);
        List<Tip> tips = new ArrayList<>();
        // Checks a copy of event.tipIds. With no ids the section is hidden and no card is
        // inflated.
        if (new ArrayList<>(event.tipIds).isEmpty()) {
            tipsContainer.setVisibility(View.GONE);
        } else {
            for (String id : new ArrayList<>(event.tipIds)) {
                // Ids missing from the cache are skipped without notice, and a cached item that is
                // not a Tip throws ClassCastException at the cast.
                if (DataLoader.itemCache.containsKey(id)) {
                    tips.add((Tip) DataLoader.itemCache.get(id));
                }
            }
            LinearLayout container = tipsContainer.findViewById(R.id.tipster_tips_rows_container);

            // Example: three ids with one cached give one card, and with none cached the section
            // is hidden below.
            if (tips.size() > 0) {
                TextView tipsLabel = tipsContainer.findViewById(R.id.tipster_tips_label);
                tipsLabel.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);

                for (Tip tip : tips) {
                    boolean nightMode = PredictOr.nightMode;
                    // Passing container with attachToRoot false gives the card layout params for
                    // that parent. The card is added explicitly further down.
                    CardView cardView = (CardView) getLayoutInflater().inflate(R.layout.row_tip_compact, container, false);
                    cardView.setCardBackgroundColor(nightMode ? AppTheme.ThemeColors.cardBackground
                            : AppTheme.ThemeColors.lightBackground);

                    TextView text = cardView.findViewById(R.id.tip);
                    TextView tipsterName = cardView.findViewById(R.id.tipster_name);
                    TextView yieldLabel = cardView.findViewById(R.id.tipster_yield_label);
                    TextView yield = cardView.findViewById(R.id.tipster_yield);
                    TextView source = cardView.findViewById(R.id.tipster_source);
                    int textColor = nightMode ? Color.WHITE : Color.BLACK;
                    text.setTextColor(textColor);
                    tipsterName.setTextColor(textColor);
                    yieldLabel.setTextColor(textColor);
                    yield.setTextColor(textColor);
                    source.setTextColor(nightMode ? AppTheme.ThemeColors.mutedText : AppTheme.ThemeColors.hintText);
                    text.setText(tip.text);
                    tipsterName.setText(tip.tipsterName);
                    yield.setText(tip.tipsterYield);
                    source.setText(tip.source);
                    // All cards share one listener instance, so the tip url stored as the tag is
                    // what tells them apart.
                    cardView.setTag(tip.url);
                    cardView.setOnClickListener(tipClickListener);

                    container.addView(cardView);
                }
            } else {
                tipsContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tipster_tips, container, false);
    }
}
