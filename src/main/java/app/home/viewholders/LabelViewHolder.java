/*
 * Shows a single text label inside a card, colored for night or day mode at construction. bindText
 * sets its text.
 */
package app.home.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import support.app.AppTheme.ThemeColors;

public class LabelViewHolder extends BaseViewHolder {
    public final TextView label;

    public LabelViewHolder(@NonNull View itemView) {
        super(itemView);
        ((CardView) itemView.findViewById(R.id.card)).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
        label = itemView.findViewById(R.id.label);
        label.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void bindText(String charSequence) {
        label.setText(charSequence);
    }
}
