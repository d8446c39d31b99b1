/*
 * Hosts paged sports event lists behind a two-tab upcoming/started menu. onViewCreated builds a
 * ViewPager over StandingsPagerAdapter using the child fragment manager. It then builds the menu,
 * links it to the pager and attaches it to HomeActivity's sports tab container. refreshContent
 * re-themes each EventListFragment the adapter currently holds, and does nothing before the
 * adapter exists.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.event.list.EventListFragment;
import app.filter.ui.FineMenu;
import app.shared.common.util.FontUtils;
import app.ui.adapters.StandingsPagerAdapter;

import support.app.AppTheme;

public class HomeEventsFragment extends BaseHomeFragment {

    public ViewPager pager;
    public StandingsPagerAdapter adapter;

    @Override
    public void refreshContent() {
        // adapter stays null until onViewCreated runs, so an early refreshContent call does
        // nothing.
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                EventListFragment fragment = adapter.getFragment(i);
                // Pages that have not been created yet return null and are skipped.
                if (fragment != null) {
                    fragment.applyTheme();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_events, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.pager);
        adapter = new StandingsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are pages holds every page fragment in memory,
        // not only the neighbours of the current one.
        pager.setOffscreenPageLimit(adapter.getCount());

        final FineMenu menu = new FineMenu();
        menu.boldSelected = false;
        menu.setUnselectedAlpha(1.0f);
        menu.equalWidth = true;
        FineMenu.MenuButton[] menuButtons = new FineMenu.MenuButton[2];
        FineMenu.MenuButton upcomingButton = new FineMenu.MenuButton();
        upcomingButton.text = getString(R.string.upcoming);
        upcomingButton.setTextColor(AppTheme.ThemeColors.hintText);
        // ID_NULL leaves the button without an icon, and the 0 background set below is fully
        // transparent.
        upcomingButton.iconRes = ResourcesCompat.ID_NULL;
        upcomingButton.selectedTextColor = AppTheme.ThemeColors.primaryText;
        upcomingButton.typeface = FontUtils.boldTypeface(view.getContext());
        upcomingButton.setBackgroundColor(0);
        menuButtons[0] = upcomingButton;
        FineMenu.MenuButton startedButton = new FineMenu.MenuButton();
        startedButton.text = getString(R.string.started);
        startedButton.setTextColor(AppTheme.ThemeColors.hintText);
        startedButton.iconRes = ResourcesCompat.ID_NULL;
        startedButton.selectedTextColor = AppTheme.ThemeColors.primaryText;
        startedButton.typeface = FontUtils.boldTypeface(view.getContext());
        startedButton.setBackgroundColor(0);
        menuButtons[1] = startedButton;
        menu.buttons = menuButtons;
        menu.viewPager = pager;
        // The cast throws ClassCastException unless the host is a HomeActivity. The tabs go into
        // its sportsTabsContainer, outside this fragment's own layout.
        menu.attachTo(((HomeActivity)getActivity()).sportsTabsContainer);
    }

}
