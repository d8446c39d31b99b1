/*
 * Holder for a bare card row that only sets the card background at construction: the dark theme
 * background in night mode, white otherwise.
 */
package app.home.viewholders;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;

import support.app.AppTheme.ThemeColors;

public class CardViewHolder extends BaseViewHolder {
    public CardViewHolder(@NonNull View itemView) {
        super(itemView);
        ((CardView) itemView).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
    }
}
