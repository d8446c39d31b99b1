/*
 * Shows one tip: its text, tipster name, source and yield, colored for night or day mode when the
 * holder is built. bindTip stores the Tip as the row's tag. A tap reads the tag back and routes to
 * the event screen when the tip's event is cached, or else to a web page for the tip.
 */
package app.home.viewholders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.WebViewActivity;

import app.ads.DataLoader;
import app.model.Tip;
import support.app.AppTheme.ThemeColors;

public class TipViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final TextView tipTextView;
    public final TextView tipsterName;
    public final TextView tipsterSource;
    public final TextView tipsterYield;

    public TipViewHolder(@NonNull View itemView) {
        super(itemView);
        ((CardView) itemView).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);
        itemView.findViewById(R.id.frame41)
                .setBackgroundResource(PredictOr.nightMode ? R.drawable.frame_41_night
                        : R.drawable.frame_41);
        tipTextView = itemView.findViewById(R.id.tip);
        tipsterName = itemView.findViewById(R.id.tipster_name);
        tipsterSource = itemView.findViewById(R.id.tipster_source);
        tipsterYield = itemView.findViewById(R.id.tipster_yield);

        tipTextView.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        ((TextView) itemView.findViewById(R.id.tipster_yield_label)).setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF")
                        : Color.parseColor("#DE000000"));
        tipsterName.setTextColor(
                PredictOr.nightMode ? Color.parseColor("#DEFFFFFF") : Color.parseColor("#DE000000"));
        tipsterSource.setTextColor(
                PredictOr.nightMode ? ThemeColors.mutedText : ThemeColors.hintText);
        tipsterYield.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        // The whole row is clickable, so the view passed to onClick is itemView itself and carries
        // the Tip tag.
        itemView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindTip(Tip tip) {
        // Stored so onClick can recover this exact tip after the holder has been recycled and
        // rebound.
        itemView.setTag(tip);
        tipTextView.setText(tip.text);
        tipsterName.setText(tip.tipsterName);
        tipsterSource.setText(tip.source);

        tipsterYield.setText(tip.tipsterYield);
    }


    @Override
    public void onClick(View view) {
        // The tag set in bindTip; the view here is the row, because the listener was set on
        // itemView.
        Tip event = ((Tip) view.getTag());
        // The event screen opens only when the tip has an event id and that id is present in
        // DataLoader.itemCache. Otherwise, including a null id, WebViewActivity opens with the
        // tip's url under the "url" extra.
        if (event.eventId != null && DataLoader.itemCache.containsKey(event.eventId)) {
            EventActivity.showInterstitial(view.getContext(), event.eventId);
        } else {
            Intent i = new Intent(view.getContext(), WebViewActivity.class);
            i.putExtra("url", event.url);
            view.getContext().startActivity(i);
        }
    }
}
