/*
 * Builds and shows a dialog of vote counts for a PredictionsFragment's event when the bound view
 * is tapped. The votes list is summed first. Then one row per outcome is added through
 * FontUtils.addVoteRow with its count, the total and the sport id, and the total is also printed
 * below the rows. The dialog gets night or day colours, a close button and a centred, full-width,
 * transparent window.
 */
package app.event.list;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.filter.ui.DialogDismissClickListener;
import app.filter.ui.OpenWebsiteClickListener;
import app.shared.common.util.FontUtils;
import support.app.AppTheme;
import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import java.util.ArrayList;

public final class VotesClickListener implements View.OnClickListener
{
    public final int sportId;
    public final PredictionsFragment fragment;

    public void onClick(final View v)
    {
        BaseEventFragment fragment;
        Context context;
        int sportId, i, votesSize, votesTotal;
        TextView votesTotalView;
        ArrayList<Integer> votes;
        LayoutInflater inflater;
        FrameLayout dialogView;
        AlertDialog.Builder builder;
        AlertDialog dialog;
        Window window;
        LinearLayout votesContainer;
        boolean nightTheme;

        // The local fragment is typed as BaseEventFragment and only its event's votes are read, so
        // the event must already have been resolved.
        fragment = this.fragment;
        sportId = this.sportId;

        context = v.getContext();
        votes = fragment.event.votes;
        nightTheme = PredictOr.nightMode;
        inflater = LayoutInflater.from(context);
        dialogView = (FrameLayout) inflater.inflate(R.layout.dialog_votes, null);
        ((CardView) dialogView.findViewById(R.id.votes_card)).setCardBackgroundColor(nightTheme ? AppTheme.ThemeColors.darkBackground : Color.WHITE);
        ((TextView) dialogView.findViewById(R.id.title)).setTextColor(nightTheme ? Color.WHITE : Color.BLACK);
        dialogView.findViewById(R.id.historical_stats_powered_url)
                .setOnClickListener(OpenWebsiteClickListener.INSTANCE);
        votesContainer = (LinearLayout) dialogView.findViewById(R.id.votes_container);

        i = 0;
        votesTotal = 0;

        // The total counts every entry, and each row receives that same total. For example, votes
        // [30, 10, 60] give a total of 100.
        for (votesSize = votes.size(); i < votesSize; i += 1)
        {
            votesTotal += votes.get(i);
        }

        // Index 0 is always labelled 1, so votes needs at least two entries for the rows below it.
        FontUtils.addVoteRow(inflater, votesContainer, "1", votes.get(0), votesTotal, sportId);

        /**
         * Three outcomes: 1, X and 2
         */
        if (votesSize == 3)
        {
            FontUtils.addVoteRow(inflater, votesContainer, "X", votes.get(1), votesTotal, sportId);
            FontUtils.addVoteRow(inflater, votesContainer, "2", votes.get(2), votesTotal, sportId);
        }
        /**
         * Two outcomes: 1 and 2
         */
        else
        {
            // Any size other than three, including more than three entries, shows only indexes 0
            // and 1, labelled 1 and 2, while the total still counts every entry. For example, [40,
            // 60] gives rows of 40 and 60 out of 100.
            FontUtils.addVoteRow(inflater, votesContainer, "2", votes.get(1), votesTotal, sportId);
        }

        votesTotalView = (TextView) dialogView.findViewById(R.id.total_votes);
        votesTotalView.setText(context.getString(R.string.total_votes, votesTotal));

        // The Material dialog theme exists only from Lollipop on; older devices use the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog);
        }
        else
        {
            builder = new AlertDialog.Builder(context);
        }

        dialog = builder.setView(dialogView).create();


        // The close button can only be wired after create, because it needs the dialog instance to
        // dismiss.
        dialogView.findViewById(R.id.btn_close).setOnClickListener(new DialogDismissClickListener(dialog));


        window = dialog.getWindow();
        if (window != null)
        {
            // A transparent window background leaves the card as the only visible frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        // Window features must be requested before the dialog installs its content, which happens
        // when it is first shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    public VotesClickListener(final PredictionsFragment fragment, final int sportId) {
        this.fragment = fragment;
        this.sportId = sportId;
    }
}
