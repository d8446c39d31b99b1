/*
 * Builds the predictions screen of one event: odds boxes, a recap of how the providers' picks
 * split, and one row per provider. loadContent derives a sport id and styles the labels. It then
 * calls populateOutcomesWrapperUI, which filters providers by a stored on/off flag, groups their
 * picks into four maps by market, builds the market tabs and draws the match market through
 * populateOutcome. StatsListener is built with the same maps, container and index-to-code map.
 * populateOutcome records the market it drew in the container's tag, so a request for the same
 * market is skipped.
 */
package app.event.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.shared.common.util.FontUtils;
import app.ads.AdsManager;
import app.predictor.main.model.DetailedProvider;
import app.model.Event.SportType;
import app.predictor.main.model.Provider;
import app.filter.ui.FineMenu;
import app.filter.ui.FineMenu.MenuButton;
import support.app.AppTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Every method here reads the inherited event field without a null check, so it must be set before
 * loadContent runs.
 */
public class PredictionsFragment extends BaseEventFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * A single listener instance is attached to every provider row; each row carries its provider
     * link as the view tag set in populateOutcome.
     */
    public final View.OnClickListener clickListener = UrlTagClickListener.instance;

    public PredictionsFragment() {
    }

    @Override
    public void loadContent() {
        // Without an inflated view nothing can be found or styled, so a call before onCreateView
        // or after the view is destroyed does nothing.
        if (getView() == null) {
            return;
        }

        // sportId falls back to the logo resource when the sport type is missing, and stays 0 when
        // both are absent. It is then passed to the votes listener, the tabs and every recap row.
        int sportId = 0;
        if (event.sportType != null) {
            sportId = FontUtils.sportIdOf(event.sportType);
        } else if (event.logoResource != null) {
            sportId = FontUtils.logoIdOf(event.logoResource);
        }

        // EVENT PREDICTION LABEL
        TextView predictionLabel = getView().findViewById(R.id.prediction_label);
        // The text color follows the global night-mode flag as it is when loadContent runs; the
        // same choice repeats for every label below.
        predictionLabel.setTextColor(PredictOr.nightMode ? Color.WHITE
                        : Color.BLACK);

        TextView votesLabel = getView().findViewById(R.id.votes_label);
        votesLabel.setTextColor(PredictOr.nightMode ? Color.WHITE
                        : Color.BLACK);
        // setOnClickListener replaces any earlier handler, so repeated loads do not stack votes
        // listeners.
        votesLabel.setOnClickListener(new VotesClickListener(this, sportId));

        // Tabs, recap and provider rows are built before the odds block. A failure inside the
        // initial match table is caught there and hides only the outcomes section, so the odds
        // still render.
        populateOutcomesWrapperUI(sportId);

        if (getView() != null) {
            LinearLayout oddsLayout = getView()
                    .findViewById(R.id.odds);
            // Odds are strings in home, optional draw, away order; an empty list hides the whole
            // odds block.
            if (this.event.getOdds().size() > 0) {
                TextView oddsLabel = oddsLayout
                        .findViewById(R.id.odds_label);
                oddsLabel.setTextColor(PredictOr.nightMode ? Color.WHITE
                                : Color.BLACK);
                View drawContainer = oddsLayout
                        .findViewById(R.id.draw_odds_container);
                TextView homeValue = oddsLayout
                        .findViewById(R.id.home_odds_value);
                TextView awayValue = oddsLayout
                        .findViewById(R.id.away_odds_value);
                homeValue
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.odds_value_night
                                        : R.drawable.odds_value);

                awayValue
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.odds_value_night
                                        : R.drawable.odds_value);

                oddsLayout
                        .findViewById(R.id.home_odds_label)
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.odds_label_night
                                        : R.drawable.odds_label);

                oddsLayout
                        .findViewById(R.id.away_odds_label)
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.odds_label_night
                                        : R.drawable.odds_label);
                homeValue.setText(this.event.getOdds().get(0));
                // Three entries mean a draw price sits in the middle: ["1.80","3.40","4.20"] fills
                // home, draw and away. Any other size uses index 1 as the away price and collapses
                // the draw box.
                if (this.event.getOdds().size() == 3) {
                    TextView drawValue = oddsLayout
                            .findViewById(R.id.draw_odds_value);
                    oddsLayout
                            .findViewById(R.id.draw_odds_label)
                            .setBackgroundResource(!PredictOr.nightMode ? R.drawable.odds_label
                                            : R.drawable.odds_label_night);

                    drawValue
                            .setBackgroundResource(!PredictOr.nightMode ? R.drawable.odds_value
                                            : R.drawable.odds_value_night);
                    drawValue.setText(this.event.getOdds().get(1));
                    awayValue.setText(this.event.getOdds().get(2));
                } else {
                    awayValue.setText(this.event.getOdds().get(1));
                    drawContainer.setVisibility(View.GONE);
                }
                // Visibility is set on both branches, so the block matches the current event
                // whichever branch runs.
                oddsLayout.setVisibility(View.VISIBLE);
            } else {
                oddsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        // This is checked on every resume, so the ad slot disappears once ad-free becomes active
        // without rebuilding the screen.
        if (AdsManager.getInstance().isAdFreeActive()) {
            FrameLayout ad = getView().findViewById(R.id.ad_container);
            ad.setVisibility(View.GONE);
        }
    }

    /**
     * Every tab button gets the same style. Start and end margins are 16 converted by
     * FontUtils.dpToPx, and the horizontal margin is a quarter of that, e.g. 32px and 8px when the
     * conversion doubles. Without a context all three margins stay 0. Selected tabs use the filled
     * outcome drawable with white text.
     */
    public final MenuButton createTab(String text) {
        int margin = 0;
        int dp = 0;
        if (getContext() != null) {
            dp = (int) FontUtils.dpToPx(16, getContext());
            margin = dp / 4;
        }

        MenuButton button = new MenuButton();
        button.text = text;
        button.startMargin = dp;
        button.endMargin = dp;
        button.horizontalMargin = margin;
        button.setTextColor(AppTheme.ThemeColors.hintText);
        button.selectedIconRes = R.drawable.button_outcome_selected;
        button.iconRes = R.drawable.button_outcome_unselected;
        button.selectedTextColor = Color.WHITE;
        button.typeface = FontUtils.boldTypeface(getContext());
        return button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // parent itself.
        return inflater.inflate(R.layout.fragment_predictions, parent, false);
    }

    /**
     * Inflates one recap line showing a name and its percentage, and returns it so callers can tag
     * it. A comma separator is turned into a dot before parsing, so "66,67" and "66.67" both give
     * 66.67; a non-numeric string throws NumberFormatException. A position of 0 or more inserts at
     * that child index, and a negative one appends.
     */
    @SuppressLint("SetTextI18n")
    public final View addOutcomeRow(ViewGroup root, String name, String percentage, int position, int sportId) {
        float percentageVal = Float.parseFloat(percentage.replace(",", "."));

        ViewGroup containerRow = (ViewGroup) getLayoutInflater().inflate(R.layout.row_outcome_recap_content, root, false);
        TextView label = containerRow.findViewById(R.id.outcome_label);
        TextView value = containerRow.findViewById(R.id.outcome_value);
        CardView percentageCard = containerRow.findViewById(R.id.outcome_percent);

        label.setText(name);
        value.setText(percentage + "%");

        label.setTextColor(PredictOr.nightMode ? Color.WHITE
                        : Color.BLACK);

        value.setTextColor(PredictOr.nightMode ? Color.WHITE
                        : Color.BLACK);
        if (position >= 0) {
            root.addView(containerRow, position);
        } else {
            root.addView(containerRow);
        }

        // The parsed percentage becomes the card's layout weight, so its width scales with the
        // share inside its LinearLayout parent; the cast requires that parent type.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentageCard.getLayoutParams();
        params.weight = percentageVal;
        percentageCard.setLayoutParams(params);
        // The int passed as sportId is used directly as the card's background color value.
        percentageCard.setCardBackgroundColor(sportId);
        return containerRow;
    }

    /**
     * Shows the table of the chosen tab. type is the tab's code from types ("match", "uo", "gng"
     * or "cs"); an unknown code shows an empty table.
     */
    public final void showOutcomeTab(FineMenu menu, String type, LinkedHashMap<Integer, String> types,
                                     LinkedHashMap<String, String[]> match, LinkedHashMap<String, String[]> uo,
                                     LinkedHashMap<String, String[]> gng, LinkedHashMap<String, String[]> cs,
                                     LinearLayout container, LinkedHashMap<String, ArrayList<Integer>> percentages, int sportId) {
        // pick the data set shown for the selected outcome tab
        LinkedHashMap<String, String[]> data;
        switch (type) {
            case "cs":
                data = cs;
                break;
            case "uo":
                data = uo;
                break;
            case "gng":
                data = gng;
                break;
            case "match":
                data = match;
                break;
            default:
                data = new LinkedHashMap<>();
                break;
        }
        // An unknown code still reaches populateOutcome with an empty map, which clears the
        // container and stores that code as its tag.
        populateOutcome(container, data, type, percentages, sportId);
    }

    /**
     * Rebuilds root as a recap block followed by one row per provider for the market type. scores
     * maps a provider key to {pick, link}. percentages is read only for "match".
     */
    public final void populateOutcome(LinearLayout root, LinkedHashMap<String, String[]> scores, String type, LinkedHashMap<String, ArrayList<Integer>> percentages, int sportId) {
        Object predictionType = root.getTag();
        if (predictionType instanceof String) {
            // The same market is already on screen, so existing views are kept, e.g. when the
            // selected tab is tapped again.
            if (predictionType.equals(type)) {
                return;
            }
        }

        // The tag is written before the rebuild, so if drawing throws part way, a later call with
        // the same type is still skipped.
        root.setTag(type);

        root.removeAllViews();

        // Sorting the keys alphabetically fixes both the counting order and the order of provider
        // rows, whatever order the map was filled in.
        ArrayList<String> providers = new ArrayList<>(scores.keySet());
        Collections.sort(providers);

        //Fill up recap table only for those events that have predictions from at least one provider
        String draw = getString(R.string.draw);
        String yes = getString(R.string.goal);
        String no = getString(R.string.no_goal);
        String under = getString(R.string.under);
        String over = getString(R.string.over);
        // Counts how many providers chose each outcome, keyed by the label shown in the recap. For
        // match, over/under and goal/no goal, each label is seeded with 0, so an outcome nobody
        // picked still appears.
        LinkedHashMap<String, Integer> outcomeRecap = new LinkedHashMap<>();
        for (String provider : providers) {
            String[] score = scores.get(provider);
            String outcomeTag = null;
            if (score != null) {
                outcomeTag = score[0];
            }

            switch (type) {
                case "match":
                    if (!outcomeRecap.containsKey(this.event.homeTeam)) {
                        outcomeRecap.put(this.event.homeTeam, 0);
                    }

                    if (this.event.sportType != null) {
                        if (this.event.sportType.equals(SportType.SOCCER) || this.event.sportType.equals(SportType.ICE_HOKEY)) {
                            if (!outcomeRecap.containsKey(draw)) {
                                outcomeRecap.put(draw, 0);
                            }
                        }
                    }

                    if (!outcomeRecap.containsKey(this.event.awayTeam)) {
                        outcomeRecap.put(this.event.awayTeam, 0);
                    }

                    // A pick can name several outcomes: "1X" adds one to both home and draw.
                    if (outcomeTag != null && outcomeTag.contains("1")) {
                        outcomeRecap.put(this.event.homeTeam, outcomeRecap.get(this.event.homeTeam) + 1);
                    }
                    if (outcomeTag.contains("X")) {
                        outcomeRecap.put(draw, outcomeRecap.get(draw) + 1);
                    }
                    if (outcomeTag.contains("2")) {
                        outcomeRecap.put(this.event.awayTeam, outcomeRecap.get(this.event.awayTeam) + 1);
                    }

                    break;

                case "uo":
                    if (!outcomeRecap.containsKey(under)) {
                        outcomeRecap.put(under, 0);
                    }
                    if (!outcomeRecap.containsKey(over)) {
                        outcomeRecap.put(over, 0);
                    }

                    // For over/under the pick string is itself the key. populateOutcomesWrapperUI
                    // stores the same localized under/over words, so each pick lands on a seeded
                    // entry.
                    outcomeRecap.put(outcomeTag, outcomeRecap.get(outcomeTag) + 1);
                    break;
                case "gng":
                    if (!outcomeRecap.containsKey(yes)) {
                        outcomeRecap.put(yes, 0);
                    }
                    if (!outcomeRecap.containsKey(no)) {
                        outcomeRecap.put(no, 0);
                    }

                    // This uses the same scheme as over/under, with the goal and no-goal strings
                    // as keys.
                    outcomeRecap.put(outcomeTag, outcomeRecap.get(outcomeTag) + 1);
                    break;
                case "cs":
                    // Correct scores have no fixed set, so each distinct score such as "2-1" gets
                    // its own entry the first time it is seen.
                    if (!outcomeRecap.containsKey(outcomeTag)) {
                        outcomeRecap.put(outcomeTag, 0);
                    }

                    outcomeRecap.put(outcomeTag, outcomeRecap.get(outcomeTag) + 1);
            }
        }

        String DRAW = getString(R.string.draw);

        // A float makes the divisions below produce fractions: 2 of 3 providers gives 2 / 3.0 *
        // 100 = 66.666…, formatted as "66.67".
        float numberOfProviders = providers.size();

        // With no providers, no recap block is added and the container stays empty.
        if (numberOfProviders > 0) {
            View recapView = getLayoutInflater().inflate(R.layout.row_outcome_recap, root, false);
            LinearLayout recapContainer = recapView.findViewById(R.id.outcome_recap_container);
            recapContainer.setBackgroundColor(PredictOr.nightMode
                            ? AppTheme.ThemeColors.cardBackground
                            : AppTheme.ThemeColors.lightBackground);

            switch (type) {
                case "match":
                    // outcomeRecap.get returns null for a label that was never seeded, and
                    // unboxing it throws; the catch then shows 0.00. Locale.ENGLISH keeps the dot
                    // separator whatever the device locale, which addOutcomeRow parses.
                    try {
                        String home = String.format(Locale.ENGLISH, "%.2f",
                                outcomeRecap.get(this.event.homeTeam) / numberOfProviders * 100);
                        addOutcomeRow(recapContainer, this.event.homeTeam, home, -1, sportId);
                    } catch (Exception e) {
                        addOutcomeRow(recapContainer, this.event.homeTeam, "0.00", -1, sportId);
                    }

                    // The draw row is added only for soccer and ice hockey, matching how the
                    // counts were seeded.
                    if (this.event.sportType != null) {
                        if (this.event.sportType.equals(SportType.SOCCER) || this.event.sportType.equals(SportType.ICE_HOKEY)) {
                            try {
                                String drawPercent = String.format(Locale.ENGLISH, "%.2f",
                                        outcomeRecap.get(DRAW) / numberOfProviders * 100);
                                addOutcomeRow(recapContainer, DRAW, drawPercent, -1, sportId);
                            } catch (Exception e3) {
                                addOutcomeRow(recapContainer, DRAW, "0.00", -1, sportId);
                            }
                        }
                    }

                    try {
                        String away = String.format(Locale.ENGLISH, "%.2f",
                                outcomeRecap.get(this.event.awayTeam) / numberOfProviders * 100);
                        addOutcomeRow(recapContainer, this.event.awayTeam, away, -1, sportId);
                    } catch (Exception e4) {
                        addOutcomeRow(recapContainer, this.event.awayTeam, "0.00", -1, sportId);
                    }
                    break;

                case "uo":
                    // These labels come from the same resources as the count keys, so the lookups
                    // match.
                    String underLabel = getString(R.string.under);
                    String overLabel = getString(R.string.over);
                    try {
                        String underPercent = String.format(Locale.ENGLISH, "%.2f",
                                outcomeRecap.get(underLabel) / numberOfProviders * 100);
                        addOutcomeRow(recapContainer, underLabel, underPercent, -1, sportId);
                    } catch (Exception e6) {
                        addOutcomeRow(recapContainer, underLabel, "0.00", -1, sportId);
                    }

                    try {
                        String overPercent = String.format(Locale.ENGLISH, "%.2f",
                                outcomeRecap.get(overLabel) / numberOfProviders * 100);
                        addOutcomeRow(recapContainer, overLabel, overPercent, -1, sportId);
                    } catch (Exception e7) {
                        addOutcomeRow(recapContainer, overLabel, "0.00", -1, sportId);
                    }
                    break;
                case "gng":
                    String yesLabel = getString(R.string.goal);
                    String noLabel = getString(R.string.no_goal);
                    try {
                        String yesPercent = String.format(Locale.ENGLISH, "%.2f",
                                outcomeRecap.get(yesLabel) / numberOfProviders * 100);
                        addOutcomeRow(recapContainer, yesLabel, yesPercent, -1, sportId);
                    } catch (Exception e8) {
                        addOutcomeRow(recapContainer, yesLabel, "0.00", -1, sportId);
                    }

                    try {
                        String noPercent = String.format(Locale.ENGLISH, "%.2f",
                                outcomeRecap.get(noLabel) / numberOfProviders * 100);
                        addOutcomeRow(recapContainer, noLabel, noPercent, -1, sportId);
                    } catch (Exception e9) {
                        addOutcomeRow(recapContainer, noLabel, "0.00", -1, sportId);
                    }
                    break;
                case "cs":
                    for (Map.Entry<String, Integer> outcome : outcomeRecap.entrySet()) {
                        float percent = 0;
                        try {
                            percent = outcome.getValue() / numberOfProviders * 100;
                        } catch (Exception e) {
                        }

                        // rows stay sorted by descending percentage
                        int position = 0;
                        // Counts the rows whose stored percentage is at least the new one, which
                        // gives the insertion index. With rows at 50 and 25 on screen, a new 25
                        // goes to index 2, after its equal, and a 40 goes to index 1. Each row
                        // needs a Float tag, which is set right after its insertion.
                        for (int i = 0; i < recapContainer.getChildCount(); i++) {
                            if ((Float) recapContainer.getChildAt(i).getTag() >= percent) {
                                position++;
                            }
                        }

                        View row = addOutcomeRow(recapContainer, outcome.getKey(),
                                String.format(Locale.ENGLISH, "%.2f", percent), position, sportId);
                        row.setTag(percent);
                    }
                    break;
            }
            ViewGroup.LayoutParams recapParams = recapView.getLayoutParams();
            // The recap height is fixed from the outcome count: 24 plus 38 per outcome, e.g. three
            // outcomes give 138 before conversion to pixels.
            recapParams.height = (int) FontUtils.dpToPx(24 + 38 * outcomeRecap.size(), root.getContext());
            root.addView(recapView, recapParams);
        }

        //FILL UP TABLE WITH OTHER COLS AND ROWS

        for (String provider : providers) {
            // Each map value is {pick, link}, as built in populateOutcomesWrapperUI.
            String[] score = scores.get(provider);
            String prediction = score[0];
            ArrayList<Integer> percentage = null;
            // Only the match market shows per-provider percentages. A provider without any gets an
            // empty list, which blanks the values below but keeps the strip.
            if ("match".equals(type)) {
                if (percentages.containsKey(provider)) {
                    percentage = percentages.get(provider);

                } else {
                    percentage = new ArrayList<>();
                }
            }
            String link = score[1];
            ViewGroup row = (ViewGroup) getLayoutInflater().inflate(R.layout.row_provider, root, false);
            TextView providerName = row.findViewById(R.id.name);
            TextView predictionView = row.findViewById(R.id.prediction);
            LinearLayout predictionPercentages = row.findViewById(R.id.prediction_percentages);

            predictionView.setBackgroundResource(PredictOr.nightMode ? R.drawable.verdict_night
                            : R.drawable.verdict);

            if (percentage != null) {
                TextView home_percentages = predictionPercentages
                        .findViewById(R.id.home_percentages);
                TextView away_percentages = predictionPercentages
                        .findViewById(R.id.away_percentages);
                TextView draw_percentages = predictionPercentages
                        .findViewById(R.id.draw_percentages);
                home_percentages
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.verdict_percent_night
                                        : R.drawable.verdict_percent);
                away_percentages
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.verdict_percent_night
                                        : R.drawable.verdict_percent);
                draw_percentages
                        .setBackgroundResource(PredictOr.nightMode ? R.drawable.verdict_percent_night
                                        : R.drawable.verdict_percent);
                int percentagesSize = percentage.size();
                // Two or three values map to home, optional draw and away. A value is bold only
                // when it is strictly greater than every other, so a tie like [40, 40, 20] leaves
                // all three regular.
                if (percentagesSize == 3 || percentagesSize == 2) {
                    draw_percentages
                            .setVisibility(percentagesSize == 2 ? View.GONE
                                            : View.VISIBLE);
                    home_percentages.setText(String.valueOf(percentage.get(0)));
                    if (percentagesSize == 3) { // 3 outcomes and 3 percentages
                        home_percentages
                                .setTypeface((percentage.get(0) > percentage.get(1))
                                        && (percentage.get(0) > percentage.get(2)) ? FontUtils.boldTypeface(getContext())
                                                : FontUtils.regularTypeface(getContext()));
                        draw_percentages
                                .setTypeface((percentage.get(1) > percentage.get(0))
                                        && (percentage.get(1) > percentage.get(2)) ? FontUtils.boldTypeface(getContext())
                                                : FontUtils.regularTypeface(getContext()));

                        away_percentages
                                .setTypeface((percentage.get(2) > percentage.get(0))
                                        && (percentage.get(2) > percentage.get(1)) ? FontUtils.boldTypeface(getContext())
                                                : FontUtils.regularTypeface(getContext()));
                        draw_percentages
                                .setText(String.valueOf(percentage.get(1)));
                        away_percentages
                                .setText(String.valueOf(percentage.get(2)));
                    } else { // 2 percentages
                        home_percentages
                                .setTypeface((percentage.get(0) > percentage.get(1))
                                        ? FontUtils.boldTypeface(getContext()) : FontUtils.regularTypeface(getContext()));

                        away_percentages
                                .setTypeface((percentage.get(1) > percentage.get(0))
                                        ? FontUtils.boldTypeface(getContext()) : FontUtils.regularTypeface(getContext()));

                        away_percentages
                                .setText(String.valueOf(percentage.get(1)));
                    }
                } else {
                    // Any other count blanks the values. INVISIBLE keeps the same width as rows
                    // that show numbers, while sports without a draw remove the draw slot entirely
                    // with GONE.
                    home_percentages.setVisibility(View.INVISIBLE);
                    if (this.event.sportType != null
                            && (this.event.sportType.equals(SportType.SOCCER) || this.event.sportType.equals(SportType.ICE_HOKEY))) {
                        draw_percentages.setVisibility(View.INVISIBLE);
                    } else {
                        draw_percentages.setVisibility(View.GONE);
                    }

                    away_percentages.setVisibility(View.INVISIBLE);
                }
            } else {
                // The other markets drop the percentage strip altogether.
                predictionPercentages.setVisibility(View.GONE);
            }
            providerName.setText(provider);
            predictionView.setText(prediction);
            // The link is stored as the row's tag, and the shared click listener receives the
            // clicked row as its view.
            row.setTag(link);
            row.setOnClickListener(this.clickListener);
            root.addView(row);
        }
    }

    /**
     * Splits the enabled providers into four market maps keyed by provider key, each value being
     * {pick text, link}, then builds the tabs and draws the match market. Insertion order follows
     * event.providers, but populateOutcome sorts the keys again.
     */
    private void populateOutcomesWrapperUI(int sportId) {
        LinkedHashMap<String, String[]> matchPredictions = new LinkedHashMap<>();
        LinkedHashMap<String, ArrayList<Integer>> percentages = new LinkedHashMap<>();
        LinkedHashMap<String, String[]> overUnderPredictions = new LinkedHashMap<>();
        LinkedHashMap<String, String[]> goalNoGoalPredictions = new LinkedHashMap<>();
        LinkedHashMap<String, String[]> correctScorePredictions = new LinkedHashMap<>();

        LinearLayout wrapper = getView().findViewById(R.id.outcome_content);

        SharedPreferences sharedPreferences = getView().getContext().getSharedPreferences("providers", Context.MODE_PRIVATE);

        for (Provider provider : this.event.providers) {
            // Providers default to enabled; only a stored 0 under their key in the "providers"
            // preferences removes them from every market.
            int enabled = sharedPreferences.getInt(provider.key, 1);
            if (enabled == 0)
                continue;

            // Every enabled provider enters the match market, whatever other markets it covers.
            matchPredictions
                    .put(provider.key /* providerKey */,
                            new String[] { provider.outcome,
                                    provider.link /* page link */ });

            // Only non-empty lists are kept, so a provider without percentages gets the empty-list
            // path in populateOutcome.
            if (!provider.percentages.isEmpty()) {
                percentages
                        .put(provider.key /* providerKey */,
                                provider.percentages);
            }
            if (provider instanceof DetailedProvider) {
                DetailedProvider dp = (DetailedProvider) provider;
                // A value of 0 means under and any other value means over. The localized word is
                // stored so it matches the recap keys seeded in populateOutcome; goal/no goal
                // below follows the same rule, with 0 meaning goal.
                if (dp.overUnder != null) {
                    overUnderPredictions
                            .put(provider.key /* providerKey */,
                                    new String[] {
                                            getString(dp.overUnder == 0 ? R.string.under : R.string.over), provider.link });
                }

                if (dp.goalNoGoal != null) {
                    goalNoGoalPredictions
                            .put(provider.key /* providerKey */,
                                    new String[] {
                                            getString(dp.goalNoGoal == 0 ? R.string.goal
                                                            : R.string.no_goal), provider.link });
                }

                // correctScore is read as {home, away} and formatted as, for example, "2-1", which
                // also serves as the recap key.
                if (dp.correctScore != null) {
                    correctScorePredictions
                            .put(provider.key /* providerKey */,
                                    new String[] {
                                            String.format(
                                                    Locale.ENGLISH, "%d-%d",
                                                            dp.correctScore[0], dp.correctScore[1]), provider.link });
                }
            }
        }

        if (getView() != null) {
            ArrayList<MenuButton> buttons = new ArrayList<>();
            LinkedHashMap<Integer, String> predictionsTypes = new LinkedHashMap<>();
            // Tabs follow the order match, over/under, goal/no goal, correct score. Each code's
            // index is the map's current size, so the indexes stay consecutive.
            if (matchPredictions.size() > 0) {
                buttons.add(createTab(getString(R.string.match)));
                predictionsTypes.put(predictionsTypes.size(), "match");
            }
            if (overUnderPredictions.size() > 0) {
                buttons.add(createTab(getString(R.string.under_over)));
                predictionsTypes.put(predictionsTypes.size(), "uo");
            }
            if (goalNoGoalPredictions.size() > 0) {
                buttons.add(createTab(getString(R.string.goal_no_goal)));
                predictionsTypes.put(predictionsTypes.size(), "gng");
            }
            if (correctScorePredictions.size() > 0) {
                buttons.add(createTab(getString(R.string.correct_score)));
            }

            ViewGroup tabsContainer = getView().findViewById(R.id.tabs_container);
            // With one market or none there is nothing to switch between, so the tab row is hidden
            // and only the match table is shown.
            if (buttons.size() > 1) {
                MenuButton[] buttonsArray = new MenuButton[buttons.size()];
                // With match, over/under and correct score present, the map holds {0: match, 1:
                // uo} and there are three buttons. The loop then adds 2, 3 and 4 as cs, so index
                // 2, the correct-score tab, resolves to cs, and 3 and 4 match no tab.
                for (int i = 0; i < buttons.size(); i++) {

                    buttonsArray[i] = buttons.get(i);
                    // indexes not taken by the types above map to correct score
                    predictionsTypes.put(
                            predictionsTypes.size(),
                            "cs");
                }
                FineMenu prediction_types = new FineMenu();
                prediction_types.boldSelected = true;
                prediction_types.setUnselectedAlpha(0.8f);
                prediction_types.buttons = buttonsArray;
                prediction_types.scrollable = true;
                // The listener gets the same maps and container used for the default draw, so a
                // tab switch works from the data already grouped here.
                prediction_types.listener = new StatsListener(
                        this, predictionsTypes, matchPredictions,
                        overUnderPredictions, goalNoGoalPredictions,
                        correctScorePredictions, wrapper, percentages,
                        sportId);
                prediction_types.attachTo(tabsContainer);
            } else {
                tabsContainer.setVisibility(View.GONE);
            }
        }

        // The match market is drawn first in every case, which leaves "match" as the container
        // tag. If drawing throws, the whole outcomes section is hidden rather than left with a
        // partial table.
        try {
            populateOutcome(wrapper, matchPredictions,
                    "match",
                    percentages, sportId);
        } catch (Exception e) {
            getView().findViewById(R.id.outcomes_root_container).setVisibility(
                    View.GONE);
        }
    }
}
