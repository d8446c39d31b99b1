/*
 * Shared setup for the Robolectric tests. reset clears the static state of DataLoader, AdsManager
 * and PredictOr, then starts the data service, which each test stops in tearDown. startHome builds
 * HomeActivity and blocks in waitFor until the loader has filled the cache. waitFor and idle
 * advance the main looper by hand.
 */
package com.syrolia.soccerpredict0r;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.ads.AdsManager;
import app.ads.DataLoader;
import dataservice.DataService;

/** Test helper: the data-service stand-in, a clean app state and the home screen with its data loaded. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the data service and forgets what an earlier test left in the app's static state. */
    public static DataService reset() {
        // Drops the loader and ads manager left by an earlier test. All of this happens before the
        // service starts.
        DataLoader.instance = null;
        DataLoader.loaded = false;
        DataLoader.itemCache.clear();
        DataLoader.savedIds.clear();
        DataLoader.stringCache.clear();
        AdsManager.instance = null;
        PredictOr.updateChecked = false;
        // past the first launch, whose two ad-free minutes would hold the ads back
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putInt("fpv", 1).commit();
        return DataService.start();
    }

    /** Starts HomeActivity as the launcher does and waits until the data has reached the lists. */
    public static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until the cache holds items and the loaded flag is false again, then gives queued
        // UI work another 500 ms.
        waitFor(() -> !DataLoader.itemCache.isEmpty() && !DataLoader.loaded);
        idle(500);
        return home;
    }

    /** Runs the main looper (and the 2-thread loader pool behind it) until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // On timeout the loop simply ends without failing, so the caller's next assertion reports
        // it. The final idle runs work posted after the last check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(0);
        }
        idle(0);
    }

    /** Runs what the main looper has queued for the next millis milliseconds. */
    public static void idle(long millis) {
        // The extra 10 ms also runs tasks due exactly at millis, and makes idle(0) still advance
        // the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 10));
    }
}
