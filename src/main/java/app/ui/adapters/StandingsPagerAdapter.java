/*
 * Provides a two-page pager of EventListFragment instances that differ only in their "started"
 * argument. Both pages get "refresher" set to true. fragmentCache maps each instantiated position
 * to its fragment for getFragment: entries are added in instantiateItem and removed in
 * destroyItem.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import app.event.list.EventListFragment;

public class StandingsPagerAdapter extends FragmentStatePagerAdapter {
    public final SparseArray<EventListFragment> fragmentCache = new SparseArray<>();

    public StandingsPagerAdapter(FragmentManager context) {
        // 1: only the current fragment is resumed
        super(context, 1);
    }

    @Override
    public int getCount() {
        return 2 ;
    }

    @Override
    public Fragment getItem(int pos) {
        final EventListFragment fragment = new EventListFragment();
        final Bundle args = new Bundle();
        // Page 0 gets started false and page 1 gets started true; any other position would also
        // get false.
        args.putBoolean("started", pos == 1);
        args.putBoolean("refresher", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public EventListFragment getFragment(int pos) {
        // Returns null for a page that the superclass has not instantiated or has already
        // destroyed.
        return fragmentCache.get(pos);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        EventListFragment fragment = (EventListFragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
}
