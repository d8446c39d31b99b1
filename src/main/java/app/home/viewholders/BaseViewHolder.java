/*
 * Base row holder whose bind methods all do nothing. Each subclass overrides only the bind it
 * needs, so a caller can invoke any bind on any holder and unused ones are silently ignored.
 */
package app.home.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EventGroup;
import app.model.EventItem;
import app.model.FeaturedItem;
import app.model.Tip;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindEvent(EventItem eventItem) {
    }

    public void bindTip(Tip tip) {
    }

    public void bindFeatured(FeaturedItem featuredItem) {
    }

    public void bindText(String charSequence) {
    }

    public void bindTeam(EventGroup eventTeam) {
    }
}
