/*
 * Shows a compact event row with a sport or category icon and the two team names. The colors are
 * fixed when the holder is built, so a recycled holder keeps the mode that was active at creation.
 * bindTeam fills the row from an EventGroup.
 */
package app.home.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.model.EventGroup;
import app.shared.common.util.FontUtils;

import support.app.AppTheme.ThemeColors;

public class CompactEventViewHolder extends BaseViewHolder {
    public final ImageView sportIcon;
    public final TextView team1Name;
    public final TextView team2Name;

    public CompactEventViewHolder(@NonNull View itemView) {
        super(itemView);

        ((CardView) itemView).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.cardBackground : ThemeColors.lightBackground);
        sportIcon = itemView.findViewById(R.id.sport_icon);
        team1Name = itemView.findViewById(R.id.team_1_name);
        team2Name = itemView.findViewById(R.id.team_2_name);
        team1Name.setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
        team2Name.setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
        ((TextView) itemView.findViewById(R.id.vs)).setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
    }

    @Override
    public void bindTeam(EventGroup item) {
        // The sport type wins over the category. With neither present, the icon is cleared so a
        // recycled row does not keep an old image.
        if (item.sportType != null) {
            FontUtils.setSportIcon(item.sportType, sportIcon);
        } else if (item.category != null) {
            FontUtils.setCategoryIcon(item.category, sportIcon);
        } else {
            sportIcon.setImageDrawable(null);
        }
        // Names longer than 14 characters keep their first 15 and gain "...". A 20-character name
        // shows 15 characters plus "...". A 15-character name keeps all 15 and still gets "...".
        if (item.homeTeam.length() > 14) {
            team1Name.setText(item.homeTeam.substring(0, 15) + "...");
        } else {
            team1Name.setText(item.homeTeam);
        }
        // Only the home team is shortened, and the away team is shown in full.
        team2Name.setText(item.awayTeam);
    }

}
