/*
 * Supplies a ViewPager with one FeaturedTipFragment per Tip in matches, in list order. getItem
 * builds a new fragment that carries only that tip's id under "id". instantiateItem and
 * destroyItem keep fragmentCache in step with the fragments the superclass currently holds. Page
 * state is neither saved nor restored by this adapter.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import app.event.list.FeaturedTipFragment;
import app.model.Tip;

import java.util.List;

public class MatchListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read live by getCount and getItem, so replacing or resizing it needs notifyDataSetChanged on
     * this adapter before the pager sees the new count.
     */
    public List<Tip> matches;
    public final SparseArray<FeaturedTipFragment> fragmentCache = new SparseArray<>();

    public MatchListPagerAdapter(FragmentManager context, List<Tip> matches) {
        // 1: only the current fragment is resumed
        super(context, 1);
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Fragment getItem(int pos) {
        final FeaturedTipFragment fragment = new FeaturedTipFragment();
        final Bundle args = new Bundle();
        args.putString("id", matches.get(pos).id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no saved fragment states, so each page is rebuilt from getItem
        // after recreation; restoreState below likewise does nothing.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass returns the fragment it already holds for this position or one built by
        // getItem; caching it lets callers reach the live page by position.
        FeaturedTipFragment fragment = (FeaturedTipFragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
}
