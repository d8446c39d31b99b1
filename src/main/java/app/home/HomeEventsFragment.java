package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.event.list.EventListFragment;
import app.filter.ui.FineMenu;
import app.ui.adapters.StandingsPagerAdapter;

public class HomeEventsFragment extends BaseHomeFragment {

    public ViewPager pager;
    public StandingsPagerAdapter adapter;

    @Override
    public void refreshContent() {
        // adapter stays null until onViewCreated, so a refresh before then does nothing.
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                EventListFragment fragment = adapter.getCachedFragment(i);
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
        pager = view.findViewById(R.id.pager);
        adapter = new StandingsPagerAdapter(n());
        pager.setAdapter(adapter);
        // The offscreen limit equals the page count, so no page is dropped and refreshContent
        // reaches every built page.
        pager.setOffscreenPageLimit(adapter.getCount());

        final FineMenu menu = new FineMenu();
        menu.boldSelected = false;
        menu.setUnselectedAlpha(1.0f);
        menu.equalWidth = true;
        // Button order is tab order, linked to pager positions through menu.viewPager: 0 is
        // upcoming, 1 is started.
        FineMenu.MenuButton2[] menuButtons = new FineMenu.MenuButton2[2];
        FineMenu.MenuButton2 upcomingButton = new FineMenu.MenuButton2();
        upcomingButton.title = E(R.string.upcoming);
        upcomingButton.setTextColor(h.e.b.c.a.d_4);
        // 0 is Android's no-resource id, so the tab shows text only.
        upcomingButton.setIconResource(0);
        upcomingButton.setSelectedTextColor(h.e.b.c.a.e_3);
        upcomingButton.typeface = h.e.b.c.a.B(view.getContext());
        // 0 is fully transparent, which leaves the container's background showing.
        upcomingButton.setBackgroundColor(0);
        menuButtons[0] = upcomingButton;
        FineMenu.MenuButton2 startedButton = new FineMenu.MenuButton2();
        startedButton.title = E(R.string.started);
        startedButton.setTextColor(h.e.b.c.a.d_4);
        startedButton.setIconResource(0);
        startedButton.setSelectedTextColor(h.e.b.c.a.e_3);
        startedButton.typeface = h.e.b.c.a.B(view.getContext());
        startedButton.setBackgroundColor(0);
        menuButtons[1] = startedButton;
        menu.buttons = menuButtons;
        menu.viewPager = pager;
        // Tabs go into the sports container, not the esports one. The cast requires a HomeActivity
        // host.
        menu.attachTo(((HomeActivity)k()).sportsTabsContainer);
    }

}
