/*
 * Builds a match's history tab: each team's recent results as coloured score chips, head-to-head
 * matches, streaks for both teams, home and away, and a league standings table that loads later.
 * loadContent fills the form, head-to-head and streak cards from collections already held on the
 * event. The first time the tab becomes visible, onUserVisibilityChanged fills the standings card
 * with ten placeholder cards and queues a fetch on DataLoader's executor, handing the fragment and
 * containers to a StandingsCallback. populateStandings later swaps the placeholders for one group
 * from the standings field, picked by index. The smaller helpers each inflate or size one kind of
 * row and append it to a given container.
 */
package app.event.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;

import app.shared.common.util.FontUtils;
import app.ads.DataLoader;
import app.ads.FetchListRunnable;
import app.ads.ui.StandingsCallback;
import app.model.EventItem;
import app.event.core.model.HeadToHeadMatch;
import app.event.core.model.StandingsGroup;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.StyledExtraBoldTextView;

import support.app.AppTheme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

public class HistoryStatsFragment extends BaseEventFragment  {

    public static final int DEFAULT_VALUE = 0;


    /**
     * Spinner adapter that shows the name of each standings group; getItem returns the position
     * itself rather than the group, so a selection is an index into teams, which is the form
     * populateStandings takes.
     */
    public static class TeamSpinnerAdapter extends BaseAdapter {
        public final ArrayList<StandingsGroup> teams;
        public LayoutInflater inflater;

        public TeamSpinnerAdapter(Context context, ArrayList<StandingsGroup> teams) {
            this.inflater = LayoutInflater.from(context);
            this.teams = teams;
        }

        @Override
        public int getCount() {
            return teams.size();
        }

        /**
         * Returns the index, not the StandingsGroup, so callers look the group up in teams
         * themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The inflated row's root must itself be a TextView, because the holder casts the
                // whole view to one.
                convertView = inflater.inflate(R.layout.row_spinner_item,  null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView;
                // Text colour follows night mode only when a row is first created; recycled rows
                // keep the colour they got then and only their text is rebound.
                holder.label.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.label.setText(teams.get(position).name);

            return convertView;
        }

        public static class ViewHolder {
            public TextView label;
        }
    }

    /**
     * The fragment and the standings content container that a spinner selection fills.
     */
    public static class FilterHolder {
        public HistoryStatsFragment fragment;
        public LinearLayout contentContainer;

        public FilterHolder(HistoryStatsFragment fragment, LinearLayout contentContainer) {
            this.fragment = fragment;
            this.contentContainer = contentContainer;
        }
    }

    /**
     * Set the first time the tab becomes visible, so the standings request is queued once per
     * fragment instance; this class never clears it.
     */
    public boolean loaded = false;
    /**
     * Groups drawn by populateStandings, which leaves the standings container untouched while this
     * is null.
     */
    public ArrayList<StandingsGroup> standings = null;

    @Override
    public void loadContent() {
        // Without an inflated view there are no ids to find, so nothing is built.
        if (rootView == null)
            return;

        View historyContainer = rootView.findViewById(R.id.history_container);

        ArrayList<Pair<Integer, Integer>> homePerformance = event.homePerformance;
        ArrayList<Pair<Integer, Integer>> awayPerformance = event.awayPerformance;
        ArrayList<HeadToHeadMatch> headToHead = event.headToHead;
        LinkedHashMap<String, ArrayList<Pair<String, String>>> headToHeadStreaks = event.headToHeadStreaks;
        LinkedHashMap<String, ArrayList<Pair<String, String>>> teamStreaks = event.teamStreaks;

        // None of the five event collections is null-checked, so the event must supply them, empty
        // if need be. Form counts as missing only when both teams lack results, and streaks only
        // when both maps are empty.
        boolean noStreaks = headToHeadStreaks.size() == 0 && teamStreaks.size() == 0;
        boolean noH2H = headToHead.size() == 0;
        boolean noForm = homePerformance.size() == 0 && awayPerformance.size() == 0;

        // The section is hidden only when there are no streaks, no form and no matches.
        if (noStreaks && noForm && noH2H) {
            historyContainer.setVisibility(View.GONE);
            return;
        }

        TextView label = historyContainer.findViewById(R.id.history_label);
        label.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);

