/*
 * Runs the home screen: a five-page pager (sports, esports, tipsters, favorites, settings) driven
 * by the bottom menu buttons. It receives loader results through onDataLoaded and onServiceError.
 * refreshData rebuilds the sport and category grouping, labels the filter button, reloads saved
 * favourite ids, handles VIEW deep links and pushes events into the fragments of pages 0 to 2.
 * Search bar text is forwarded to every list on those pages. onCreate depends on the overridden
 * setContentView having already looked up and themed filtersButton, toolbarTitle and searchBar.
 */
package com.syrolia.soccerpredict0r.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;
import com.syrolia.soccerpredict0r.widgets.MenuButton;
import com.ironsource.mediationsdk.IronSource;
import com.mancj.materialsearchbar.MaterialSearchBar;

import app.ads.AdsManager;
import app.ads.ConsentListener;
import app.ads.DataLoader;
import app.ui.adapters.StatsPagerAdapter;
import app.event.list.EventListFragment;
import app.home.HomeEsportsFragment;
import app.home.HomeEventsFragment;
import app.home.HomeTipstersFragment;
import app.model.Event;
import app.model.EventItem;
import app.model.EventResult;
import app.model.FeaturedItem;
import app.shared.common.util.FontUtils;
import app.ui.listeners.HomeApplyFilterDialogListener;
import app.ui.listeners.HomeFiltersClickListener;
import app.ui.listeners.HomeFinishActivityListener;
import app.ui.listeners.HomeRemoveAdsClickListener;
import app.ui.listeners.HomeShowProgressRunnable;
import app.ui.listeners.HomeSignOutClickListener;
import app.ui.listeners.HomeSyncDialogListener;
import app.ui.listeners.HomeTagClickListener;
import app.ui.theme.NightThemeActivity;
import hotchemi.android.rate.AppRate;
import support.app.AppTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends NightThemeActivity implements DataLoader.EventListener {
    /**
     * Page index of the sports page, matching the index passed to sportButton.setup in onCreate.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Pages are indexed 0 sports, 1 esports, 2 tipsters, 3 favorites, 4 settings, the same indices
     * the menu buttons and selectTab use.
     */
    public ViewPager pager;

    /**
     * Holds the filters button. It is shown only on pages 0 to 2, and only while the search text
     * is empty.
     */
    public View floatingContainer;
    public ExtendedFloatingActionButton filtersButton;

    public MenuButton sportButton;
    public MenuButton esportButton;
    public MenuButton tipstersButton;
    public MenuButton favoritesButton;
    public MenuButton settingsButton;

    public FrameLayout sportsTabsContainer;
    public FrameLayout esportsTabsContainer;

    public TextView toolbarTitle;
    public MaterialSearchBar searchBar;

    /**
     * Filter selections. refreshData counts how many of the two lists are non-empty, not how many
     * entries they hold.
     */
    public final ArrayList<String> selectedSports = new ArrayList<>();
    public final ArrayList<Event.SportType> selectedCategories = new ArrayList<>();

    /**
     * Sport types that have at least one event, kept in enum ordinal order. groupedValues maps
     * each of them to its distinct categories, sorted ignoring case. Both are cleared and rebuilt
     * together in refreshData.
     */
    public final ArrayList<Event.SportType> sortedGroups = new ArrayList<>();
    public final LinkedHashMap<Event.SportType, ArrayList<String>> groupedValues = new LinkedHashMap<>();

    public StatsPagerAdapter pagerAdapter;

    /**
     * Preferences file "providers", opened in onCreate.
     */
    public SharedPreferences providerPrefs;

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        updateAdFreeButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Called from onResume so the button reflects ad-free changes made while the activity was
     * paused. The icon tint follows night mode.
     */
    public void updateAdFreeButton() {
        ImageView adFreeButton = findViewById(R.id.btn_ad_free);

        adFreeButton.setColorFilter(PredictOr.nightMode ? Color.WHITE : Color.BLACK);

        // The button is offered only while ad-free time is not active and a rewarded ad is loaded;
        // otherwise it is removed from the layout with GONE.
        if (!AdsManager.getInstance().isAdFreeActive()
                && AdsManager.getInstance().rewardedAd != null) {
            adFreeButton.setOnClickListener(new HomeRemoveAdsClickListener(HomeActivity.this));
            adFreeButton.setVisibility(View.VISIBLE);
        } else {
            adFreeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        AdsManager adsManager = AdsManager.getInstance();
        // Requests a consent status update. ConsentListener receives the ads manager and this
        // activity to act on the answer.
        ConsentInformation.getInstance(this)
                .requestConsentInfoUpdate(new String[]{j.a.a.a.a(-1548220083L)}, new ConsentListener(adsManager, this));

        SharedPreferences appPrefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        providerPrefs = getSharedPreferences("providers", Context.MODE_PRIVATE);
        // A stored value of 0 (the default when the key was never written) marks the first launch.
        // Writing 1 makes this branch run only once per app data. For example, a first launch at
        // time T gives adFreeUntil = T + 120000 ms.
        if (appPrefs.getInt("fpv", 0) == 0) {
            appPrefs.edit().putInt("fpv", 1).apply();
            // first launch: set two minutes from now
            AdsManager.getInstance().adFreeUntil = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(2L);
        }

        sportsTabsContainer = findViewById(R.id.sports_tabs_container);
        esportsTabsContainer = findViewById(R.id.esports_tabs_container);

        pagerAdapter = new StatsPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Keeping every page alive lets getFragment(0..2) find the sports, esports and
        // tipsters fragments for searches, data refreshes and back handling.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Keeps the toolbar in step with the visible page on every page change.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With an empty search and a non-empty item cache, the filters container shows
                // only on pages 0 to 2. With search text, it is hidden. With an empty search and
                // an empty cache, its visibility is left as it was.
                if (searchBar.getText().length() == 0 && DataLoader.itemCache.size() > 0) {
                    floatingContainer.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
                } else if (searchBar.getText().length() > 0) {
                    floatingContainer.setVisibility(View.GONE);
                }

                // Only the sports page shows the sports tab strip, and only the esports page shows
                // the esports strip.
                sportsTabsContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                esportsTabsContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                // Pages 0 to 2 use the search bar as their header, and pages 3 and 4 use the plain
                // title instead.
                searchBar.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
                toolbarTitle.setVisibility(position > 2 ? View.VISIBLE : View.GONE);
                switch (position) {
                    case 0:
                        searchBar.setPlaceHolder(getString(R.string.sports));
                        searchBar.setHint(getString(R.string.search_event));
                        break;

                    case 1:
                        searchBar.setPlaceHolder(getString(R.string.esports));
                        searchBar.setHint(getString(R.string.search_event));
                        break;

                    case 2:
                        searchBar.setPlaceHolder(getString(R.string.tipsters_tips));
                        searchBar.setHint(getString(R.string.search_tips));
                        break;

                    case 3:
                        toolbarTitle.setText(getString(R.string.favorites));
                        break;

                    case 4:
                        toolbarTitle.setText(getString(R.string.settings));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Assigned after the listener is registered. That works because the listener reads it only
        // on later page changes.
        floatingContainer = findViewById(R.id.floating_container);
        // filtersButton was already found by the overridden setContentView called at the top of
        // onCreate.
        filtersButton.setTypeface(FontUtils.boldTypeface(this));
        filtersButton.setOnClickListener(new HomeFiltersClickListener(this));

        sportButton = findViewById(R.id.btn_sport);
        esportButton = findViewById(R.id.btn_esport);
        tipstersButton = findViewById(R.id.btn_tipsters);
        favoritesButton = findViewById(R.id.btn_favorites);
        settingsButton = findViewById(R.id.btn_settings);

        // The first setup argument is the pager index that HomeTagClickListener uses to switch
        // pages, so it must match the page order of StatsPagerAdapter.
        sportButton.setup(0, R.string.sports, R.drawable.ic_sports);
        esportButton.setup(1, R.string.esports, R.drawable.ic_esports);
        tipstersButton.setup(2, R.string.tipsters, R.drawable.ic_tipsters);
        favoritesButton.setup(3, R.string.favorites, R.drawable.ic_favorites);
        settingsButton.setup(4, R.string.settings, R.drawable.ic_settings);

        sportButton.setOnClickListener(menuClickListener);
        esportButton.setOnClickListener(menuClickListener);
        tipstersButton.setOnClickListener(menuClickListener);
        favoritesButton.setOnClickListener(menuClickListener);
        settingsButton.setOnClickListener(menuClickListener);

        // The pager already starts at page 0, so this call does not move it. It only enables the
        // sports button and disables the other four.
        selectTab(0);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        filtersButton = findViewById(R.id.floating_filters);
        toolbarTitle = findViewById(R.id.toolbar_title);

        searchBar = findViewById(R.id.searchBar);

        boolean nightMode = PredictOr.nightMode;

        int chipTextColor = nightMode ? Color.WHITE : Color.BLACK;
        filtersButton.setBackgroundColor(nightMode ? AppTheme.ThemeColors.divider : Color.WHITE);
        filtersButton.setIconTint(ColorStateList.valueOf(chipTextColor));
        filtersButton.setTextColor(chipTextColor);

        CardView toolbarContainer = findViewById(R.id.toolbar_card);
        toolbarContainer.setCardBackgroundColor(nightMode ? AppTheme.ThemeColors.cardBackground : Color.WHITE);
        CardView bottomMenu = findViewById(R.id.bottom_menu_container);
        bottomMenu.setCardBackgroundColor(nightMode ? AppTheme.ThemeColors.cardBackground : Color.WHITE);

        TextView mtPlaceholder = findViewById(R.id.mt_placeholder);
        mtPlaceholder.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        EditText editText = findViewById(R.id.mt_editText);
        editText.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        // The hint colours are translucent white in night mode and translucent black otherwise,
        // written as alpha-prefixed hex.
        editText.setHintTextColor(nightMode ? Color.parseColor("#55FFFFFF") : Color.parseColor("#61000000"));

        toolbarTitle.setTextColor(nightMode ? Color.WHITE : Color.BLACK);

        searchBar.setArrowIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setMenuIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setSearchIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setNavIconTint(nightMode ? Color.WHITE : Color.BLACK);
        searchBar.setClearIconTint(nightMode ? Color.WHITE : Color.BLACK);

        // On the call made from onCreate, pagerAdapter is still null and this is skipped. On later
        // calls each page refreshes, and an exception from one page is swallowed so the remaining
        // pages still refresh.
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                try {
                    pagerAdapter.getFragment(i).refreshContent();
                } catch (Exception ignored) {
                }
            }
        }

        mtPlaceholder.setTypeface(FontUtils.boldTypeface(HomeActivity.this));
        mtPlaceholder.setTextSize(20);
        editText.setTypeface(FontUtils.boldTypeface(HomeActivity.this));
        toolbarTitle.setTextSize(20);

        searchBar.setSuggestionsEnabled(false);
        // Every change to the text is pushed as a query to each list of the sports and esports
        // pages and to the tipsters page, so all of them stay filtered while the user switches
        // pages.
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes that arrive before onCreate has assigned pager are ignored.
                if (pager != null) {
                    // The casts assume the adapter keeps the sports, esports and tipsters
                    // fragments at positions 0, 1 and 2. Each fragment or inner adapter that is
                    // not created yet is skipped.
                    HomeEventsFragment eventsFragment = (HomeEventsFragment) pagerAdapter.getFragment(0);
                    if (eventsFragment != null && eventsFragment.adapter != null) {
                        for (int i = 0; i < eventsFragment.adapter.getCount(); i++) {

                            EventListFragment listFragment = eventsFragment.adapter.getFragment(i);
                            if (listFragment != null) {
                                listFragment.performQuery(s.toString());
                            }
                        }
                    }

                    HomeEsportsFragment esportsFragment = (HomeEsportsFragment) pagerAdapter.getFragment(1);
                    if (esportsFragment != null && esportsFragment.adapter != null) {
                        for (int i = 0; i < esportsFragment.adapter.getCount(); i++) {
                            EventListFragment listFragment = esportsFragment.adapter.getFragment(i);
                            if (listFragment != null) {
                                listFragment.performQuery(s.toString());
                            }
                        }
                    }

                    HomeTipstersFragment tipstersFragment = (HomeTipstersFragment) pagerAdapter.getFragment(2);
                    if (tipstersFragment != null) {
                        tipstersFragment.performQuery(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Opening the search hides the filters container. Closing it posts
        // HomeShowProgressRunnable with this callback after 500 ms, and the runnable reaches the
        // activity through the callback.
        searchBar.setOnSearchActionListener(new LoadingCallback(this) {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                if (enabled) {
                    floatingContainer.setVisibility(View.GONE);
                } else {
                    floatingContainer.postDelayed(new HomeShowProgressRunnable(this), 500);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
            }

            @Override
            public void onButtonClicked(int buttonCode) {
            }
        });

        // The search stays disabled until refreshData enables it at its end, so no query runs
        // before the first data arrives.
        searchBar.setEnabled(false);
    }

    /**
     * Search-state listener of the search bar; HomeShowProgressRunnable reads its activity.
     */
    public abstract static class LoadingCallback implements MaterialSearchBar.OnSearchActionListener {
        public final HomeActivity activity;

        public LoadingCallback(HomeActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Rebuilds the grouping on a full remote load (neither dirty nor local), or whenever the
     * grouping is empty. Otherwise it keeps the previous groups. For example, items of types X, Y,
     * X with categories "b", "c", "A" give groups X and Y in ordinal order, with X's categories
     * ["A", "b"] and Y's ["c"].
     */
    public final void refreshData(boolean isDirty, boolean isLocal, EventResult result) {
        if ((!isDirty && !isLocal) || sortedGroups.isEmpty() || groupedValues.isEmpty()) {
            sortedGroups.clear();
            groupedValues.clear();
            // Only the second list of the sportEvents pair feeds the grouping.
            for (EventItem item : result.sportEvents.second) {
                if (!groupedValues.containsKey(item.sportType)) {
                    sortedGroups.add(item.sportType);
                    groupedValues.put(item.sportType, new ArrayList<>());
                }
                ArrayList<String> categories = groupedValues.get(item.sportType);
                // A linear contains check keeps each category once per sport type.
                if (!categories.contains(item.category)) {
                    categories.add(item.category);
                }
            }
            Collections.sort(sortedGroups, (o1, o2) -> Integer.compare(o1.ordinal(), o2.ordinal()));
            for (Map.Entry<Event.SportType, ArrayList<String>> kv: groupedValues.entrySet()) {
                Collections.sort(kv.getValue(), String::compareToIgnoreCase);
            }
        }

        // The label shows 0 to 2 active filter kinds. For example, three selected sports and no
        // categories give a count of 1.
        if (!selectedSports.isEmpty() || !selectedCategories.isEmpty()) {
            int selectionCount = 0;
            if (!selectedSports.isEmpty()) {
                selectionCount++;
            }
            if (!selectedCategories.isEmpty()) {
                selectionCount++;
            }

            filtersButton.setText(getString(R.string.filter_count, selectionCount));
        } else {
            filtersButton.setText(getString(R.string.filter));
        }

        // The rating prompt is configured on every refresh. It appears only when AppRate's
        // conditions are met: at least 2 days since install, at least 4 launches, and a 2-day gap
        // between reminders.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(4)
                .setRemindInterval(2)
                .setTitle(getString(R.string.rate_us))
                .setMessage(getString(R.string.rate_us_summary))
                .setDebug(false)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        // Preloads an interstitial so one is ready, for example for the deep-link event opening
        // below.
        AdsManager.getInstance().loadInterstitial();

        // reload the saved favorite ids
        // savedIds is cleared and refilled from storage on every refresh. When nothing is stored
        // it ends up empty.
        SharedPreferences favoritesPrefs = getSharedPreferences(j.a.a.a.a(-1096764880563L), Context.MODE_PRIVATE);
        LinkedHashSet<String> savedIds = DataLoader.savedIds;
        savedIds.clear();
        // When the key is absent, the empty default set leaves savedIds empty.
        savedIds.addAll(favoritesPrefs.getStringSet(j.a.a.a.a(-1122534684339L), new LinkedHashSet<>()));

        // deep links: .../event/<id> opens an event, .../list/<id;id;...> replaces the saved ids
        if (getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();
                String[] split = data.toString().split("//");
                if (split.length > 1) {
                    String[] segments = split[1].split("/");
                    if (segments.length > 2) {
                        String type = segments[1];
                        String payload = segments[2];

                        if (type.equals("event")) {
                            DataLoader.getInstance();
                            // An event opens only if its id is already in itemCache. Unknown ids
                            // do nothing.
                            Event event = DataLoader.itemCache.containsKey(payload)
                                    ? DataLoader.itemCache.get(payload) : null;
                            if (event != null) {
                                EventActivity.showInterstitial(this, payload);
                            }
                        } else if (type.equals("list")) {
                            // Example: payload "a;b;c" replaces the favourites with a, b and c in
                            // that order, and saves them before the favourites tab is shown.
                            String[] ids = payload.split(";");
                            DataLoader.savedIds.clear();
                            Collections.addAll(DataLoader.savedIds, ids);
                            DataLoader.saveSavedIds(this);

                            // Shows the favourites tab, as its bottom-menu button does.
                            selectTab(3);
                        }
                        // Clearing the action stops later refreshes that see the same intent from
                        // handling the link again.
                        getIntent().setAction("");
                    }
                }
            }
        }

        // Sports lists get the featured entry built from result.featured.second. Esports lists get
        // null for it, and the tipsters page reloads only once its adapter exists.
        if (pagerAdapter != null) {
            HomeEventsFragment eventsFragment = (HomeEventsFragment) pagerAdapter.getFragment(0);
            if (eventsFragment != null) {
                Pair<ArrayList<EventItem>, ArrayList<EventItem>> cachedEvents = result.sportEvents;
                FeaturedItem featuredItem = new FeaturedItem(result.featured.second);
                if (eventsFragment.adapter != null) {
                    for (int i = 0; i < eventsFragment.adapter.getCount(); i++) {
                        EventListFragment listFragment = eventsFragment.adapter.getFragment(i);
                        if (listFragment != null) {
                            listFragment.setEvents(cachedEvents, featuredItem);
                        }
                    }
                }
            }

            HomeEsportsFragment esportsFragment = (HomeEsportsFragment) pagerAdapter.getFragment(1);
            if (esportsFragment != null) {
                Pair<ArrayList<EventItem>, ArrayList<EventItem>> cachedEvents = result.esportEvents;
                if (esportsFragment.adapter != null) {
                    for (int i = 0; i < esportsFragment.adapter.getCount(); i++) {
                        EventListFragment listFragment = esportsFragment.adapter.getFragment(i);
                        if (listFragment != null) {
                            listFragment.setEvents(cachedEvents, null);
                        }
                    }
                }
            }

            HomeTipstersFragment tipstersFragment = (HomeTipstersFragment) pagerAdapter.getFragment(2);
            if (tipstersFragment != null) {
                if (tipstersFragment.adapter != null) {
                    tipstersFragment.loadEvents();
                }
            }
        }

        // Shows the filters container after a refresh only when no search text is entered and a
        // page from 0 to 2 is visible.
        if (searchBar.getText().length() == 0 && pager != null && pager.getCurrentItem() < 3) {
            floatingContainer.setVisibility(View.VISIBLE);
        }

        // Enables the search bar now that data exists, matching the setEnabled(false) in
        // setContentView.
        searchBar.setEnabled(true);
    }

    @Override
    public void onDataLoaded(boolean isDirty, boolean isLocal, boolean isLowMem, EventResult result) {
        if (isFinishing()) {
            return;
        }
        if (!isDirty && isLowMem) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.low_memory_title))
                    .setMessage(getString(R.string.low_memory_content))
                    .setPositiveButton(android.R.string.ok, new HomeApplyFilterDialogListener(this, isDirty, isLocal, result))
                    .setNegativeButton(getString(R.string.low_memory_get_full), new HomeSyncDialogListener(this))
                    .show();
        } else {
            refreshData(isDirty, isLocal, result);
        }
    }

    @Override
    public void onServiceError(final Throwable err) {
        if (isFinishing()) {
            return;
        }
        try {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.service_unavailable_title))
                    .setMessage(getString(R.string.service_unavailable_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.retry), new HomeSignOutClickListener(this))
                    .setNegativeButton(getString(R.string.quit), new HomeFinishActivityListener(this))
                    .show();
            FirebaseCrashlytics.getInstance().recordException(err);
            if (pagerAdapter != null) {
                HomeEventsFragment eventsFragment = (HomeEventsFragment) pagerAdapter.getFragment(0);
                if (eventsFragment != null) {
                    for (int i = 0; i < eventsFragment.adapter.getCount(); i++) {
                        if (eventsFragment.adapter.getFragment(i) != null) {
                            eventsFragment.adapter.getFragment(i).recycler.setVisibility(View.GONE);
                        }
                    }
                }
                HomeEsportsFragment esportsFragment = (HomeEsportsFragment) pagerAdapter.getFragment(1);
                if (esportsFragment != null) {
                    for (int i = 0; i < esportsFragment.adapter.getCount(); i++) {
                        if (esportsFragment.adapter.getFragment(i) != null) {
                            esportsFragment.adapter.getFragment(i).recycler.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * One listener is shared by all five menu buttons. It is created as the activity is
     * constructed, so it exists before onCreate attaches it.
     */
    public final View.OnClickListener menuClickListener = new HomeTagClickListener(this);

    /**
     * The pager moves only when the tab differs from the current page. The button states are
     * always updated, so exactly the button with the matching index is enabled. For example,
     * selectTab(3) enables only the favorites button.
     */
    public void selectTab(int tab) {
        if (tab != pager.getCurrentItem()) {
            pager.setCurrentItem(tab);
        }
        sportButton.setButtonEnabled(tab == 0);
        esportButton.setButtonEnabled(tab == 1);
        tipstersButton.setButtonEnabled(tab == 2);
        favoritesButton.setButtonEnabled(tab == 3);
        settingsButton.setButtonEnabled(tab == 4);
    }

    @Override
    public void onBackPressed() {
        if (pager != null) {
            if (pager.getCurrentItem() == 0) {
                HomeEventsFragment eventsFragment = (HomeEventsFragment) pagerAdapter.getFragment(0);
                if (eventsFragment != null) {
                    boolean change = eventsFragment.pager != null && eventsFragment.pager.getCurrentItem() != 0;
                    if (change) {
                        eventsFragment.pager.setCurrentItem(0, true);
                        return;
                    }
                }
            } else if (pager.getCurrentItem() == 1) {
                HomeEsportsFragment esportsFragment = (HomeEsportsFragment) pagerAdapter.getFragment(1);
                if (esportsFragment != null) {
                    boolean change = esportsFragment.pager != null && esportsFragment.pager.getCurrentItem() != 0;
                    if (change) {
                        esportsFragment.pager.setCurrentItem(0, true);
                        return;
                    }
                }
            }
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(0);
                return;
            }
        }
        super.onBackPressed();
    }
}
