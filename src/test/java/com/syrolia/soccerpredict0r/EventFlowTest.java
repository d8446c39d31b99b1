/*
 * Exercises the event screen and what it links to under Robolectric: opening an event from a home
 * row, its prediction, history and odds pages, and which pages exist for which data. It also
 * covers favourites with their persistence and sharing, deep links, the web view, interstitial
 * capping, the rewarded ad-free period and the first-launch delay. Each test starts from
 * TestApp.reset, and the DataService it returns is stopped afterwards. Most tests start home first
 * so DataLoader has filled its item cache before an event opens. After each action the tests idle
 * the main looper, so posted work has run before they assert.
 */
package com.syrolia.soccerpredict0r;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.HomeActivity;
import com.syrolia.soccerpredict0r.activities.WebViewActivity;

import app.ads.AdsManager;
import app.ads.DataLoader;
import app.event.list.EventListFragment;
import app.home.FavoritesFragment;
import app.home.HomeEventsFragment;
import app.model.EventItem;
import app.ui.adapters.MatchPagerAdapter;
import dataservice.DataService;

@RunWith(RobolectricTestRunner.class)
public class EventFlowTest {
    /**
     * After the favourites test these two ids stay saved, because e3 is added, removed and added
     * again while e1 is added once.
     */
    static final HashSet<String> SAVED = new HashSet<>(asList("e1", "e3"));
    DataService service;

