/*
 * Decides, on a worker thread, where the home screen's data comes from and starts the matching
 * load. It first posts ResetTabsRunnable to show loading states, then runs the update check once
 * per process. It then tries, in order, the predictions already held in DataLoader.itemCache, a
 * copy saved in the cache directory, and finally a network fetch through DataLoader.fetch.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;

import com.syrolia.soccerpredict0r.PredictOr;
import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.model.EventResult;
import app.shared.common.util.FontUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadDataRunnable implements Runnable {
    /**
     * 900000 ms is 15 minutes, for the memory and the disk copy alike.
     */
    private static final long CACHE_VALIDITY = 900000;
    public final DataLoader repository;
    public final HomeActivity activity;
    public final boolean forceRefresh;

    public LoadDataRunnable(DataLoader repository, HomeActivity activity, boolean forceRefresh) {
        this.repository = repository;
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        DataLoader result = this.repository;
        HomeActivity fragment = this.activity;
        boolean forceRefresh = this.forceRefresh;
        // Set before any work; each of the four exits below sets it back to false.
        DataLoader.loaded = true;
        result.mainHandler.post(new ResetTabsRunnable(fragment));
        if (!PredictOr.updateChecked) {
            // The flag is set before the request, so a failed check is not retried on later runs.
            PredictOr.updateChecked = true;
            Request request = new Request.Builder().get().url(j.a.a.a.a(-2084607358643L)).build();
            try {
                Response response = result.client.newCall(request).execute();
                JSONObject object = new JSONObject(response.body().string());
                // The update is offered only when the server's number is greater than
                // versionCode(fragment); equal or lower shows nothing.
                if (object.getInt(j.a.a.a.a(-2222046312115L)) > FontUtils.versionCode(fragment)) {
                    String appUrl = object.getString(j.a.a.a.a(-2256406050483L));
                    result.mainHandler.post(new UpdateDialogRunnable(fragment, appUrl));
                }
            } catch (Exception exc) {
                // A failed update check ends this run: no data is loaded, and the activity gets
                // the error instead.
                DataLoader.loaded = false;
                FirebaseCrashlytics.getInstance().recordException(exc);
                result.mainHandler.post(() -> fragment.onServiceError(exc));
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Memory is reused when items exist and lastFetchTime is under 15 minutes old, unless a
        // forced refresh follows a load that used the cache. Example: fetched 10 minutes ago with
        // forceRefresh true and usingCache true makes the first clause false, so the run goes on
        // to a new load; with usingCache false the same call reuses memory.
        if ((!forceRefresh || !result.usingCache) && (!DataLoader.itemCache.isEmpty()) && currentTimeMillis - result.lastFetchTime < CACHE_VALIDITY) {
            EventResult collect = result.collectPredictions();
            result.mainHandler.post(new RefreshHomeRunnable(result, fragment, collect));
            DataLoader.loaded = false;
            return;
        }
        DataLoader.Payload payload;
        // Disk copy is used only when the first file matches versionCode(fragment) and the saved
        // time is under 15 minutes old. Any read or parse failure leaves payload null.
        if (DataLoader.itemCache.isEmpty()) {
            payload = null;
            try {
                String readFile = FontUtils.readFile(new File(fragment.getCacheDir(), j.a.a.a.a(-1491901871795L)));
                if (readFile != null && readFile.equals(String.valueOf(FontUtils.versionCode(fragment)))) {
                    readFile = FontUtils.readFile(new File(fragment.getCacheDir(), j.a.a.a.a(-1504786773683L)));
                    if (readFile != null) {
                        long parseLong = Long.parseLong(readFile);
                        if ((System.currentTimeMillis() - parseLong) < CACHE_VALIDITY) {
                            String str = FontUtils.readFile(new File(fragment.getCacheDir(), j.a.a.a.a(-1517671675571L)));
                            boolean fresh = Boolean.parseBoolean(FontUtils.readFile(new File(fragment.getCacheDir(), j.a.a.a.a(-1560621348531L))));
                            if (str != null) {
                                payload = new DataLoader.Payload(fresh, new JSONArray(str));
                            }
                        }
                    }
                }
            } catch (Exception e2) {
            }
            // A forced refresh skips even a valid disk copy and goes on to the network.
            if (payload != null && !forceRefresh) {
                result.processResponse(fragment, true, payload.fresh, payload.data, fragment);
                DataLoader.loaded = false;
                return;
            }
        }
        // When itemCache still had items, they were stale or bypassed, and the disk copy was not
        // consulted at all; the old items are dropped before fetching.
        DataLoader.itemCache.clear();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) fragment.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        boolean lowMemory = true;
        if (!mi.lowMemory) {
            lowMemory = false;
        }
        boolean useCache;
        // useCache is true only for an unforced load while the system reports low memory; a forced
        // refresh always asks fetch not to use the cache.
        if (forceRefresh) {
            useCache = false;
        } else {
            useCache = lowMemory;
        }
        result.fetch(fragment, useCache);
        DataLoader.loaded = false;
    }
}
