/*
 * Backs the five home tabs, creating events, esports, tipsters, favorites and settings fragments
 * for positions 0 through 4. Each getItem call builds a new instance, and the superclass decides
 * when to call it. fragmentCache holds the fragment attached at each position, cast to
 * BaseHomeFragment, so getFragment can reach a live tab or return null when that tab is not
 * instantiated.
 */
package app.ui.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import app.home.BaseHomeFragment;
import app.home.FavoritesFragment;
import app.home.HomeEsportsFragment;
import app.home.HomeEventsFragment;
import app.home.HomeTipstersFragment;
import app.home.SettingsFragment;

public class StatsPagerAdapter extends FragmentStatePagerAdapter {
    public final SparseArray<BaseHomeFragment> fragmentCache = new SparseArray<>();

    public StatsPagerAdapter(FragmentManager context) {
        // 1: only the current fragment is resumed
        super(context, 1);
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, where positions 0 to 4 each map to one
        // fragment type.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // Any other position leaves the switch and gets a plain Fragment.
            default:
                break;
            case 0:
                return new HomeEventsFragment();
            case 1:
                return new HomeEsportsFragment();
            case 2:
                return new HomeTipstersFragment();
            case 3:
                return new FavoritesFragment();
            case 4:
                return new SettingsFragment();
        }
        return new Fragment();
    }

    @Nullable
    public BaseHomeFragment getFragment(int pos) {
        return fragmentCache.get(pos);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast requires every fragment that getItem returns for positions 0 to 4 to be a
        // BaseHomeFragment.
        BaseHomeFragment fragment = (BaseHomeFragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
}
