/*
 * Lays out the tabs of one match screen and creates the fragment for each tab, every one receiving
 * the match id under "id". Which tabs exist depends on two facts from matchData: whether it has
 * tips (tabCount, fixed at construction) and whether odds is non-null (checked again at each
 * call). getCount, getPageTitle and getItem each work out the same position-to-tab mapping on
 * their own. fragmentCache tracks the instantiated fragments so getFragment can return the live
 * one.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrolia.soccerpredict0r.R;


import app.event.list.BaseEventFragment;
import app.event.list.HistoryStatsFragment;
import app.event.list.OddsFragment;
import app.event.list.PredictionsFragment;
import app.event.list.TipsFragment;
import app.model.EventItem;

public class MatchPagerAdapter extends FragmentStatePagerAdapter {
    public final AppCompatActivity activity;
    public final ViewPager viewPager;
    public final SparseArray<BaseEventFragment> fragmentCache = new SparseArray<>();
    public final EventItem matchData;
    /**
     * Tip count taken once in the constructor; only whether it is above zero matters, because that
     * decides whether the tips tab exists.
     */
    public final int tabCount;

    public MatchPagerAdapter(AppCompatActivity activity, ViewPager viewPager, EventItem matchData) {
        // 1: only the current fragment is resumed
        super(activity.getSupportFragmentManager(), 1);
        this.activity = activity;
        this.viewPager = viewPager;
        this.matchData = matchData;
        this.tabCount = matchData.getTipsCount();
    }

    @Override
    public int getCount() {
        int count = 0;

        if (tabCount > 0) {
            count++;
        }

        if (matchData.odds != null) {
            count++;
        }

        // Predictions and history stats are always present, plus one tab for tips and one for
        // odds; for example, tips without odds gives 2 + 1 = 3 tabs, and neither gives 2.
        return 2 + count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int count = 0;

        final boolean hasTips = tabCount > 0;
        final boolean hasOdds = matchData.odds != null;

        // Page order is predictions, tips if any, history stats, then odds if any. Titles,
        // getItem() and getCount() must agree.
        if (position == count++) {
            return activity.getString(R.string.tab_odds_prediction);
        }

        if (position == count++) {
            // Position 1 is tips when there are tips; otherwise history stats moves up into this
            // slot.
            return hasTips ? activity.getString(R.string.tab_tipsters_tips)
                    : activity.getString(R.string.tab_history_stats);
        }

        if (position == count++) {
            // Position 2 is history stats after a tips tab, or odds when there are no tips but
            // there are odds; with neither, getCount is 2 and this position is not reached.
            return hasTips || !hasOdds ? activity.getString(R.string.tab_history_stats)
                    : activity.getString(R.string.odds);
        }

        if (position == count) {
            // Position 3 exists only when there are both tips and odds, giving the four-tab
            // layout.
            return activity.getString(R.string.odds);
        }

        // Positions outside the computed layout get an empty title.
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        int count = 0;

        final boolean hasTips = tabCount > 0;
        final boolean hasOdds = matchData.odds != null;

        if (position == count++) {
            PredictionsFragment predictionsFragment = new PredictionsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", matchData.id);
            predictionsFragment.setArguments(bundle);
            return predictionsFragment;
        }

        if (position == count++) {
            // Mirrors the title at position 1, so with no tips this slot shows history stats.
            if (!hasTips) {
                HistoryStatsFragment statsFragment = new HistoryStatsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", matchData.id);
                statsFragment.setArguments(bundle);
                return statsFragment;
            }

            TipsFragment tipsFragment = new TipsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", matchData.id);
            tipsFragment.setArguments(bundle);
            return tipsFragment;
        }

        if (position == count++) {
            // Same condition as the title at position 2, so the fragment type always matches its
            // tab label.
            if (hasTips || !hasOdds) {
                HistoryStatsFragment statsFragment = new HistoryStatsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", matchData.id);
                statsFragment.setArguments(bundle);
                return statsFragment;
            }

            OddsFragment oddsFragment = new OddsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", matchData.id);
            oddsFragment.setArguments(bundle);
            return oddsFragment;
        }

        if (position == count) {
            OddsFragment oddsFragment = new OddsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", matchData.id);
            oddsFragment.setArguments(bundle);
            return oddsFragment;
        }

        // Fallback for positions past the layout; for every position below getCount one of the
        // branches above returns first.
        return new Fragment();
    }

    @Nullable
    public BaseEventFragment getFragment(int pos) {
        // Null when the page at pos is not currently instantiated, since destroyItem drops its
        // entry.
        return fragmentCache.get(pos);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast assumes every fragment coming back from the superclass for a valid position is
        // a BaseEventFragment.
        BaseEventFragment fragment = (BaseEventFragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed before the superclass removes the fragment and keeps its state, so
        // getFragment stops returning it.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
}
