/*
 * Fetches one detail record on a worker thread and hands the outcome to the UI thread. It sends a
 * GET through the loader's shared client, reads the body as a JSON array, lets decrypt turn it
 * into object text, builds OddsData from it and posts SetupRecyclerRunnable. Any exception is
 * recorded with Crashlytics and posted as HideProgressRunnable.
 */
package app.ads;

import app.model.OddsData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FetchJsonRunnable implements Runnable {
    public final DataLoader repository;
    public final String url;
    public final DataLoader.ItemCallback callback;

    public FetchJsonRunnable(DataLoader repository, String url, DataLoader.ItemCallback callback) {
        this.repository = repository;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DataLoader repository = this.repository;
        String url = this.url;
        DataLoader.ItemCallback callback = this.callback;
        // The address is the text from j.a.a.a.a followed by url, appended unchanged.
        Request request = new Request.Builder().get().url(j.a.a.a.a(-1745304942259L) + url).build();
        try {
            // execute blocks until the response arrives, so this runnable belongs on a worker
            // thread.
            Response response = repository.client.newCall(request).execute();
            JSONArray array = new JSONArray(response.body().string());
            // The body is a JSON array; decrypt turns it into the object text.
            JSONObject object = new JSONObject(repository.decrypt(array));
            OddsData result = new OddsData(object);
            // Results go through mainHandler because the posted runnables change views.
            repository.mainHandler.post(new SetupRecyclerRunnable(callback, result));
        } catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
            exc.printStackTrace();
            repository.mainHandler.post(new HideProgressRunnable(callback, exc));
        }
    }
}
