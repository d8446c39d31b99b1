/*
 * Shows a full event row with an icon, both team names and the league. It opens the event screen
 * when tapped. The constructor applies the night or day colors and listens for clicks on the
 * click_handler child view. bindEvent stores the item as the row's tag, and onClick reads it back
 * to get the event id.
 */
package app.home.viewholders;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.EventActivity;

import app.model.Event;
import app.model.EventItem;
import app.shared.common.util.FontUtils;

import support.app.AppTheme.ThemeColors;

public class EventViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final ImageView sportIcon;
    public final TextView team1Name;
    public final TextView team2Name;
    public final TextView leagueLabel;

    public EventViewHolder(@NonNull View itemView) {
        super(itemView);

        ((CardView) itemView).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
        sportIcon = itemView.findViewById(R.id.sport_icon);
        team1Name = itemView.findViewById(R.id.team_1_name);
        team2Name = itemView.findViewById(R.id.team_2_name);
        leagueLabel = itemView.findViewById(R.id.league_label);

        team1Name.setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
        team2Name.setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
        leagueLabel.setTextColor(PredictOr.nightMode ? ThemeColors.mutedText : ThemeColors.hintText);
        ((TextView) itemView.findViewById(R.id.vs)).setTextColor(
                PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        // The listener sits on the click_handler child, not on the row itself, so only taps on
        // that child open the event.
        itemView.findViewById(R.id.click_handler).setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindEvent(EventItem eventItem) {
        // The tag is the only link from a later click back to the bound item, so it must be set
        // before any click is handled.
        itemView.setTag(eventItem);
        // The sport icon takes priority over the category icon, and with neither the image is
        // cleared for recycled rows.
        if (eventItem.sportType != null) {
            FontUtils.setSportIcon(eventItem.sportType, sportIcon);
        } else if (eventItem.category != null) {
            FontUtils.setCategoryIcon(eventItem.category, sportIcon);
        } else {
            sportIcon.setImageDrawable(null);
        }
        // Over 14 characters, the name is cut to its first 15 plus "..."; a 16-character name
        // loses one character and gains the ellipsis.
        if (eventItem.homeTeam.length() > 14) {
            team1Name.setText(eventItem.homeTeam.substring(0, 15) + "...");
        } else {
            team1Name.setText(eventItem.homeTeam);
        }
        team2Name.setText(eventItem.awayTeam);
        leagueLabel.setText(eventItem.league);
    }

    @Override
    public void onClick(View view) {
        // The tag is read from itemView, because the view passed in here is the click_handler
        // child, which carries no tag.
        Event event = ((EventItem) itemView.getTag());
        EventActivity.showInterstitial(view.getContext(), event.id);
    }
}