        CardView formCard = historyContainer.findViewById(R.id.team_form);
        if (noForm) {
            formCard.setVisibility(View.GONE);
        } else {
            formCard.setCardBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);

            // set labels color
            TextView formLabel = historyContainer.findViewById(R.id.team_form_label);
            formLabel.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
            // Rows are appended to this container and never cleared here, so each call adds
            // another title and row set for each team.
            LinearLayout rowsContainer = historyContainer.findViewById(R.id.team_form_rows_container);
            LinearLayout valuesContainer;

            //home team
            addSectionTitle(rowsContainer, event.homeTeam);
            // A team with no results gets a placeholder label under its title, while the other
            // team's chips still show.
            if (homePerformance.size() == 0) {
                addEmptyLabel(rowsContainer);
            } else {
                // One team's chips sit side by side in a new horizontal row placed under that
                // team's title.
                valuesContainer = new LinearLayout(rootView.getContext());
                valuesContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowsContainer.addView(valuesContainer);
                for (Pair<Integer, Integer> p : homePerformance) {
                    addPerformanceRow(valuesContainer, p);
                }
            }

            //away team
            addSectionTitle(rowsContainer, event.awayTeam);
            if (awayPerformance.size() == 0) {
                addEmptyLabel(rowsContainer);
            } else {
                valuesContainer = new LinearLayout(rootView.getContext());
                valuesContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowsContainer.addView(valuesContainer);
                for (Pair<Integer, Integer> p : awayPerformance) {
                    addPerformanceRow(valuesContainer, p);
                }
            }
        }

        // Both cards are looked up here because the head-to-head card holds match rows and also
        // the head-to-head streaks added further down.
        CardView h2hContainerCard = (CardView)historyContainer.findViewById(R.id.head_2_head_card);
        CardView teamsContainerCard = (CardView)historyContainer.findViewById(R.id.teams_card);
        if (!noH2H) {
            h2hContainerCard.setCardBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);

            // set labels color
            label = historyContainer.findViewById(R.id.h2h_label);
            label.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
            LinearLayout rowsContainer = (LinearLayout) h2hContainerCard.findViewById(R.id.head_2_head_rows_container);

            // One Calendar is reused for every row, with its time reset before each date is
            // formatted.
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            for (HeadToHeadMatch m : headToHead) {
                Pair<Integer, Integer> score = m.score;
                LinearLayout vLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row_h2h, rowsContainer, false);

                TextView v;
                v = vLayout.findViewById(R.id.date);

                TextView home = vLayout.findViewById(R.id.home);
                TextView away = vLayout.findViewById(R.id.away);
                TextView scoreTv = vLayout.findViewById(R.id.score);

                v.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
                home.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
                away.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
                scoreTv.setTextColor(0xffffffff);

                // m.date is treated as seconds; widening to long before multiplying by 1000 keeps
                // the millisecond value out of int arithmetic, where a value such as 1,700,000,000
                // seconds would overflow.
                calendar.setTimeInMillis((long)m.date * 1000);
                // Gives day, short month name, year and 24-hour time, such as "05 Mar 2021 -
                // 18:30".
                String date = DateFormat.format("dd MMM yyyy - HH:mm", calendar).toString();
                v.setText(date);

                // The losing side's name fades to 35% opacity and a draw fades both to 65%: a 2-1
                // score dims the away name, a 1-1 score dims both.
                if (score.first > score.second) {
                    // home wins
                    away.setAlpha(0.35f);
                } else if (score.second > score.first) {
                    // away wins
                    home.setAlpha(0.35f);
                } else {
                    // draw
                    home.setAlpha(.65f);
                    away.setAlpha(.65f);
                }

