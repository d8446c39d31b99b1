/*
 * Robolectric tests for the settings page, which is tab 4 of HomeActivity and is opened in setUp
 * after TestApp.reset and startHome; the data service is stopped after each test. One test checks
 * the version text, the community link and the theme picker, trapping the process exit that the
 * theme change makes. The others open the providers sheet through openSheet and read its list
 * through items. They check that saved provider toggles change what an event screen shows, or that
 * a stopped service shows an error in the sheet.
 */
package com.syrolia.soccerpredict0r;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.event.adapter.SettingsAdapter;
import app.filter.ui.ProvidersSheetFragment;
import app.model.ProviderItem;
import dataservice.DataService;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private DataService service;
    private HomeActivity home;
    private View settings;

    @Before
    public void setUp() {
        service = TestApp.reset();
        home = TestApp.startHome().get();
        home.selectTab(4);
        // Lets the tab switch settle so that fragment 4 has a view to read.
        TestApp.idle(100);
        settings = home.pagerAdapter.getFragment(4).getView();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void versionThemeAndLinks() {
        // The expected text is the app_version resource formatted with 1.0.
        assertEquals(home.getString(R.string.app_version, "1.0"),
                ((TextView) settings.findViewById(R.id.app_version)).getText().toString());

        settings.findViewById(R.id.btn_join_community).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://discord.gg/exampleinvite", link.getDataString());

        settings.findViewById(R.id.btn_theme).performClick();
        TestApp.idle(0);
        // The theme button opens a dialog, and the most recently shown dialog is the picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        // the listener ends the process with Runtime.exit(0): trap it
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so other checks pass while this manager is set.
        // checkExit throws instead, turning the exit into a SecurityException that the catch below
        // reads. The finally block puts the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            picker.findViewById(R.id.theme_dark).performClick();
            fail("the theme change must restart the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Before exiting, the dark choice was stored as 2, and a HomeActivity restart with a
        // cleared task was started.
        assertEquals(2, home.getSharedPreferences("prefs", 0).getInt("theme", 0));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void providersSheetSavesTogglesHonouredByPredictions() {
        ProvidersSheetFragment sheet = openSheet();
        TestApp.waitFor(() -> !items(sheet).isEmpty());
        List<String> names = new ArrayList<>();
        for (ProviderItem item : items(sheet)) names.add(item.name);
        assertEquals(Arrays.asList("Esports Tips", "Forebet", "GosuGamers", "PredictZ", "Statarea", "Vitibet",
                "WinDrawWin"), names);

        RecyclerView list = sheet.getView().findViewById(R.id.recycler);
        // Robolectric does not lay out the list by itself. Without measure and a 5000 px tall
        // layout, findViewHolderForAdapterPosition would find no holder for position 6.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Position 6 is WinDrawWin, the last name above, and the click unticks it.
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.check).performClick();
        sheet.getView().findViewById(R.id.btn_apply).performClick();
        TestApp.idle(100);
        // Apply writes 0 for unticked and 1 for ticked providers. The getInt defaults are the
        // opposite values, so a missing key fails the check.
        assertEquals(0, home.getSharedPreferences("providers", 0).getInt("WinDrawWin", 1));
        assertEquals(1, home.getSharedPreferences("providers", 0).getInt("Forebet", 0));

        EventActivity event = Robolectric.buildActivity(EventActivity.class,
                new Intent(home, EventActivity.class).putExtra("id", "e1")).setup().get();
        TestApp.idle(1000);
        ViewGroup outcomes = event.pagerAdapter.getFragment(0).getView().findViewById(R.id.outcome_content);
        List<String> rows = new ArrayList<>();
        // Rows start at child 1, since child 0 is not read as a provider row. WinDrawWin must be
        // gone after being switched off.
        for (int i = 1; i < outcomes.getChildCount(); i++) {
            rows.add(((TextView) outcomes.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(Arrays.asList("Forebet", "PredictZ", "Statarea", "Vitibet"), rows);
    }

    @Test
    public void providersErrorShowsInSheet() {
        // With the service stopped before the sheet opens, the provider load fails.
        service.stop();
        ProvidersSheetFragment sheet = openSheet();
        TestApp.waitFor(() -> sheet.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        ViewGroup content = sheet.getView().findViewById(R.id.content_container);
        // The error text is expected as the last child of the content container.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertEquals(home.getString(R.string.providers_error), ((TextView) last).getText().toString());
        assertTrue(items(sheet).isEmpty());
    }

    private static List<ProviderItem> items(ProvidersSheetFragment sheet) {
        return ((SettingsAdapter) ((RecyclerView) sheet.getView().findViewById(R.id.recycler)).getAdapter()).items;
    }

    private ProvidersSheetFragment openSheet() {
        settings.findViewById(R.id.btn_manage_providers).performClick();
        TestApp.idle(100);
        // The sheet is found by its fragment tag, providers, after the looper has run.
        return (ProvidersSheetFragment) home.getSupportFragmentManager().findFragmentByTag("providers");
    }
}
