/*
 * Fetches a masked JSON feed over OkHttp and unmasks it with decrypt. Each element becomes an
 * EventItem or a Tip in the static itemCache. collectPredictions then rebuilds sorted event and
 * tip lists from that cache and posts them to the main thread. fetch is the blocking network step
 * and hands its data to processResponse. collectPredictions also prunes expired entries, so every
 * call changes the shared cache. The caches and the loaded flag are static, and getInstance keeps
 * one lazily created loader.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Event;
import app.model.EventItem;
import app.model.EventResult;
import app.model.Tip;
import app.shared.common.util.FontUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DataLoader {
    static {
        j.a.a.a.a(-2273585919667L);
    }
    public static DataLoader instance;
    /**
     * Two fixed worker threads. The LinkedBlockingQueue has no capacity limit, so extra tasks wait
     * in line instead of being rejected.
     */
    public final ThreadPoolExecutor executor;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public final Handler mainHandler;
    public final OkHttpClient client;
    public boolean fetchingProviders = false;
    // The newest providers sheet, which the running fetch reports to.
    public volatile ViewCallback providersCallback;
    public long lastFetchTime = 0;
    /**
     * Static, and reset to false by every constructor call. refresh schedules a load only while it
     * is false.
     */
    public static boolean loaded = false;
    /**
     * Holds the fromFallback flag of the most recently processed response.
     */
    public boolean usingCache = false;
    /**
     * Keyed by item id and holds both EventItem and Tip objects. A later item with the same id
     * replaces the earlier one.
     */
    public static final ConcurrentHashMap<String, Event> itemCache = new ConcurrentHashMap<>();
    /**
     * Keeps ids in the order they were added. saveSavedIds persists the set.
     */
    public static final LinkedHashSet<String> savedIds = new LinkedHashSet<>();

    /**
     * apply() writes asynchronously and reports no failure.
     */
    public static void saveSavedIds(Context context) {
        context.getSharedPreferences(j.a.a.a.a(-1062405142195L), Context.MODE_PRIVATE)
                .edit().putStringSet(j.a.a.a.a(-1088174945971L), savedIds).apply();
    }
    public static final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

    public interface ResultCallback { }
    public interface ItemCallback { }
    public interface EventListener {
        void onDataLoaded(boolean fromMemory, boolean isCache, boolean lowMemData, EventResult result);

        void onServiceError(Throwable t);
    }
    public interface ViewCallback {
        void onLoaded(ArrayList<String> names);
    }

    /**
     * Each data byte is XORed with key[i % key.length], so the key repeats. A 5-byte input with a
     * 2-byte key uses key bytes 0,1,0,1,0. XOR undoes itself, so a second pass with the same key
     * restores the input. An empty key makes i % 0 throw ArithmeticException for any non-empty
     * data.
     */
    public final byte[] xorBytes(byte[] data, byte[] key) {
        byte[] output = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            output[i] = (byte) (((int) data[i]) ^ ((int) key[i % key.length]));
        }
        return output;
    }

    public DataLoader() {
        loaded = false;
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // Core and maximum sizes are both 2, so the 50 ms keep-alive never retires a thread while
        // core timeout stays off.
        executor = new ThreadPoolExecutor(2, 2, 50L, TimeUnit.MILLISECONDS, queue);
        mainHandler = new Handler(Looper.getMainLooper());
        client = buildClient();
    }

    /**
     * Builds an SSLContext on the TrustManagerFactory initialised with a null KeyStore, which is
     * the platform's default trust store. OkHttp gets the first manager, cast to X509TrustManager.
     * Any failure is rethrown as RuntimeException, so the DataLoader constructor fails with it.
     */
    private static OkHttpClient buildClient() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance(j.a.a.a.a(-1573506250419L));
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            return new OkHttpClient.Builder().sslSocketFactory(socketFactory, trustManager).build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Pairs a fresh flag with a JSON array. The three-argument constructor ignores its
     * TrustAllManager argument and sets the same two fields.
     */
    public static class Payload {
        public final boolean fresh;
        public final JSONArray data;

        public Payload(boolean refreshed, JSONArray json) {
            fresh = refreshed;
            data = json;
        }

        public Payload(boolean refreshed, JSONArray json, TrustAllManager ignore) {
            fresh = refreshed;
            data = json;
        }
    }

    // The payload is URL-safe Base64 and XOR-masked twice with keys carried in the response
    public final String decrypt(JSONArray encrypted) throws JSONException {
        // Expects encrypted[0] to be the Base64 text and encrypted[1] to be an array whose
        // elements 1 and 2 are ints. Any other shape throws JSONException.
        JSONArray keys = encrypted.getJSONArray(1);
        byte[] salt = Base64.decode(encrypted.getString(0), Base64.URL_SAFE);
        // The first key is the decimal text of keys[1]; for example, 42 gives the bytes of "42".
        salt = xorBytes(salt, String.valueOf(keys.getInt(1)).getBytes());
        // The second key is keys[2] doubled in int arithmetic and then joined to a fixed string;
        // for example, 7 gives "14" followed by that string. Values above 1073741823 wrap when
        // doubled.
        salt = xorBytes(salt, (keys.getInt(2) * 2 + j.a.a.a.a(-1315808212659L)).getBytes());
        // The bytes are decoded with the platform's default charset.
        return new String(salt);
    }

    public static DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    public final EventResult collectPredictions() {
        ArrayList<EventItem> plannedList = new ArrayList<>();
        ArrayList<EventItem> lineupList = new ArrayList<>();
        ArrayList<EventItem> endedList = new ArrayList<>();
        ArrayList<EventItem> liveList = new ArrayList<>();
        ArrayList<String> expired = new ArrayList<>();
        // now is in seconds, so startTime is compared as seconds. A start equal to now counts as
        // already started.
        long now = System.currentTimeMillis() / 1000L;
        LinkedHashMap<String, ArrayList<String>> pending = new LinkedHashMap<>();
        ArrayList<Tip> tipList = new ArrayList<>();
        for (String key : itemCache.keySet()) {
            Event item = itemCache.get(key);
            if (item instanceof EventItem) {
                EventItem ev = (EventItem) item;
                ev.tipIds.clear(); // the pending tips are attached again below
                // Events with no providers or with no positive startTime are removed from the
                // cache. Types other than 0 and 2 stay cached but go into no list.
                if (!ev.providers.isEmpty() && ev.startTime > 0L) {
                    if (ev.startTime > now) {
                        // Starts in the future
                        if (ev.type == 0) plannedList.add(ev);
                        else if (ev.type == 2) lineupList.add(ev);
                    } else {
                        // Already started: type 0 goes to endedList and type 2 to liveList.
                        if (ev.type == 0) endedList.add(ev);
                        else if (ev.type == 2) liveList.add(ev);
                    }
                } else {
                    expired.add(key);
                }
                continue;
            }
            Tip tip = (Tip) item;
            // A null entry, or a tip whose type is not 1, is skipped and left in the cache, so
            // type 3 tips never reach tipList.
            if (tip == null || tip.type != 1) continue;
            // Future tips are kept and grouped under their eventId in pending. Started tips are
            // marked expired.
            if (tip.startTime > now) {
                if (tip.eventId != null) {
                    if (!pending.containsKey(tip.eventId)) {
                        pending.put(tip.eventId, new ArrayList<>());
                    }
                    pending.get(tip.eventId).add(tip.id);
                }
                tipList.add(tip);
            } else {
                expired.add(key);
            }
        }
        for (String key : expired) {
            itemCache.remove(key);
        }
        // Only events still cached after pruning get their pending tip ids. A tip whose event is
        // gone stays in tipList but is attached to no event.
        for (String key : pending.keySet()) {
            if (itemCache.containsKey(key)) {
                EventItem ev = (EventItem) itemCache.get(key);
                if (ev != null) {
                    ArrayList<String> saved = pending.get(key);
                    ev.tipIds.addAll(saved);
                }
            }
        }
        // Tips are sorted with FloatDescComparator. All four event lists use TimestampComparator,
        // and endedList and liveList are then reversed into the opposite order.
        Collections.sort(tipList, FloatDescComparator.INSTANCE);
        TimestampComparator tsComp = TimestampComparator.INSTANCE;
        Collections.sort(endedList, tsComp);
        Collections.sort(plannedList, tsComp);
        Collections.sort(liveList, tsComp);
        Collections.sort(lineupList, tsComp);
        Collections.reverse(endedList);
        Collections.reverse(liveList);
        // The third pair holds the total tip count and at most the first five sorted tips. With 3
        // tips it holds all 3; with 8 it holds the first 5 and a count of 8. The subList is a view
        // backed by tipList.
        return new EventResult(
                new Pair<>(endedList, plannedList),
                new Pair<>(liveList, lineupList),
                new Pair<>(tipList.size(), tipList.subList(0, Math.min(5, tipList.size())))
        );
    }

    /**
     * Does nothing once loaded is true. The load itself runs on an executor thread through
     * LoadDataRunnable.
     */
    public void refresh(HomeActivity activity) {
        if (!loaded) {
            executor.execute(new LoadDataRunnable(this, activity, false));
        }
    }

    /**
     * Merges json into itemCache, rebuilds the lists, writes the cache files on the calling
     * thread, then hands the result to outer on the main thread.
     */
    public final void processResponse(Context context, boolean isCache, boolean
            fromFallback, JSONArray json, EventListener outer) {
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject obj = json.getJSONObject(i);
                int type = obj.getInt(j.a.a.a.a(-1367347820211L));
                Event item;
                // Types 0 and 2 become EventItem, and 1 and 3 become Tip. Any other type is
                // skipped and not cached.
                if (type == 0 || type == 2) {
                    item = new EventItem(type, obj);
                } else if (type == 1 || type == 3) {
                    item = new Tip(type, obj);
                    // Tips with this status are never cached.
                    if (((Tip) item).status.equals(j.a.a.a.a(-1388822656691L))) {
                        continue;
                    }
                } else {
                    continue;
                }
                itemCache.put(item.id, item);
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        lastFetchTime = System.currentTimeMillis();
        usingCache = fromFallback;
        EventResult result = collectPredictions();
        // Only non-cache responses whose result.sportEvents.second is non-empty write the cache files.
        // Those are a timestamp, a value from FontUtils.versionCode, the fallback flag and the raw JSON.
        if (!isCache && result.sportEvents.second.size() > 0) {
            FontUtils.writeFile(new File(context.getCacheDir(), j.a.a.a.a(-1410297493171L)),
                    String.valueOf(System.currentTimeMillis()));
            FontUtils.writeFile(new File(context.getCacheDir(), j.a.a.a.a(-1423182395059L)),
                    String.valueOf(FontUtils.versionCode(context)));
            FontUtils.writeFile(new File(context.getCacheDir(), j.a.a.a.a(-1436067296947L)), String.valueOf(fromFallback));
            FontUtils.writeFile(new File(context.getCacheDir(), j.a.a.a.a(-1448952198835L)), json.toString());
        }
        // outer receives the result on the UI thread through ShowHomeRunnable.
        mainHandler.post(new ShowHomeRunnable(outer, isCache, fromFallback, result));
    }

    /**
     * execute() blocks on the network, so this runs on a background thread such as an executor
     * worker. The flag only picks the path. processResponse always gets isCache false and this
     * flag as fromFallback, so a response from either path can write the cache files.
     */
    public final void fetch(HomeActivity activity, boolean isCache) {
        String path = isCache ? j.a.a.a.a(-1131124618931L) : j.a.a.a.a(-1165484357299L);
        Request request = new Request.Builder().get().url(j.a.a.a.a(-1186959193779L) + path).build();
        try {
            Response response = client.newCall(request).execute();
            // The body is the array shape that decrypt expects, and its output is parsed again as
            // the item array.
            JSONArray payload = new JSONArray(response.body().string());
            String decrypted = decrypt(payload);
            JSONArray data = new JSONArray(decrypted);
            processResponse(activity, false, isCache, data, activity);
        } catch (IOException | JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            mainHandler.post(() -> activity.onServiceError(e));
        } catch (OutOfMemoryError e) {
            // Running out of memory retries once with the cache path, then reports the error.
            if (!isCache) fetch(activity, true);
            else mainHandler.post(() -> activity.onServiceError(e));
        }
    }
}