    @Before
    public void setUp() {
        service = TestApp.reset();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * setup() drives the activity to resumed, and the 100 ms idle lets its posted loading and
     * layout finish before the caller inspects it.
     */
    static ActivityController<EventActivity> open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("id", id);
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class, intent).setup();
        TestApp.idle(100);
        return controller;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The percentages of the recap bars, then the number of provider rows. */
    static List<String> outcomes(View page) {
        // The first child holds the recap bars and every later child is one provider row. The
        // count minus one is therefore the row count: 6 children means 5 providers.
        ViewGroup content = page.findViewById(R.id.outcome_content);
        ViewGroup recap = content.getChildAt(0).findViewById(R.id.outcome_recap_container);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < recap.getChildCount(); i++) {
            out.add(text(recap.getChildAt(i), R.id.outcome_value));
        }
        out.add(String.valueOf(content.getChildCount() - 1));
        return out;
    }

    static String third(View standings) {
        // Index 2 is the third row of the standings table, read through its name view.
        return text(((ViewGroup) standings.findViewById(R.id.container_team_pos)).getChildAt(2), R.id.name);
    }

    static Intent next() {
        // Each call consumes one recorded start and returns null once none is left, which lets
        // tests prove that nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eventRowOpensEventScreen() {
        HomeActivity home = TestApp.startHome().get();
        EventListFragment list = ((HomeEventsFragment) home.pagerAdapter.getFragment(0)).adapter.getFragment(0);
        int pos = 0;
        // The list interleaves time labels and other rows with events, so the adapter position of
        // e1 has to be searched for.
        while (!(list.adapter.items.get(pos) instanceof EventItem && ((EventItem) list.adapter.items.get(pos)).id.equals("e1"))) {
            pos++;
        }
        // findViewHolderForAdapterPosition returns only bound holders, so the row is scrolled to
        // and the looper idled first.
        list.recycler.scrollToPosition(pos);
        TestApp.idle(100);
        list.recycler.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.click_handler).performClick();
        Intent intent = next();
        assertEquals(EventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("e1", intent.getStringExtra("id"));

        // Robolectric only records the start, so the captured intent is replayed into a new
        // EventActivity.
        EventActivity ev = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        TestApp.idle(100);
        View root = ev.getWindow().getDecorView();
        assertEquals("Arsenal", text(root, R.id.home));
        assertEquals("Chelsea", text(root, R.id.away));
        assertEquals("England \u2022 Premier League", text(root, R.id.league_label));
        // startTime is in seconds and is formatted as HH:mm in the default time zone.
        assertEquals(DateFormat.format("HH:mm", ev.event.startTime * 1000).toString(), text(root, R.id.start));
        MatchPagerAdapter pages = ev.pagerAdapter;
        // e1 has both tips and odds, so all four pages exist; compare e6 below.
        assertEquals(4, pages.getCount());
        assertEquals(ev.getString(R.string.tab_tipsters_tips), pages.getPageTitle(1));
        assertEquals(ev.getString(R.string.odds), pages.getPageTitle(3));

        // 5 providers: home picked by 1, 1, 1X; draw by X, 1X; away by 2
        View page = pages.getFragment(0).getView();
        // The trace is home 3 of 5 = 60%, draw 2 of 5 = 40% and away 1 of 5 = 20%. The total
        // passes 100% because a 1X pick counts for both home and draw.
        assertEquals(asList("60.00%", "40.00%", "20.00%", "5"), outcomes(page));
        ViewGroup tabs = page.findViewById(R.id.tabs_container).findViewById(R.id.fine_menu_button_container);
        // Each further tab recaps a different split over fewer providers. With 4 rows, 1 of 4
        // gives 25.00% and 3 of 4 gives 75.00%; with 3 rows, 1 of 3 rounds to 33.33%.
        tabs.getChildAt(1).performClick();
        assertEquals(asList("25.00%", "75.00%", "4"), outcomes(page));
        tabs.getChildAt(2).performClick();
        assertEquals(asList("75.00%", "25.00%", "4"), outcomes(page));
        tabs.getChildAt(3).performClick();
        assertEquals(asList("33.33%", "33.33%", "33.33%", "3"), outcomes(page));

        assertEquals("1.85", text(page, R.id.home_odds_value));
        assertEquals("3.60", text(page, R.id.draw_odds_value));
        assertEquals("4.20", text(page, R.id.away_odds_value));

        // The votes label opens a dialog, and the latest dialog is read only after the idle has
        // let it show.
        page.findViewById(R.id.votes_label).performClick();
        TestApp.idle(10);
        View votes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(ev.getString(R.string.total_votes, 2180), text(votes, R.id.total_votes));
        assertEquals(3, ((ViewGroup) votes.findViewById(R.id.votes_container)).getChildCount());
    }

    @Test
    public void historyAndOddsTabs() {
        TestApp.startHome();
        EventActivity ev = open("e1").get();
        // Selecting page 2 and idling lets the ViewPager create the history fragment before its
        // view is read.
        ev.viewPager.setCurrentItem(2);
        TestApp.idle(100);
        View history = ev.pagerAdapter.getFragment(2).getView();
        Spinner spinner = history.findViewById(R.id.standings_spinner);
        // The spinner turns visible asynchronously, so the test polls for it instead of idling a
        // fixed time.
        TestApp.waitFor(() -> spinner.getVisibility() == View.VISIBLE);
        assertEquals(2, spinner.getAdapter().getCount());
        // form: title, 5 results, title, 5 results
        ViewGroup form = history.findViewById(R.id.team_form_rows_container);
        assertEquals(4, form.getChildCount());
        assertEquals(5, ((ViewGroup) form.getChildAt(1)).getChildCount());
        View h2h = ((ViewGroup) history.findViewById(R.id.head_2_head_rows_container)).getChildAt(0);
        assertEquals("Arsenal", text(h2h, R.id.home));
        assertEquals("2-2", text(h2h, R.id.score));
        assertTrue(((ViewGroup) history.findViewById(R.id.teams_rows_container)).getChildCount() > 0);
        View standings = history.findViewById(R.id.standings_content_container);
        assertEquals("Manchester City", third(standings));
        // Choosing the second spinner entry switches the standings table, and its third row
        // changes with it.
        spinner.setSelection(1);
        TestApp.idle(100);
        assertEquals("Chelsea", third(standings));

        ev.viewPager.setCurrentItem(3);
        TestApp.idle(100);
        RecyclerView odds = ev.pagerAdapter.getFragment(3).getView().findViewById(R.id.recycler);
        // The odds list receives its adapter asynchronously, so the test polls until the adapter
        // is non-null before counting.
        TestApp.waitFor(() -> odds.getAdapter() != null);
        // 3 markets: 3 headers and 3 + 2 + 2 bookmaker rows
        assertEquals(10, odds.getAdapter().getItemCount());
    }

    @Test
    public void tabsFollowTipsAndOdds_unknownIdFinishes() {
        TestApp.startHome();
        // An unknown id and the id of a tip rather than an event both make EventActivity finish
        // straight away.
        assertTrue(open("zz").get().isFinishing());
        assertTrue(open("t1").get().isFinishing());
        // e6 has odds but no tips: Predictions, History & stats, Odds
        MatchPagerAdapter pages = open("e6").get().pagerAdapter;
        assertEquals(3, pages.getCount());
        assertEquals(pages.activity.getString(R.string.tab_history_stats), pages.getPageTitle(1));
        assertTrue(pages.getItem(2) instanceof app.event.list.OddsFragment);
        // without odds too: two pages and no 1X2 block
        ((EventItem) DataLoader.itemCache.get("e6")).odds = null;
        EventActivity ev = open("e6").get();
        assertEquals(2, ev.pagerAdapter.getCount());
        assertTrue(ev.pagerAdapter.getItem(1) instanceof app.event.list.HistoryStatsFragment);
        // Page 0 hides its 1X2 odds block when the event has no odds.
        assertEquals(View.GONE, ev.pagerAdapter.getFragment(0).getView().findViewById(R.id.odds).getVisibility());
    }

    @Test
    public void favourites() {
        TestApp.startHome();
        // e3 goes first and is toggled off and on again, so both ids end up saved. Each click
        // flips the button text and icon, and DataLoader.savedIds follows.
        for (String id : new String[] {"e3", "e1"}) {
            EventActivity ev = open(id).get();
            ExtendedFloatingActionButton fab = ev.findViewById(R.id.floating_btn_favorite);
            assertEquals(ev.getString(R.string.add_to_favorites), fab.getText().toString());
            fab.performClick();
            assertEquals(ev.getString(R.string.remove_from_favorites), fab.getText().toString());
            // getCreatedFromResId reports which drawable resource the icon was loaded from.
            assertEquals(R.drawable.ic_favorite_remove, shadowOf(fab.getIcon()).getCreatedFromResId());
            assertTrue(DataLoader.savedIds.contains(id));
            if (id.equals("e3")) {
                fab.performClick();
                assertFalse(DataLoader.savedIds.contains(id));
                assertEquals(R.drawable.ic_favorite_add, shadowOf(fab.getIcon()).getCreatedFromResId());
                fab.performClick();
            }
        }
        // e7 has started: no button, and the task that watches for the start ends
        EventActivity started = open("e7").get();
        assertEquals(View.GONE, started.findViewById(R.id.floating_btn_favorite).getVisibility());
        // For an event that has started, the refresh task is no longer queued on the activity's
        // handler.
        assertFalse(started.handler.hasCallbacks(started.refreshTask));
        // a restart reads the saved ids back from the preferences
        TestApp.reset();
        HomeActivity home = TestApp.startHome().get();
        assertEquals(SAVED, DataLoader.savedIds);
        // e7 has started, zz is unknown: both dropped with a snackbar
        DataLoader.savedIds.add("e7");
        DataLoader.savedIds.add("zz");
        home.selectTab(3);
        TestApp.idle(500);
        FavoritesFragment fav = (FavoritesFragment) home.pagerAdapter.getFragment(3);
        assertEquals(SAVED, DataLoader.savedIds);
        // The snackbar is found by searching the fragment's view tree for its text.
        assertTrue(found(fav.getView(), home.getString(R.string.favorite_removed)));
        EventListFragment list = (EventListFragment) fav.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(2, list.adapter.events.size());

        fav.floatingShareButton.performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The 27 skipped characters are the length of the list-link prefix, and the rest is the
        // ids joined by ";". They are compared as a set, so their order does not matter.
        String link = text.substring(text.indexOf("https://share.example/list/") + 27).trim();
        assertEquals(SAVED, new HashSet<>(asList(link.split(";"))));
    }

    /**
     * Depth-first search for a TextView whose text equals the argument. A view that is neither a
     * TextView nor a group fails the loop condition and returns false.
     */
    static boolean found(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (found(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the app state, then launches home with an ACTION_VIEW intent for the URL. It waits
     * until the item cache has entries and DataLoader.loaded reads false, then idles 500 ms more
     * for what the load posts.
     */
    static HomeActivity link(String url) {
        TestApp.reset();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !DataLoader.itemCache.isEmpty() && !DataLoader.loaded);
        TestApp.idle(500);
        return home;
    }

    @Test
    public void deepLinks() {
        // The two next() calls show that exactly one activity was started.
        link("https://share.example/event/e1");
        Intent opened = next();
        assertNull(next());
        assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("e1", opened.getStringExtra("id"));

        // A link to an unknown event starts nothing.
        link("https://share.example/event/zz");
        assertNull(next());

        // e2 is saved and written out first, so the result shows that a list link replaces the
        // saved ids rather than adding to them. The list comparison also shows savedIds iterates
        // in the link's order, e1 then e3.
        DataLoader.savedIds.add("e2");
        DataLoader.saveSavedIds(RuntimeEnvironment.getApplication());
        HomeActivity home = link("https://share.example/list/e1;e3");
        assertEquals(asList("e1", "e3"), new ArrayList<>(DataLoader.savedIds));
        // Index 3 of the home pager is the favourites tab.
        assertEquals(3, home.pager.getCurrentItem());
        assertEquals(View.GONE, home.floatingContainer.getVisibility()); // no Filter button on the favourites tab
        FavoritesFragment fav = (FavoritesFragment) home.pagerAdapter.getFragment(3);
        EventListFragment list = (EventListFragment) fav.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(2, list.adapter.events.size());
    }

    @Test
    public void webView() {
        // The url extra is loaded as given, and the back view finishes the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://tips.example/t1");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://tips.example/t1", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void interstitialCapping() {
        HomeActivity home = TestApp.startHome().get();
        // The manager is a process-wide singleton, and starting home has already loaded an
        // interstitial.
        AdsManager ads = AdsManager.getInstance();
        assertTrue(ads.interstitialAd.isLoaded());
        // first open: count 0 -> 1, no ad
        EventActivity.showInterstitial(home, "e1");
        assertEquals(1, ads.adShowCount);
        assertNotNull(next());
        // count 1 and never shown: the ad shows, the event opens when it closes
        EventActivity.showInterstitial(home, "e1");
        assertEquals(0, ads.adShowCount);
        assertTrue(ads.lastAdTime > 0);
        assertNull(next());
        TestApp.idle(10);
        assertEquals("e1", next().getStringExtra("id"));
        // the next four opens only count; the fifth is within the minute: no ad
        for (int n = 1; n <= 5; n++) {
            EventActivity.showInterstitial(home, "e1");
            // The count rises 1, 2, 3, 4, and the fifth open leaves it at 4, so Math.min(n, 4)
            // gives the expected value for each n.
            assertEquals(Math.min(n, 4), ads.adShowCount);
            assertNotNull(next());
        }
        // The preference file and key names are built by j.a.a.a.a from fixed numbers. The test
        // only checks that the stored count and last-ad time equal the in-memory fields.
        SharedPreferences prefs = home.getSharedPreferences(j.a.a.a.a(-602843641523L), 0);
        assertEquals(4, prefs.getInt(j.a.a.a.a(-641498347187L), -1));
        assertEquals(ads.lastAdTime, prefs.getLong(j.a.a.a.a(-620023510707L), -1));
        // a minute later but no ad loaded (used up): open now, load for later
        long last = ads.lastAdTime -= 61000;
        EventActivity.showInterstitial(home, "e1");
        assertNotNull(next());
        assertEquals(last, ads.lastAdTime);
        TestApp.idle(10);
        assertTrue(ads.interstitialAd.isLoaded());
        // ad-free: straight to the event, counters untouched
        ads.adFreeUntil = System.currentTimeMillis() + 60000;
        EventActivity.showInterstitial(home, "e1");
        assertNotNull(next());
        assertEquals(4, ads.adShowCount);
        // stored counts of 2 or more restart at 0 when consent is applied again
        prefs.edit().putInt(j.a.a.a.a(-641498347187L), 4).commit();
        ads.applyConsent(home);
        assertEquals(0, ads.adShowCount);
    }

    @Test
    public void rewardedRemoveAdsAndConsent() {
        HomeActivity home = TestApp.startHome().get();
        ActivityController<EventActivity> controller = open("e1");
        EventActivity ev = controller.get();
        // Before the reward, page 0 shows its banner container and the activity shows the ad-free
        // button.
        View banner = ev.pagerAdapter.getFragment(0).getView().findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View button = ev.findViewById(R.id.btn_ad_free);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        TestApp.idle(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(10);
        AdsManager ads = AdsManager.getInstance();
        assertTrue(ads.isAdFreeActive());
        assertEquals(7_200_000, ads.adFreeUntil - System.currentTimeMillis(), 60_000);
        assertEquals(ads.adFreeUntil, home.getSharedPreferences(j.a.a.a.a(-602843641523L), 0)
                .getLong(j.a.a.a.a(-662973183667L), 0));
        // Pausing and resuming makes the activity check the ad-free state again, which hides both
        // the banner and the button.
        controller.pause().resume();
        TestApp.idle(10);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        // the settings' consent manager applies consent again; the ad-free time is read back
        AdsManager.instance = null;
        home.pagerAdapter.getFragment(4).getView().findViewById(R.id.consent_manager).performClick();
        TestApp.idle(10);
        assertNotNull(AdsManager.getInstance().interstitialAd);
        assertTrue(AdsManager.getInstance().isAdFreeActive());
    }

    @Test
    public void firstLaunchHoldsAdsBackTwoMinutes() {
        // Removing "fpv" makes this start count as a first launch. Ad-free then ends about 120,000
        // ms later, within a tolerance of 15,000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().remove("fpv").commit();
        TestApp.startHome();
        // consent has been applied meanwhile and keeps the first-launch delay
        AdsManager ads = AdsManager.getInstance();
        assertNotNull(ads.interstitialAd);
        assertTrue(ads.isAdFreeActive());
        assertEquals(120_000, ads.adFreeUntil - System.currentTimeMillis(), 15_000);
    }
}
