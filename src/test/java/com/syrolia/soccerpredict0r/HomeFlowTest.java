/*
 * Drives HomeActivity and DataLoader under Robolectric. Adapter lists are compared through rows,
 * which renders them as a compact string, so UPCOMING and TIPS are the expected renderings of the
 * full upcoming sports list and the tipster groups. Loads run on DataLoader's executor: load
 * counts its completed tasks around an action and then idles the looper for what they post.
 * Several tests stop the service, and the @After method starts it again.
 */
package com.syrolia.soccerpredict0r;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.HomeActivity;
import com.syrolia.soccerpredict0r.activities.WebViewActivity;

import app.ads.DataLoader;
import app.event.list.EventListFragment;
import app.filter.ui.FilterSheetFragment;
import app.home.FavoritesFragment;
import app.home.HomeEsportsFragment;
import app.home.HomeEventsFragment;
import app.home.HomeTipstersFragment;
import app.home.SettingsFragment;
import app.model.AdItem;
import app.model.Event;
import app.model.EventGroup;
import app.model.EventItem;
import app.model.FeaturedItem;
import app.model.Tip;
import dataservice.DataService;
import hotchemi.android.rate.AppRate;
import support.app.AppTheme.ThemeColors;

/** The home screen, data load (caches, dialogs), search, filters, tipsters, rate prompt, theme. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * Each "|" is a time label followed by the rows it heads, and F is the featured carousel
     * placed after e3.
     */
    private static final String UPCOMING = "| e1 e2 | e3 F | e4 e6 | e5";
    /**
     * Each [id] is a tip group named by its first tip's event id and followed by its tips, where
     * x1 is an esports event. A full load adds a trailing [e5] t9 group, which the tipsters
     * refresh test makes drop out.
     */
    private static final String TIPS = "| [e1] t1 t2 t3 | [x1] t5 | [e3] t4 | [e4] t6";
    private final PredictOr app = (PredictOr) RuntimeEnvironment.getApplication();
    private DataService service;

    @Before
    public void setUp() {
        service = TestApp.reset();
    }

    @After
    public void restartService() {
        DataService.start();
    }

    @Test
    public void startShowsFiveTabsAndMenu() {
        HomeActivity home = TestApp.startHome().get();
        Class<?>[] tabs = {HomeEventsFragment.class, HomeEsportsFragment.class, HomeTipstersFragment.class,
                FavoritesFragment.class, SettingsFragment.class};
        int[] buttons = {R.id.btn_sport, R.id.btn_esport, R.id.btn_tipsters, R.id.btn_favorites, R.id.btn_settings};
        assertEquals(5, home.pagerAdapter.getCount());
        // The walk goes from 4 down to 0, so every click changes the page. The search bar shows
        // only on tabs 0 to 2 and the toolbar title only on 3 and 4.
        for (int tab = 4; tab >= 0; tab--) {
            assertTrue(tabs[tab].isInstance(home.pagerAdapter.getFragment(tab)));
            home.findViewById(buttons[tab]).performClick();
            TestApp.idle(100);
            assertEquals(tab, home.pager.getCurrentItem());
            assertEquals(tab < 3 ? View.VISIBLE : View.GONE, home.searchBar.getVisibility());
            assertEquals(tab > 2 ? View.VISIBLE : View.GONE, home.toolbarTitle.getVisibility());
        }
    }

    @Test
    public void storedThemeSetsNightModeAndColours() {
        SharedPreferences prefs = app.getSharedPreferences("prefs", 0);
        // The cases show that stored 0 follows the system setting, 1 forces day and 2 forces
        // night.
        int[][] cases = {{0, 1, 1}, {0, 0, 0}, {1, 1, 0}, {2, 0, 1}}; // stored theme, system night, night mode
        for (int[] c : cases) {
            // The +night and +notnight qualifiers switch the night setting of the Robolectric
            // configuration.
            RuntimeEnvironment.setQualifiers(c[1] == 1 ? "+night" : "+notnight");
            prefs.edit().putInt("theme", c[0]).commit();
            app.applyTheme();
            assertEquals(Arrays.toString(c), c[2] == 1, PredictOr.nightMode);
        }
        int[] toolbar = new int[2];
        int[] list = new int[2];
        for (int night = 0; night < 2; night++) {
            prefs.edit().putInt("theme", night + 1).commit();
            app.applyTheme();
            // The reset and a new home come after applyTheme, so they are built under the new
            // palette. Day gives white for both views; night gives cardBackground and
            // darkBackground.
            TestApp.reset();
            HomeActivity home = TestApp.startHome().get();
            toolbar[night] = ((CardView) home.findViewById(R.id.toolbar_card)).getCardBackgroundColor().getDefaultColor();
            list[night] = ((ColorDrawable) page(home, 0, 0).recycler.getBackground()).getColor();
        }
        assertArrayEquals(new int[] {Color.WHITE, ThemeColors.cardBackground}, toolbar);
        assertArrayEquals(new int[] {Color.WHITE, ThemeColors.darkBackground}, list);
    }

    @Test
    public void loadFillsSportsEsportsAndTipsters() {
        HomeActivity home = TestApp.startHome().get();
        assertNull(ShadowDialog.getLatestDialog()); // same version: no update dialog, no error
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));
        assertEquals("| e7 | e8 | e9", rows(page(home, 0, 1).adapter.items));
        assertEquals("| x1 | x2", rows(page(home, 1, 0).adapter.items));
        assertEquals("| x3", rows(page(home, 1, 1).adapter.items));
        assertEquals(TIPS + " | [e5] t9", rows(tipsters(home).adapter.items));
        // the carousel holds the five best-scored upcoming tips
        assertEquals("t1 t4 t2 t5 t6", rows(page(home, 0, 0).adapter.featuredTips.matches));
    }

    @Test
    public void updateDialogWhenServerIsNewer() {
        // A versionCode of 0 makes the installed app older than the server's version, so the
        // update dialog appears. Its button dismisses the dialog and opens the store page for this
        // package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        HomeActivity home = TestApp.startHome().get();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.btn_update_now).performClick();
        assertFalse(update.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.syrolia.soccerpredict0r",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void serviceErrorQuitsOrRetries() {
        // With the service stopped the load fails, and the first activity's dialog offers quit
        // while the list stays hidden.
        service.stop();
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog quit = dialog(null);
        assertEquals(app.getString(R.string.quit), quit.getButton(BUTTON_NEGATIVE).getText());
        assertEquals(View.GONE, page(first, 0, 0).recycler.getVisibility());
        quit.getButton(BUTTON_NEGATIVE).performClick();
        TestApp.idle(100);
        assertTrue(first.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Passing quit makes dialog() wait for the second activity's own dialog. After the service
        // restarts, retry loads the list and no newer dialog appears.
        AlertDialog retry = dialog(quit);
        assertEquals(app.getString(R.string.retry), retry.getButton(BUTTON_POSITIVE).getText());
        DataService.start();
        load(() -> retry.getButton(BUTTON_POSITIVE).performClick());
        assertEquals(View.VISIBLE, page(home, 0, 0).recycler.getVisibility());
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));
        assertSame(retry, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowMemoryShowsLiteListWithDialog() {
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        // Low memory makes the app load a lite list, whose events have an empty headToHead, and
        // ask before showing it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog warning = dialog(null);
        assertTrue(page(home, 0, 0).adapter.loading); // the lists wait for the answer
        assertTrue(((EventItem) DataLoader.itemCache.get("e1")).headToHead.isEmpty()); // lite list
        warning.getButton(BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));

        // the lite list was cached on disk: loading that copy asks again; "get full data" loads the full list
        DataLoader.itemCache.clear();
        load(() -> DataLoader.getInstance().refresh(home));
        AlertDialog again = dialog(warning);
        assertEquals(app.getString(R.string.low_memory_get_full), again.getButton(BUTTON_NEGATIVE).getText());
        // Here the negative button fetches the full data. The items have head-to-head again, and
        // no further dialog is shown.
        load(() -> again.getButton(BUTTON_NEGATIVE).performClick());
        assertSame(again, ShadowDialog.getLatestDialog());
        assertFalse(((EventItem) DataLoader.itemCache.get("e1")).headToHead.isEmpty());
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));
    }

    @Test
    public void refreshUsesMemoryThenDiskCache() {
        HomeActivity home = TestApp.startHome().get();
        service.stop();
        load(() -> DataLoader.getInstance().refresh(home)); // within 15 min: memory
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));
        DataLoader.instance = null; // as after a restart: empty memory, a new loader
        DataLoader.itemCache.clear();
        load(() -> DataLoader.getInstance().refresh(home));
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));
        assertNull(ShadowDialog.getLatestDialog());
        // without the cache files the same load needs the (stopped) service
        for (File f : home.getCacheDir().listFiles()) {
            f.delete();
        }
        DataLoader.instance = null;
        DataLoader.itemCache.clear();
        load(() -> DataLoader.getInstance().refresh(home));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchFiltersAllListsWithEmptyState() {
        HomeActivity home = TestApp.startHome().get();
        home.findViewById(R.id.mt_placeholder).performClick();
        EditText edit = home.findViewById(R.id.mt_editText);
        // "soccer" keeps e1 e2 e3 and the started e7 e9, each list gaining an A ad row and losing
        // the carousel. The esports upcoming list shows its empty view.
        edit.setText("soccer");
        TestApp.idle(100);
        assertEquals("A | e1 e2 | e3", rows(page(home, 0, 0).adapter.items));
        assertEquals("A | e7 | e9", rows(page(home, 0, 1).adapter.items));
        assertEquals("| [e1] | [e3]", rows(tipsters(home).adapter.items)); // groups match by sport, tips by text
        assertEquals(View.VISIBLE, page(home, 1, 0).emptyContainer.getVisibility());
        assertEquals(View.GONE, page(home, 0, 0).emptyContainer.getVisibility());
        // "natus" matches esports x1 only, so sports upcoming and the tipsters show their empty
        // views.
        edit.setText("natus");
        TestApp.idle(100);
        assertEquals("A | x1", rows(page(home, 1, 0).adapter.items));
        assertEquals(View.VISIBLE, page(home, 0, 0).emptyContainer.getVisibility());
        assertEquals(View.VISIBLE, tipsters(home).emptyView.getVisibility());
        // Empty text restores the full lists and hides the empty views.
        edit.setText("");
        TestApp.idle(100);
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));
        assertEquals(View.GONE, tipsters(home).emptyView.getVisibility());
    }

    @Test
    public void filterSheetAppliesClearsAndCloses() {
        HomeActivity home = TestApp.startHome().get();
        FilterSheetFragment sheet = openSheet(home);
        tap(sheet, 0); // SPORTS page: title, SOCCER, BASKETBALL, TENNIS, ICE_HOKEY
        tap(sheet, 2);
        assertEquals(Arrays.asList(Event.SportType.BASKETBALL), sheet.selectedSports);
        sheet.closeButton.performClick(); // back to the first page
        // Closing a subpage clears sportFilter and returns to the first page, where the clear
        // button reads clear_all.
        assertNull(sheet.sportFilter);
        assertEquals(app.getString(R.string.clear_all), sheet.clearButton.getText());
        tap(sheet, 1); // LEAGUES page: title, LaLiga, Premier League, NBA, ATP Madrid, NHL
        tap(sheet, 3);
        apply(sheet);
        // The two filters are basketball and NBA, at position 3, so only e4 is left and the
        // tipsters keep only its group.
        assertEquals(app.getString(R.string.filter_count, 2), home.filtersButton.getText().toString());
        assertEquals("| e4", rows(page(home, 0, 0).adapter.items));
        assertEquals("| [e4] t6", rows(tipsters(home).adapter.items));

        sheet = openSheet(home);
        tap(sheet, 0);
        sheet.clearButton.performClick(); // Clear on the SPORTS page keeps the league
        apply(sheet);
        assertEquals(app.getString(R.string.filter_count, 1), home.filtersButton.getText().toString());
        assertEquals("| e4", rows(page(home, 0, 0).adapter.items));

        sheet = openSheet(home);
        tap(sheet, 1);
        tap(sheet, 3); // NBA off, Premier League on: one league for another
        tap(sheet, 2);
        apply(sheet);
        assertEquals(app.getString(R.string.filter_count, 1), home.filtersButton.getText().toString());
        // Premier League leaves e1 and e2 under a single label, and the count stays at 1.
        assertEquals("| e1 e2", rows(page(home, 0, 0).adapter.items));

        sheet = openSheet(home);
        sheet.clearButton.performClick(); // Clear all
        apply(sheet);
        assertEquals(app.getString(R.string.filter), home.filtersButton.getText().toString());
        assertEquals(UPCOMING, rows(page(home, 0, 0).adapter.items));

        // Closing from the first page removes the sheet fragment tagged "filters".
        openSheet(home).closeButton.performClick();
        TestApp.idle(100);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("filters"));
    }

    @Test
    public void tipstersRefreshAndOpenTips() {
        HomeActivity home = TestApp.startHome().get();
        home.findViewById(R.id.btn_tipsters).performClick();
        TestApp.idle(100);
        HomeTipstersFragment fragment = tipsters(home);
        // pull to refresh: a tip that has started since drops out
        ((Tip) DataLoader.itemCache.get("t9")).startTime = System.currentTimeMillis() / 1000 - 1;
        SwipeRefreshLayout refresher = fragment.getView().findViewById(R.id.refresher);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresher, "mListener");
        load(pull::onRefresh);
        assertEquals(TIPS, rows(fragment.adapter.items));
        assertEquals(3, ((EventItem) DataLoader.itemCache.get("e1")).tipIds.size()); // its tips page: t1 t2 t3 once

        // Position 0 is the time label, 1 the [e1] group and 2 its first tip, t1.
        row(fragment.recycler, 2).performClick(); // t1, on cached event e1
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("e1", event.getStringExtra("id"));
        Tip t2 = (Tip) fragment.adapter.items.get(3);
        // Without an eventId the tip row opens its url in WebViewActivity instead of the event
        // screen.
        t2.eventId = null;
        row(fragment.recycler, 3).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(t2.url, web.getStringExtra("url"));
    }

    @Test
    public void rateMonitoredOnEachRefresh() {
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null); // it keeps the first context given
        HomeActivity home = TestApp.startHome().get();
        SharedPreferences rate = home.getSharedPreferences("android_rate_pref_file", 0);
        // Starting home counts one launch, and each refresh counts one more.
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));
        load(() -> DataLoader.getInstance().refresh(home));
        assertEquals(2, rate.getInt("android_rate_launch_times", 0));
    }

    static EventListFragment page(HomeActivity home, int tab, int page) {
        return tab == 0 ? ((HomeEventsFragment) home.pagerAdapter.getFragment(0)).adapter.getFragment(page)
                : ((HomeEsportsFragment) home.pagerAdapter.getFragment(1)).adapter.getFragment(page);
    }

    static HomeTipstersFragment tipsters(HomeActivity home) {
        return (HomeTipstersFragment) home.pagerAdapter.getFragment(2);
    }

    /** Rows as text: "|" an HH:mm label (checked against the next row), ids, "F" the carousel, "A" an ad, "[event]" a group. */
    static String rows(List<?> items) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof String) {
                // A label is followed by an Event or EventGroup. Its startTime is in seconds, so
                // it is multiplied by 1000 for %t, which reads a long as epoch milliseconds.
                Object next = items.get(i + 1);
                long t = next instanceof Event ? ((Event) next).startTime : ((EventGroup) next).startTime;
                assertEquals(String.format("%tH:%<tM", t * 1000), o);
                s.append("| ");
            } else if (o instanceof EventGroup) {
                // A group prints the event id of its first tip.
                s.append('[').append(((EventGroup) o).tips.get(0).eventId).append("] ");
            } else {
                s.append(o instanceof FeaturedItem ? "F" : o instanceof AdItem ? "A" : ((Event) o).id).append(' ');
            }
        }
        // trim drops the space left after the last row.
        return s.toString().trim();
    }

    /** Runs an action that queues a data load and waits until the load and what it posts have run. */
    static void load(Runnable action) {
        // Counting completed tasks first makes the wait end only when a task queued after this
        // point has finished. idle(0) runs posted work that may queue that task.
        ThreadPoolExecutor executor = DataLoader.getInstance().executor;
        long done = executor.getCompletedTaskCount();
        action.run();
        TestApp.idle(0);
        TestApp.waitFor(() -> executor.getCompletedTaskCount() > done);
        // The 500 ms idle lets results posted back to the main looper run.
        TestApp.idle(500);
    }

    static AlertDialog dialog(Dialog previous) {
        // Passing the previous dialog waits for a newer one, while null waits for any dialog.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static FilterSheetFragment openSheet(HomeActivity home) {
        home.filtersButton.performClick();
        TestApp.idle(100);
        return (FilterSheetFragment) home.getSupportFragmentManager().findFragmentByTag("filters");
    }

    /**
     * Idling before the tap binds the rows, and idling after it runs the click's effects.
     */
    static void tap(FilterSheetFragment sheet, int position) {
        TestApp.idle(100);
        row(sheet.getView().findViewById(R.id.recycler), position).performClick();
        TestApp.idle(100);
    }

    static void apply(FilterSheetFragment sheet) {
        load(() -> sheet.getView().findViewById(R.id.btn_apply_filters).performClick());
    }

    static View row(RecyclerView recycler, int position) {
        // The idle binds the holder, because findViewHolderForAdapterPosition returns only bound
        // holders.
        TestApp.idle(100);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