                // Every head-to-head score gets the neutral draw background; only the name opacity
                // shows who won.
                scoreTv.setBackgroundResource(R.drawable.button_draw);
                home.setText(m.home);
                // Each match stores only its home name, so the away label is whichever event team
                // is not m.home; when m.home matches neither team, the event's home team is shown.
                away.setText(event.homeTeam.equals(m.home) ? event.awayTeam : event.homeTeam);
                // A zero margin keeps the score chip flush inside the row layout.
                bindScore(scoreTv, score, 0);

                rowsContainer.addView(vLayout);
            }
        }

        // With no streaks at all, the head-to-head card stays only if match rows were added above,
        // and the team streaks card is hidden.
        if (noStreaks) {
            if (noH2H)
                h2hContainerCard.setVisibility(View.GONE);
            teamsContainerCard.setVisibility(View.GONE);
        } else {
            // The head-to-head card was styled above only when it had matches, so it is styled
            // here when it may show streaks alone.
            if (noH2H) {
                h2hContainerCard.setCardBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);

                // set labels color
                label = historyContainer.findViewById(R.id.h2h_label);
                label.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
            }

            teamsContainerCard.setCardBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);

            // set labels color
            label = historyContainer.findViewById(R.id.ts_label);
            label.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);

            if (headToHeadStreaks.size() == 0) {
                h2hContainerCard.setVisibility(View.GONE);
            } else {
                // Head-to-head streaks go into the same rows container as the matches, after them.
                addStreaks((LinearLayout) h2hContainerCard.findViewById(R.id.head_2_head_rows_container),
                        headToHeadStreaks, PredictOr.nightMode, event);
            }

            if (teamStreaks.size() == 0) {
                teamsContainerCard.setVisibility(View.GONE);
            } else {
                addStreaks((LinearLayout) teamsContainerCard.findViewById(R.id.teams_rows_container),
                        teamStreaks, PredictOr.nightMode, event);
            }
        }

        View poweredBy = rootView.findViewById(R.id.historical_stats_powered_url);
        // One shared listener instance serves every fragment.
        poweredBy.setOnClickListener(SofaScoreClickListener.instance);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        if (rootView == null)
            return;

        // Only the first visible transition after the view exists does any work; later ones, and
        // calls before the view is created, do nothing.
        if (isVisible && !loaded) {

            // Set before the URL check, so an event without a standings URL is not checked again
            // and its standings card stays as the layout declares it.
            loaded = true;

            if (event.standingsUrl == null)
                return;

            LinearLayout standingsContainer = (LinearLayout) rootView.findViewById(R.id.standings_container);
            ((CardView)standingsContainer.findViewById(R.id.standings_content_card)).
                    setCardBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);
            TextView label = standingsContainer.findViewById(R.id.standings_label);
            label.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
            LinearLayout contentContainer = (LinearLayout) standingsContainer.findViewById(R.id.standings_content_container);
            // Clears whatever the container held before the placeholders go in.
            contentContainer.removeAllViews();
            final LayoutInflater layoutInflater = getLayoutInflater();
            // Ten placeholder cards stand in for the table while the request runs;
            // populateStandings clears them before drawing the real rows.
            for (int i = 0; i < 10; i++) {
                CardView shimmerCard = (CardView) layoutInflater.inflate(
                        R.layout.row_shimmer_standings, contentContainer, false);
                shimmerCard.setCardBackgroundColor(PredictOr.nightMode ? AppTheme.ThemeColors.cardBackground : AppTheme.ThemeColors.lightBackground);
                shimmerCard.findViewById(R.id.rectangle_5_1).setBackgroundResource(
                        R.drawable.rectangle_5_lighter);
                shimmerCard.findViewById(R.id.rectangle_5_2).setBackgroundResource(
                        R.drawable.rectangle_5_lighter);
                shimmerCard.findViewById(R.id.rectangle_5_3).setBackgroundResource(
                        R.drawable.rectangle_5_lighter);
                shimmerCard.findViewById(R.id.rectangle_5_4).setBackgroundResource(
                        R.drawable.rectangle_5_lighter);
                shimmerCard.findViewById(R.id.rectangle_5_5).setBackgroundResource(
                        R.drawable.rectangle_5_lighter);
                contentContainer.addView(shimmerCard);
            }

            // The card is shown only once the placeholders are in, so it never appears empty.
            standingsContainer.setVisibility(View.VISIBLE);

            final DataLoader dl = DataLoader.getInstance();
            // The fetch runs on DataLoader's executor, off the UI thread; the callback receives
            // this fragment plus both containers so it can reach populateStandings and the card.
            dl.executor.execute(new FetchListRunnable(dl, event.standingsUrl, new StandingsCallback(this, contentContainer, standingsContainer)));
        }
    }

    /**
     * Replaces contentContainer's children with the table of group position, which must be a valid
     * index into standings or get throws. Both rootView and standings must be set; otherwise the
     * container is left as it was, placeholders included.
     */
    public static void populateStandings(HistoryStatsFragment fragment, LinearLayout contentContainer, int position) {
        if (fragment.rootView == null) return;
        if (fragment.standings == null) return;

        final LayoutInflater layoutInflater = fragment.getLayoutInflater();
        contentContainer.removeAllViews();
        // The table has two parallel columns, team positions and names on one side and stat values
        // on the other, filled one team at a time so the rows line up.
        View container = layoutInflater.inflate(
                R.layout.standings, contentContainer, false);
        LinearLayout teamPosContainer = (LinearLayout) container.findViewById(R.id.container_team_pos);
        LinearLayout teamDataContainer = (LinearLayout) container.findViewById(R.id.container_data);

        boolean dataHeaderPopulated = false;
        View row;
        TextView posTextView, nameTextView;

        // Only the selected group is drawn; other groups stay in the list for later spinner
        // selections.
        StandingsGroup sg = fragment.standings.get(position);
        for (StandingsGroup.TeamStanding t : sg.teams) {
            row = layoutInflater.inflate(
                    R.layout.row_standings_team_pos, teamPosContainer, false);
            posTextView = (TextView) row.findViewById(R.id.pos);
            nameTextView = (TextView) row.findViewById(R.id.name);
            // A position of zero or less hides the position text instead of showing 0.
            if (t.position > 0) {
                posTextView.setText(String.valueOf(t.position));
            } else {
                posTextView.setVisibility(View.GONE);
            }

            nameTextView.setTextColor(PredictOr.nightMode ? AppTheme.ThemeColors.mutedText : AppTheme.ThemeColors.hintText);
            posTextView.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
            // Teams playing in this event get a bold, full-contrast name; all others use the muted
            // or hint colour.
            if (t.name.equals(fragment.event.homeTeam) || t.name.equals(fragment.event.awayTeam)) {
                nameTextView.setTypeface(FontUtils.boldTypeface(fragment.rootView.getContext()));
                nameTextView.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
            }
            nameTextView.setText(t.name);
            teamPosContainer.addView(row);

            // the header row with the stat labels is built only for the first team
            LinearLayout headerLayout = null;
            if (!dataHeaderPopulated) {
                headerLayout = new LinearLayout(fragment.rootView.getContext());
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                dataHeaderPopulated = true;
            }

            LinearLayout valuesLayout = new LinearLayout(fragment.rootView.getContext());
            valuesLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Header labels come from the first team's stat keys only, so the columns line up only
            // if every team lists its stats in the same order.
            for (Pair<String, Integer> p : t.stats) {
                if (headerLayout != null) {
                    TextView tempTextView = new StyledExtraBoldTextView(fragment.rootView.getContext());
                    tempTextView.setTextSize(14f);
                    // Divides 12 by pixels per dp, e.g. 12 / (480 / 160) = 4 px at 480 dpi;
                    // setEms(3) below then replaces this limit with a fixed three-em width, which
                    // keeps header and value cells the same size.
                    float dp = 12f / /*px per dp*/(fragment.rootView.getContext().getResources().getDisplayMetrics().densityDpi / 160f);
                    tempTextView.setMaxWidth((int) (dp)); // specify the max width
                    tempTextView.setMaxEms(3);
                    tempTextView.setEms(3);
                    tempTextView.setSingleLine(true);
                    tempTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tempTextView.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);

                    String header;
                    // Known stat keys map to short localized labels; any other key is shown as the
                    // raw key.
                    switch (p.first) {
                        case "overtimeWins":
                            header = fragment.getString(R.string.short_overtime_wins);
                            break;
                        case "overtimeLosses":
                            header = fragment.getString(R.string.short_overtime_losses);
                            break;
                        case "penaltyWins":
                            header = fragment.getString(R.string.short_penalty_wins);
                            break;
                        case "penaltyLosses":
                            header = fragment.getString(R.string.short_penalty_losses);
                            break;
                        case "scoresFor":
                            header = fragment.getString(R.string.short_scores_for);
                            break;
                        case "scoresAgainst":
                            header = fragment.getString(R.string.short_scores_against);
                            break;
                        case "matches":
                            header = fragment.getString(R.string.short_matches);
                            break;
                        case "wins":
                            header = fragment.getString(R.string.short_wins);
                            break;
                        case "draws":
                            header = fragment.getString(R.string.short_draws);
                            break;
                        case "losses":
                            header = fragment.getString(R.string.short_losses);
                            break;
                        case "points":
                            header = fragment.getString(R.string.short_points);
                            break;
                        case "percentage":
                            header = fragment.getString(R.string.short_percentage);
                            break;
                        case "streak":
                            header = fragment.getString(R.string.short_streak);
                            break;
                        default:
                            header = p.first;
                            break;
                    }

                    tempTextView.setText(header);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Headers get a 2 dp bottom margin, and values below get a 6 dp top margin.
                    params.bottomMargin = (int) FontUtils.dpToPx(2, fragment.rootView.getContext());
                    headerLayout.addView(tempTextView, params);
                }
            }

            for (Pair<String, Integer> p : t.stats) {
                TextView tempTextView = new TextView(fragment.rootView.getContext());
                // The same event-team check as for the name column, so a highlighted row is bold
                // across both columns.
                if (t.name.equals(fragment.event.homeTeam) || t.name.equals(fragment.event.awayTeam)) {
                    tempTextView.setTypeface(FontUtils.boldTypeface(fragment.rootView.getContext()));
                    tempTextView.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
                } else {
                    tempTextView.setTypeface(FontUtils.regularTypeface(fragment.rootView.getContext()));
                }
                tempTextView.setTextSize(14f);
                float dp = 12f / /*px per dp*/(fragment.rootView.getContext().getResources().getDisplayMetrics().densityDpi / 160f);
                tempTextView.setMaxWidth((int) (dp)); // specify the max width
                tempTextView.setMaxEms(3);
                tempTextView.setEms(3);
                tempTextView.setSingleLine(true);
                tempTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tempTextView.setText(String.valueOf(p.second));
                tempTextView.setTextColor(PredictOr.nightMode ? AppTheme.ThemeColors.mutedText : AppTheme.ThemeColors.hintText);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) FontUtils.dpToPx(6, fragment.rootView.getContext());
                valuesLayout.addView(tempTextView, params);
            }

            // The header row is added just before the first team's values, so it stays at the top
            // of the data column.
            if (headerLayout != null) {
                teamDataContainer.addView(headerLayout);
            }
            teamDataContainer.addView(valuesLayout);
        }
        contentContainer.addView(container);
    }

    /**
     * Writes the score as "first-second" and sizes the chip by its text length, with a fixed 30 dp
     * height: up to 3 characters ("2-1") gives 40 dp, up to 5 ("10-2", "10-10") 45 dp, and
     * anything longer 57 dp. The given dp margin goes on the right and top only. The parent must
     * accept LinearLayout.LayoutParams.
     */
    public final void bindScore(TextView tv, Pair<Integer, Integer> score, int dpMargin) {
        String scoreText = String.format(Locale.ENGLISH, "%d-%d", score.first, score.second);
        tv.setText(scoreText);

        int margin = (int) FontUtils.dpToPx(dpMargin, tv.getContext());
        int height = (int) FontUtils.dpToPx(30, tv.getContext());
        float width;
        if (scoreText.length() <= 3) {
            width = FontUtils.dpToPx(40, tv.getContext());
        } else if (scoreText.length() <= 5) {
            width = FontUtils.dpToPx(45, tv.getContext());
        } else {
            width = FontUtils.dpToPx(57, tv.getContext());
        }

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams((int) width, height);
        params.rightMargin = margin;
        params.topMargin = margin;

        tv.setLayoutParams(params);
    }

    /**
     * Placeholder shown under a team's title when that team has no recent results.
     */
    public final void addEmptyLabel(LinearLayout rowsContainer) {
        TextView newEmptyLabel = (TextView) getLayoutInflater().inflate(
                R.layout.row_empty_performance_label, rowsContainer, false);
        newEmptyLabel.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
        rowsContainer.addView(newEmptyLabel);
    }

    /**
     * Compares the first value with the second: greater is a win chip, smaller a loss, equal a
     * draw; for example (3,1) is a win and (0,0) a draw. The 4 dp margin spaces chips within the
     * row.
     */
    public final void addPerformanceRow(LinearLayout container, Pair<Integer, Integer> p) {
        TextView newPerformance = (TextView) getLayoutInflater().inflate(
                R.layout.row_performance, container, false);

        if (p.first > p.second) {
            // win
            newPerformance.setBackgroundResource(R.drawable.button_win);
        } else if (p.second > p.first) {
            // loss
            newPerformance.setBackgroundResource(R.drawable.button_loss);
        } else {
            // draw
            newPerformance.setBackgroundResource(R.drawable.button_draw);
        }

        bindScore(newPerformance, p, 4);
        container.addView(newPerformance);
    }

    /**
     * Titles are 24 dp high and span the container width; only titles after the container's first
     * child get a 16 dp top gap, so the first title sits flush at the top.
     */
    public final void addSectionTitle(LinearLayout rowsContainer, String title) {
        TextView newSectionLabel = (TextView) getLayoutInflater().inflate(
                R.layout.row_history_title, rowsContainer, false);
        newSectionLabel.setTextColor(PredictOr.nightMode ? 0xffffffff : 0xff000000);
        newSectionLabel.setText(title);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) FontUtils.dpToPx(24, rowsContainer.getContext()));
        if (rowsContainer.getChildCount() > 0) {
            params.topMargin = (int) FontUtils.dpToPx(16, rowsContainer.getContext());
        }
        rowsContainer.addView(newSectionLabel, params);
    }



    /**
     * Sections always come in the order both, home, away; a missing key skips its section, and
     * keys other than these three are never shown.
     */
    public final void addStreaks(LinearLayout rowsContainer,
                            LinkedHashMap<String, ArrayList<Pair<String, String>>> streaks,
                            boolean nightMode,
                            EventItem event) {

        addStreakSection(rowsContainer, streaks, "both", getString(R.string.both_teams), nightMode);
        addStreakSection(rowsContainer, streaks, "home", event.homeTeam, nightMode);
        addStreakSection(rowsContainer, streaks, "away", event.awayTeam, nightMode);
    }

    public final void addStreakSection(LinearLayout rowsContainer, LinkedHashMap<String,
            ArrayList<Pair<String, String>>> streaks, String token, String title, boolean nightMode) {
        // Without this check a missing token would give a null list to the loop below.
        if (!streaks.containsKey(token))
            return;

        addSectionTitle(rowsContainer, title);
        // Each pair becomes one row, with the streak name from first and its value from second.
        for (Pair<String, String> s : streaks.get(token)) {
            View vLayout = getLayoutInflater().inflate(R.layout.row_streak, rowsContainer, false);
            TextView name = (TextView) vLayout.findViewById(R.id.name);
            TextView value = (TextView) vLayout.findViewById(R.id.value);
            name.setTextColor(nightMode ? 0xffffffff : 0xff000000);
            value.setTextColor(nightMode ? 0xffffffff : 0xff000000);
            name.setText(s.first);
            value.setText(s.second);
            rowsContainer.addView(vLayout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_stats, container, false);
    }
}
