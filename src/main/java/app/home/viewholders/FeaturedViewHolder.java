/*
 * Holds a horizontal auto-scrolling pager of featured matches inside a card, plus a "show all"
 * link. The constructor sizes the pager padding and margins from a 16dp base and sets a 6-second
 * interval. bindFeatured creates the pager adapter on first use and later swaps in the new match
 * list, going back to the first page. Each bind restarts auto-scroll.
 */
package app.home.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.widgets.AutoScrollPager;

import java.util.concurrent.TimeUnit;

import app.model.FeaturedItem;
import support.app.AppTheme.ThemeColors;
import app.ui.adapters.MatchListPagerAdapter;
import app.shared.common.util.FontUtils;

public class FeaturedViewHolder extends BaseViewHolder {

    public static final int DEFAULT_POSITION = 0;
    public AutoScrollPager featuredPager;

    public FeaturedViewHolder(@NonNull View itemView) {
        super(itemView);

        ((CardView) itemView).setCardBackgroundColor(
                PredictOr.nightMode ? ThemeColors.darkBackground : Color.WHITE);

        // One 16dp unit in pixels, used for all the pager spacing below.
        int padding = (int) FontUtils.dpToPx(16.0F, itemView.getContext());

        featuredPager = itemView.findViewById(R.id.featured_tips_pager);
        // Left padding is two thirds of the unit and right padding is two units. If the unit is 32
        // px, the left padding is 21 px after the int cast, the right is 64 px and the page margin
        // is 16 px.
        featuredPager.setPadding((int) (padding / 1.5F), 0, padding * 2, 0);
        // With padding not clipped, neighboring pages stay visible inside the padding area on
        // either side.
        featuredPager.setClipToPadding(false);
        featuredPager.setPageMargin(padding / 2);
        // Six seconds, which is 6000 ms.
        featuredPager.setInterval(TimeUnit.SECONDS.toMillis(6));
        featuredPager.setCycle(true);
        featuredPager.setStopScrollWhenTouch(true);

        TextView showAll = itemView.findViewById(R.id.featured_show_all);
        ((TextView) itemView.findViewById(R.id.featured_tip_label)).setTextColor(
                PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        showAll.setTextColor(PredictOr.nightMode ? Color.WHITE : Color.BLACK);
        showAll.setOnClickListener(ShowAllClickListener.INSTANCE);
    }

    @Override
    public void bindFeatured(FeaturedItem featuredItem) {
        // The first bind creates the adapter using the hosting activity's fragment manager, so the
        // context must be an AppCompatActivity.
        if (featuredPager.getAdapter() == null) {
            featuredPager.setAdapter(
                    new MatchListPagerAdapter(((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(),
                            featuredItem.matches));
        } else {
            MatchListPagerAdapter matchListPagerAdapter =
                    (MatchListPagerAdapter) featuredPager.getAdapter();
            // A rebind reuses the adapter, replaces its match list and refreshes it. The pager
            // then returns to the first page.
            matchListPagerAdapter.matches = featuredItem.matches;
            matchListPagerAdapter.notifyDataSetChanged();
            featuredPager.setCurrentItem(DEFAULT_POSITION);
        }
        // Auto-scroll is started on every bind, whether the adapter was new or reused.
        featuredPager.startAutoScroll();
    }
}
