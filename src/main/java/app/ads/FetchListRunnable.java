/*
 * Fetches standings on a worker thread. The body is read as a JSON array, decrypt turns it into
 * object text, and the array under one key of that object becomes a list of StandingsGroup, one
 * per element, in the same order. The list goes to the main thread in PopulateSpinnerRunnable; any
 * exception is recorded with Crashlytics and posted as ShowErrorRunnable.
 */
package app.ads;

import app.event.core.model.StandingsGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FetchListRunnable implements Runnable {
    public final DataLoader repository;
    public final String url;
    public final DataLoader.ResultCallback callback;

    public FetchListRunnable(DataLoader repository, String url, DataLoader.ResultCallback callback) {
        this.repository = repository;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DataLoader repository = this.repository;
        String url = this.url;
        DataLoader.ResultCallback callback = this.callback;
        // The address is the looked-up prefix followed by url.
        Request request = new Request.Builder().get().url(j.a.a.a.a(-1882743895731L) + url).build();
        try {
            Response response = repository.client.newCall(request).execute();
            JSONArray array = new JSONArray(response.body().string());
            // getJSONArray throws when the key is missing or its value is not an array, which
            // lands in the catch below.
            JSONArray jsonArray = new JSONObject(repository.decrypt(array)).getJSONArray(j.a.a.a.a(-2041657685683L));
            ArrayList<StandingsGroup> list = new ArrayList<>();
            // An empty array gives an empty list, and that is still posted as a success.
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new StandingsGroup(jsonArray.getJSONObject(i)));
            }
            repository.mainHandler.post(new PopulateSpinnerRunnable(callback, list));
        } catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
            exc.printStackTrace();
            repository.mainHandler.post(new ShowErrorRunnable(callback, exc));
        }
    }
}
