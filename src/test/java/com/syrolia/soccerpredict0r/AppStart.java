/*
 * Drives the real activities under Robolectric with native graphics, so drawing yields real
 * pixels. For each stored theme it writes the preference, applies the theme and resets the test
 * app, then starts home. It prints every sports, esports and tipsters list and draws the home
 * screen and an event screen to PNG files. Both activities are destroyed at the end of each pass,
 * so the second theme starts from new activities.
 */
package com.syrolia.soccerpredict0r;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.syrolia.soccerpredict0r.activities.EventActivity;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.home.HomeEsportsFragment;
import app.home.HomeEventsFragment;
import app.home.HomeTipstersFragment;
import app.model.EventGroup;
import app.model.EventItem;
import app.model.FeaturedItem;
import app.model.Tip;
import app.ui.adapters.StandingsPagerAdapter;
import dataservice.DataService;

/**
 * The start command (README): runs the app under Robolectric against the data-service stand-in, prints what the
 * home lists show and writes screenshots of the home and event screens, day and night, to target/screenshots/.
 * Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        // The service returned here is stopped in the finally block, even when a screenshot or a
        // lookup throws.
        DataService service = TestApp.reset();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try {
            // Stored theme 1 is the day pass and 2 the night pass.
            for (int theme : new int[] {1, 2}) {
                String name = theme == 2 ? "night" : "day";
                // commit() writes synchronously, so applyTheme reads the new value on the next
                // line.
                RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putInt("theme", theme).commit();
                ((PredictOr) RuntimeEnvironment.getApplication()).applyTheme();
                TestApp.reset();
                ActivityController<HomeActivity> home = TestApp.startHome();
                HomeActivity activity = home.get();
                System.out.println("== " + name + " theme");
                System.out.println("-- sports, upcoming");
                print(list(activity, 0, 0));
                System.out.println("-- sports, started");
                print(list(activity, 0, 1));
                System.out.println("-- esports, upcoming");
                print(list(activity, 1, 0));
                System.out.println("-- esports, started");
                print(list(activity, 1, 1));
                // The tipsters fragment is reached through its tab and given a second of idle time
                // before its items are read. Tab 0 is then selected again, so the home screenshot
                // shows the sports list.
                activity.selectTab(2);
                idle(1);
                System.out.println("-- tipsters");
                print(((HomeTipstersFragment) activity.pagerAdapter.getFragment(2)).adapter.items);
                activity.selectTab(0);
                idle(1);
                png(activity.getWindow().getDecorView(), new File(dir, "home-" + name + ".png"));

                // Event e1 is opened with the "id" extra, the same extra the home rows put on
                // their intents.
                Intent intent = new Intent(activity, EventActivity.class).putExtra("id", "e1");
                ActivityController<EventActivity> event = Robolectric.buildActivity(EventActivity.class, intent).setup();
                idle(2);
                png(event.get().getWindow().getDecorView(), new File(dir, "event-" + name + ".png"));
                System.out.println("screenshots: " + new File(dir, "home-" + name + ".png") + ", " + new File(dir, "event-" + name + ".png"));
                // Tearing both activities down ends this pass before the next theme is applied.
                event.pause().stop().destroy();
                home.pause().stop().destroy();
            }
        } finally {
            service.stop();
        }
    }

    /**
     * Tab 0 is the sports fragment and tab 1 the esports fragment. Each holds a
     * StandingsPagerAdapter whose page 0 is printed as upcoming and page 1 as started.
     */
    static List<Object> list(HomeActivity activity, int tab, int page) {
        StandingsPagerAdapter pages = tab == 0 ? ((HomeEventsFragment) activity.pagerAdapter.getFragment(0)).adapter
                : ((HomeEsportsFragment) activity.pagerAdapter.getFragment(1)).adapter;
        return pages.getFragment(page).adapter.items;
    }

    static void idle(int seconds) {
        // Converts seconds to milliseconds, so idle(2) asks TestApp for 2000.
        TestApp.idle(seconds * 1000L);
    }

    /**
     * Labels print with two spaces, events and groups with four, and tips with six, so the output
     * shows nesting. Items of any other type print nothing.
     */
    static void print(List<Object> items) {
        for (Object item : items) {
            if (item instanceof String) {
                System.out.println("  " + item);
            } else if (item instanceof EventItem) {
                EventItem e = (EventItem) item;
                System.out.println("    " + e.homeTeam + " - " + e.awayTeam + " (" + e.category + ")");
            } else if (item instanceof FeaturedItem) {
                System.out.println("    [featured tips: " + ((FeaturedItem) item).matches.size() + "]");
            } else if (item instanceof EventGroup) {
                EventGroup g = (EventGroup) item;
                System.out.println("    " + g.homeTeam + " - " + g.awayTeam + " (" + g.leagueName + ")");
            } else if (item instanceof Tip) {
                Tip t = (Tip) item;
                System.out.println("      tip: " + t.text + " by " + t.tipsterName + " (" + t.tipsterYield + ")");
            }
        }
    }

    static void png(View view, File file) throws Exception {
        // Math.max(1, ...) keeps createBitmap from rejecting a zero size when the view has no
        // layout yet; the file is then a one-pixel image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
