/*
 * Placeholder row whose shapes are tinted for night or day mode when the holder is built, and
 * whose shimmer effect starts on bind.
 */
package app.home.viewholders;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import support.app.AppTheme.ThemeColors;

public class ShimmerViewHolder extends BaseViewHolder {

    public final ShimmerFrameLayout shimmer;

    public ShimmerViewHolder(@NonNull View itemView) {
        super(itemView);
        shimmer = itemView.findViewById(R.id.shimmer);
        ((CardView) itemView).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
        // rectangle_5 is looked up without a null check, so it must exist in the layout. The
        // shapes after it are optional and skipped when the layout lacks them.
        itemView.findViewById(R.id.rectangle_5)
                .setBackgroundResource(PredictOr.nightMode ? R.drawable.rectangle_5_night
                        : R.drawable.rectangle_5);
        View rectangle51 = itemView.findViewById(R.id.rectangle_5_1);
        if (rectangle51 != null) {
            rectangle51.setBackgroundResource(PredictOr.nightMode ? R.drawable.rectangle_5_night
                    : R.drawable.rectangle_5);
        }
        View rectangle52 = itemView.findViewById(R.id.rectangle_5_2);
        if (rectangle52 != null) {
            rectangle52.setBackgroundResource(PredictOr.nightMode ? R.drawable.rectangle_5_night
                    : R.drawable.rectangle_5);
        }
        View rectangle53 = itemView.findViewById(R.id.rectangle_5_3);
        if (rectangle53 != null) {
            rectangle53.setBackgroundResource(PredictOr.nightMode ? R.drawable.rectangle_5_night
                    : R.drawable.rectangle_5);
        }
        View round = itemView.findViewById(R.id.round);
        if (round != null) {
            round.setBackgroundResource(
                    PredictOr.nightMode ? R.drawable.round_night : R.drawable.round);
        }
    }

    /**
     * The text argument is ignored; binding only starts the shimmer, and a recycled holder whose
     * shimmer is already running is left as is.
     */
    @Override
    public void bindText(String charSequence) {
        // Start the shimmer animation if it is not running yet
        if (!shimmer.isShimmerStarted()) {
            shimmer.startShimmer();
        }
    }
}
