/*
 * Shows one cached match. onCreate looks up the intent's "id" in DataLoader.itemCache and finishes
 * unless it finds an EventItem. It then builds a sliding header over a ViewPager with a FineMenu
 * tab bar, fills in teams, league and kickoff time, and sets up the ad-free and favorite buttons.
 * The header root calls isCurrentPageTop and dispatchScroll, which forward to the fragment on the
 * current page. refreshTask runs on a main-thread handler until kickoff and then hides the
 * favorite button; onDestroy cancels it. The static showInterstitial uses AdsManager's shared
 * counters to decide whether an interstitial comes before EventIntentLauncher.launch.
 */
package com.syrolia.soccerpredict0r.activities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gauravbhola.viewpagerslidingheader.ViewPagerSlidingHeaderRootView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.R;

import app.header.sliding.HeaderRootProvider;
import app.header.sliding.ScrollCallback;
import app.shared.common.util.FontUtils;
import app.ads.AdClosedListener;
import app.ads.AdsManager;
import app.ads.DataLoader;
import app.ui.listeners.EventBackClickListener;
import app.ui.listeners.EventFavoriteClickListener;
import app.ui.listeners.EventIntentLauncher;
import app.ui.listeners.EventRemoveAdsClickListener;
import app.ui.theme.NightThemeActivity;
import app.ui.adapters.MatchPagerAdapter;
import app.event.list.BaseEventFragment;
import app.model.Event;
import app.model.EventItem;
import app.filter.ui.FineMenu;

