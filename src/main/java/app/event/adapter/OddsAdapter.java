/*
 * Flattens a match's odds into list rows: for each market group in oddsData with a known key it
 * adds one header row of column labels followed by one row per market. Header and market rows
 * share the rows list and differ only by type, which getItemViewType passes through; binding then
 * shows two or three value columns depending on how many labels or odds a row has.
 */
package app.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.model.OddsData;
import support.app.AppTheme;

import java.util.ArrayList;
import java.util.Map;

public class OddsAdapter extends RecyclerView.Adapter {

    /**
     * Exactly one of labels and oddsRow is set, depending on the constructor used; type 0 marks a
     * header and 1 a market row.
     */
    public static class OddsRow {

        public final int type;
        public OddsData.OddsMarket oddsRow;
        public ArrayList<String> labels;

        public OddsRow(ArrayList<String> labels) {
            type = 0;
            this.labels = labels;
        }
        public OddsRow(OddsData.OddsMarket oddsRow) {
            type = 1;
            this.oddsRow = oddsRow;
        }
    }

    public final ArrayList<OddsRow> rows = new ArrayList<>();

    public OddsAdapter(Context context, OddsData oddsData) {
        // Groups appear in the map's iteration order; empty groups are skipped before any label is
        // built.
        for (Map.Entry<String, ArrayList<OddsData.OddsMarket >> entry : oddsData.markets.entrySet()) {
            String key = entry.getKey();
            ArrayList<String> labels = new ArrayList<>();
            if (entry.getValue().isEmpty()) {
                continue;
            }
            switch (key) {
                case "ft":
                    labels.add(context.getString(R.string.match));
                    labels.add("1");
                    // Only the first market's odds count decides whether the header gets an X
                    // column.
                    if (entry.getValue().get(0).odds.size() > 2) {
                        labels.add("X");
                    }
                    labels.add("2");
                    break;
                case "btts":
                    labels.add(context.getString(R.string.goal_no_goal));
                    labels.add(context.getString(R.string.yes));
                    labels.add(context.getString(R.string.no));
                    break;
                case "uo":
                    labels.add(context.getString(R.string.under_over));
                    labels.add(context.getString(R.string.over));
                    labels.add(context.getString(R.string.under));
                    break;
            }
            // Keys other than ft, btts and uo leave labels empty, so those groups produce no rows
            // at all.
            if (labels.isEmpty()) {
                continue;
            }

            rows.add(new OddsRow(labels));
            for (OddsData.OddsMarket oddsMarket : entry.getValue()) {
                rows.add(new OddsRow(oddsMarket));
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to the market-row type 1.
        return rows.get(position).type == 0? 0: 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OddsBaseHolder h = (OddsBaseHolder)holder;
        OddsRow row = rows.get(i);
        if (h instanceof OddsHeaderHolder) {
            ArrayList<String> labels = row.labels;
            OddsHeaderHolder headerH = (OddsHeaderHolder) h;
            headerH.labelView.setText(labels.get(0));
            headerH.header1View.setText(labels.get(1));
            // labels[0] is the group name and the rest are column titles, so four labels mean
            // three columns: ft with three odds gives Match, 1, X, 2, while btts gives three
            // labels, hides the middle column and puts the last label in the third.
            if (labels.size() > 3) {
                headerH.header2View.setVisibility(View.VISIBLE);
                headerH.header2View.setText(labels.get(2));
                headerH.header3View.setText(labels.get(3));
            } else {
                // Visibility is set in both branches because holders are recycled between two- and
                // three-column groups.
                headerH.header2View.setVisibility(View.GONE);
                headerH.header3View.setText(labels.get(2));
            }
        } else if (h instanceof OddsRowHolder) {
            OddsData.OddsMarket odds = row.oddsRow;
            OddsRowHolder rowH = (OddsRowHolder) h;
            rowH.nameView.setText(odds.name);
            // The first odd goes in the home column and the last in the away column; with exactly
            // two odds the draw column is hidden and blanked, so for uo the first odd sits under
            // Over.
            rowH.homeView.setText(odds.odds.get(0));
            if (odds.odds.size() == 2) {
                rowH.drawView.setVisibility(View.GONE);
                rowH.drawView.setText("");
                rowH.awayView.setText(odds.odds.get(1));
            } else {
                rowH.drawView.setText(odds.odds.get(1));
                rowH.awayView.setText(odds.odds.get(2));
                // Made visible again because a recycled holder may have hidden it for a two-odds
                // row.
                rowH.drawView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            return new OddsHeaderHolder(inflater.inflate(R.layout.row_odds_header, viewGroup, false));
        }
        return new OddsRowHolder(inflater.inflate(R.layout.row_odds, viewGroup, false));
    }

    public static class OddsBaseHolder extends RecyclerView.ViewHolder {
        public OddsBaseHolder(View itemView) {
            super(itemView);
        }

    }

    public static class OddsHeaderHolder extends OddsBaseHolder {

        public final TextView labelView;
        public final TextView header1View;
        public final TextView header2View;
        public final TextView header3View;

        public OddsHeaderHolder(View itemView) {
            super(itemView);

            // Read once when the holder is made, so rows keep these colours until they are
            // re-created.
            boolean night = PredictOr.nightMode;

            CardView cardView = (CardView) itemView.findViewById(R.id.card);
            cardView.setCardBackgroundColor(night? AppTheme.ThemeColors.darkBackground : Color.WHITE);

            labelView = (TextView)itemView.findViewById(R.id.label);
            header1View = (TextView)itemView.findViewById(R.id.header_1);
            header2View = (TextView)itemView.findViewById(R.id.header_2);
            header3View = (TextView)itemView.findViewById(R.id.header_3);

            labelView.setTextColor(night? -1: Color.BLACK);
            header1View.setTextColor(night? -1: Color.BLACK);
            header2View.setTextColor(night? -1: Color.BLACK);
            header3View.setTextColor(night? -1: Color.BLACK);
        }
    }

    public static class OddsRowHolder extends OddsBaseHolder {

        public final TextView nameView;
        public final TextView homeView;
        public final TextView drawView;
        public final TextView awayView;

        public OddsRowHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.name);
            homeView = (TextView)itemView.findViewById(R.id.home_percentages);
            drawView = (TextView)itemView.findViewById(R.id.draw_percentages);
            awayView = (TextView)itemView.findViewById(R.id.away_percentages);

            homeView.setBackgroundResource(PredictOr.nightMode? R.drawable.verdict_percent_night: R.drawable.verdict_percent);
            drawView.setBackgroundResource(PredictOr.nightMode? R.drawable.verdict_percent_night: R.drawable.verdict_percent);
            awayView.setBackgroundResource(PredictOr.nightMode? R.drawable.verdict_percent_night: R.drawable.verdict_percent);
        }
    }
}