import support.app.AppTheme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EventActivity
        extends NightThemeActivity
        implements ScrollCallback, HeaderRootProvider {

    /**
     * Set in onCreate only when the cached item for the id is an EventItem. Every later step reads
     * teams, times, tips and odds from it.
     */
    public EventItem event;
    public ViewPagerSlidingHeaderRootView headerRoot;
    public ViewPager viewPager;
    public MatchPagerAdapter pagerAdapter;
    public ExtendedFloatingActionButton favoriteButton;
    /**
     * Kickoff time in milliseconds, since event.startTime is in seconds. refreshTask compares it
     * with the clock.
     */
    public long startTimeMillis;
    /**
     * Main-looper handler that runs and reposts refreshTask. It stays null if onCreate finished
     * early.
     */
    public Handler handler;

    public static final int defaultTab = 0;

    /**
     * The launcher always runs unless an interstitial is actually shown, in which case it is only
     * handed to AdClosedListener. With no interstitial held, or with ad-free active, the method
     * just launches and touches no counters.
     */
    public static void showInterstitial(Context context, String id) {
        AdsManager adsManager = AdsManager.getInstance();
        EventIntentLauncher intentLauncher = new EventIntentLauncher(context, id);
        if (adsManager.interstitialAd != null && !adsManager.isAdFreeActive()) {
            // Trace after a show: the count is 0, so the next four calls raise it 0→1→2→3→4 and
            // launch directly, and the fifth call sees 4 > 3 and tries again. On fresh state
            // (count 0, lastAdTime 0), the first call raises the count to 1 and the second
            // qualifies through the first clause.
            if ((adsManager.adShowCount == 1 && adsManager.lastAdTime == 0) || adsManager.adShowCount > 3) {
                long millis = System.currentTimeMillis();
                // A show also needs more than one minute since the last one, on top of the count
                // rule.
                if (millis - adsManager.lastAdTime > TimeUnit.MINUTES.toMillis(1)) {
                    // The listener is set before the loaded check. In the loaded branch launch is
                    // not called here, so the launcher reaches the screen only through
                    // AdClosedListener.
                    adsManager.interstitialAd.setAdListener(new AdClosedListener(adsManager, intentLauncher));

                    if (adsManager.interstitialAd.isLoaded()) {
                        // Recording the time and zeroing the count restarts both gates: the next
                        // show needs the count above 3 again and another minute.
                        adsManager.lastAdTime = millis;
                        adsManager.adShowCount = 0;
                        adsManager.interstitialAd.show();
                    } else {
                        // The screen opens without an ad and a fresh load is requested. The
                        // counters are unchanged, so the next call qualifies again.
                        intentLauncher.launch();
                        adsManager.loadInterstitial();
                    }
                } else {
                    // Inside the one-minute window the count is left as is, so it keeps qualifying
                    // until the minute has passed.
                    intentLauncher.launch();
                }
            } else {
                adsManager.adShowCount++;
                intentLauncher.launch();
            }
            // Reached on every path except the no-ad or ad-free one, so after each such call both
            // lastAdTime and adShowCount are written to AdsManager.prefs under two keys. apply()
            // writes asynchronously.
            adsManager.prefs.edit()
                    .putLong(j.a.a.a.a(-903491352243L), adsManager.lastAdTime)
                    .putInt(j.a.a.a.a(-924966188723L), adsManager.adShowCount)
                    .apply();
        } else {
            intentLauncher.launch();
        }
    }

    @Override
    public boolean isCurrentPageTop() {
        // Called by the header root, which was registered in onCreate, to ask whether the visible
        // page is scrolled to its top. It relies on the adapter returning a fragment for the
        // current index.
        return pagerAdapter
                .getFragment(pagerAdapter.viewPager.getCurrentItem())
                .isAtTop();
    }

    @Override
    public ViewPagerSlidingHeaderRootView getHeaderRoot() {
        return headerRoot;
    }

    @Override
    public void dispatchScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // Passes the header's scroll gesture, unchanged, to the fragment on the current page.
        pagerAdapter
                .getFragment(pagerAdapter.viewPager.getCurrentItem())
                .handleScroll(e1, e2, dx, dy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String id = getIntent().getStringExtra("id");

        // A missing id and an uncached id both end the activity before any view is built. The
        // returns keep the rest of onCreate from using a null event.
        if (id != null && DataLoader.itemCache.containsKey(id)) {
            Event item = DataLoader.itemCache.get(id);
            if (item instanceof EventItem) {
                event = (EventItem) item;
            } else {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        // Created only after validation, so it is null when the activity finished early; onDestroy
        // checks for that.
        handler = new Handler(Looper.getMainLooper());

        // --- Theme-aware colors ---
        int bgColor = PredictOr.nightMode
                ? AppTheme.ThemeColors.cardBackground : Color.WHITE;
        // PredictOr.nightMode is set by the application's applyTheme, so these colors follow the
        // stored theme choice or the system setting.
        int textColor = PredictOr.nightMode ? Color.WHITE : Color.BLACK;

        setContentView(R.layout.activity_event);
        ViewGroup tabsContainer = findViewById(R.id.tabs_container);
        View header = findViewById(R.id.header_background);
        View headerOverlay = findViewById(R.id.header_background_cover);
        TextView tvTitle = findViewById(R.id.page_title);
        ImageView back = findViewById(R.id.back);
        ImageView btnAdFree = findViewById(R.id.btn_ad_free);

        // Apply theme-aware colors
        headerOverlay.setBackgroundColor(bgColor);
        tvTitle.setTextColor(textColor);
        back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        back.setOnClickListener(new EventBackClickListener(this));
        headerRoot = findViewById(R.id.view_root);
        // Registering this activity lets the header root call isCurrentPageTop and dispatchScroll.
        headerRoot.registerCallbacks(this);

        favoriteButton = findViewById(R.id.floating_btn_favorite);

        boolean hasTips = event.getTipsCount() > 0;
        // Only a non-null odds value is checked; an empty odds object still adds the extra-odds
        // tab.
        boolean hasExtraOdds = event.odds != null;

        viewPager = findViewById(R.id.pager);

        pagerAdapter = new MatchPagerAdapter(this, viewPager, event);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive instead of destroying off-screen
        // ones, so getFragment is used on any index, including from refreshTask.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        View headerView = findViewById(R.id.header);
        View tabsContainerRoot = findViewById(R.id.tabs_container_root);
        // The screen has no toolbar view, hence null.
        headerRoot.initHeaderViewPager(null, headerView, tabsContainerRoot, viewPager);
        headerRoot.setParallaxFactor(4f);

        List<FineMenu.MenuButton> buttons = new ArrayList<>();

        // Buttons are added in this order: odds, tips if any, history, then extra odds if present.
        // For example, an event with no tips and null odds gets odds and history only.
        FineMenu.MenuButton tabButtonOdds = new FineMenu.MenuButton();
        tabButtonOdds.text = getString(R.string.tab_odds_prediction);
        tabButtonOdds.setTextColor(Color.WHITE);
        tabButtonOdds.selectedTextColor = Color.WHITE;
        tabButtonOdds.typeface = FontUtils.boldTypeface(this);
        // An indicator color of 0 is fully transparent.
        tabButtonOdds.setIndicatorColor(0);
        buttons.add(tabButtonOdds);

        // The tips and extra-odds tabs exist only when the event has tips or odds, so there
        // are two to four tabs.
        if (hasTips) {
            FineMenu.MenuButton tabButtonTips = new FineMenu.MenuButton();
            tabButtonTips.text = getString(R.string.tab_tipsters_tips);
            tabButtonTips.setTextColor(Color.WHITE);
            tabButtonTips.selectedTextColor = Color.WHITE;
            tabButtonTips.typeface = FontUtils.boldTypeface(this);
            tabButtonTips.setIndicatorColor(0);
            buttons.add(tabButtonTips);
        }

        FineMenu.MenuButton tabButtonHistory = new FineMenu.MenuButton();
        tabButtonHistory.text = getString(R.string.tab_history_stats);
        tabButtonHistory.setTextColor(Color.WHITE);
        tabButtonHistory.selectedTextColor = Color.WHITE;
        tabButtonHistory.typeface = FontUtils.boldTypeface(this);
        tabButtonHistory.setIndicatorColor(0);
        buttons.add(tabButtonHistory);

        if (hasExtraOdds) {
            FineMenu.MenuButton tabButtonExtraOdds = new FineMenu.MenuButton();
            tabButtonExtraOdds.text = getString(R.string.odds);
            tabButtonExtraOdds.setTextColor(Color.WHITE);
            tabButtonExtraOdds.selectedTextColor = Color.WHITE;
            tabButtonExtraOdds.typeface = FontUtils.boldTypeface(this);
            tabButtonExtraOdds.setIndicatorColor(0);
            buttons.add(tabButtonExtraOdds);
        }

        ViewPagerSlidingHeaderRootView.HeaderSlideListener slideListener =
                new ViewPagerSlidingHeaderRootView.HeaderSlideListener() {
                    @Override
                    public void onOpenPercentChanged(int openPercent, float slideOffset) {
                    }
                };
        headerRoot.registerHeaderListener(slideListener);
        // Registered after initHeaderViewPager, so the new listener is handed tabsContainerRoot
        // here.
        slideListener.mSlidingTabLayout = tabsContainerRoot;
        // Copies the list into the array that FineMenu.buttons takes, so the array length equals
        // the number of tab buttons.
        FineMenu.MenuButton[] list = new FineMenu.MenuButton[buttons.size()];
        for (int j = 0; j < buttons.size(); j++) {
            list[j] = buttons.get(j);
        }

        // All settings, including the viewPager link, are assigned before attachTo places the menu
        // into tabsContainer.
        FineMenu finemenu = new FineMenu();
        finemenu.equalWidth = true;
        finemenu.setUnselectedAlpha(0.7f);
        finemenu.buttons = list;
        finemenu.viewPager = viewPager;
        finemenu.attachTo(tabsContainer);

        int res = 0;
        // sportType takes precedence, and logoResource is used only when sportType is null. A
        // result of 0 or below, including when both are null, falls back to a black header.
        if (event.sportType != null) {
            res = FontUtils.sportBackgroundRes(event.sportType);
        } else if (event.logoResource != null) {
            res = FontUtils.logoBackgroundRes(event.logoResource);
        }
        if (res > 0) {
            header.setBackgroundResource(res);
        } else {
            header.setBackgroundColor(Color.BLACK);
        }

        TextView tvHomeTeam = findViewById(R.id.home);
        TextView tvAwayTeam = findViewById(R.id.away);
        TextView tvTournament = findViewById(R.id.league_label);
        TextView tvStartTime = findViewById(R.id.start);

        tvHomeTeam.setText(event.homeTeam);
        tvAwayTeam.setText(event.awayTeam);
        // Renders as the category name, a bullet character, then the tournament name.
        tvTournament.setText(String.format("%s \u2022 %s", event.categoryName, event.tournamentName));

        long startTime = event.startTime;
        // startTime is in seconds, hence the factor of 1000; for example, 3600 becomes 3,600,000
        // ms. The calendar keeps the device's default time zone, so HH:mm shows 24-hour local
        // time; Locale.ENGLISH only sets the locale.
        Calendar dt = Calendar.getInstance(Locale.ENGLISH);
        dt.setTimeInMillis(startTime * 1000);
        String startTimeString = DateFormat.format("HH:mm", dt).toString();
        tvStartTime.setText(startTimeString);

        tvTitle.setText(String.format("%s vs %s", event.homeTeam, event.awayTeam));
        btnAdFree.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // The ad-free button is wired and shown only when ad-free mode is off and a rewarded ad is
        // held. Otherwise it keeps its layout visibility.
        if (!AdsManager.getInstance().isAdFreeActive()) {
            if (AdsManager.getInstance().rewardedAd != null) {
                btnAdFree.setOnClickListener(new EventRemoveAdsClickListener(this));
                btnAdFree.setVisibility(View.VISIBLE);
            }
        }

        // The same seconds-to-milliseconds conversion, stored in a field so refreshTask can read
        // it.
        startTimeMillis = event.startTime * 1000;

        long millis = System.currentTimeMillis();
        // The comparison is strict, so a match starting at exactly this millisecond still gets the
        // button.
        if (startTimeMillis < millis) {
            // started, we cant show add to favorites for started or finished matches
            favoriteButton.setVisibility(View.GONE);
        } else {
            // Button colors follow nightMode: the divider color with white text at night, and
            // white with black text by day.
            int fbBg = PredictOr.nightMode
                    ? AppTheme.ThemeColors.divider : Color.WHITE;
            int fbText = PredictOr.nightMode ? Color.WHITE : Color.BLACK;
            favoriteButton.setBackgroundColor(fbBg);
            favoriteButton.setIconTint(ColorStateList.valueOf(fbText));
            favoriteButton.setTextColor(fbText);
            favoriteButton.setTypeface(FontUtils.boldTypeface(this));
            favoriteButton.setOnClickListener(new EventFavoriteClickListener(this));
            // The label and icon reflect whether the event id is already in DataLoader.savedIds.
            if (DataLoader.savedIds.contains(event.id)) {
                favoriteButton.setText(getString(R.string.remove_from_favorites));
                favoriteButton.setIconResource(R.drawable.ic_favorite_remove);
            } else {
                favoriteButton.setText(getString(R.string.add_to_favorites));
                favoriteButton.setIconResource(R.drawable.ic_favorite_add);
            }
            favoriteButton.setVisibility(View.VISIBLE);
        }

        // Posted even when the match has already started. In that case the button is already gone,
        // so the first run finds nothing to do and does not repost.
        handler.post(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles ad-free mode turning on while this screen was paused. The button is only ever
        // hidden here, never shown again.
        if (AdsManager.getInstance().isAdFreeActive()) {
            findViewById(R.id.btn_ad_free).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is null when onCreate finished before creating it. Removing callbacks drops the
        // pending 850 ms repost, so the task does not run after destruction.
        if (handler != null) handler.removeCallbacks(refreshTask);
    }

    /**
     * Reschedules itself every 850 ms until the start time has passed. If the button is still
     * visible then, that pass hides it and gives each cached page's scroll container 16 dp bottom
     * padding. Leaving the screen stops it.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Without an event nothing runs and nothing is rescheduled.
            if (event != null) {
                long current = System.currentTimeMillis();
                // There are three outcomes. If the match has started and the button is visible,
                // the task hides it and pads the pages once, because later passes see it gone. If
                // the match has started and the button is already gone, the task just stops. If
                // the match has not started, the task reposts itself. For example, a kickoff 2 s
                // away gives reposts at 0, 850 and 1700 ms, and the pass at 2550 ms hides the
                // button.
                if (startTimeMillis < current && favoriteButton.getVisibility() == View.VISIBLE) {
                    favoriteButton.setVisibility(View.GONE);
                    try {
                        MatchPagerAdapter adapter = (MatchPagerAdapter) viewPager.getAdapter();
                        if (adapter != null) {
                            for (int i = 0; i < adapter.getCount(); i++) {
                                BaseEventFragment fragment = adapter.getFragment(i);
                                // Pages without a host context or a scroll container are skipped.
                                // An exception anywhere in the loop is swallowed after the button
                                // has already been hidden.
                                if (fragment.getHostContext() != null && fragment.scrollContainer != null) {
                                    // 16 dp is converted with the fragment's display density, so a
                                    // density of 2 gives 32 px of bottom padding.
                                    fragment.scrollContainer.setPadding(0, 0, 0,
                                            (int) FontUtils.dpToPx(16f, fragment.getHostContext()));
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else if (startTimeMillis >= current) {
                    handler.postDelayed(refreshTask, 850);
                }
            }
        }
    };
}
