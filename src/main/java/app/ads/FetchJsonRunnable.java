package app.ads;

import app.ads.model.DetailResult;

import h.e.d.l.e;

import m.a0;
import m.b0;
import m.e0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one detail record and posts exactly one runnable to mainHandler: SetupRecyclerRunnable
 * with the result, or HideProgressRunnable on failure.
 */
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
        b0.a builder = new b0.a();
        builder.b();
        // The request URL is a fixed prefix joined with url.
        builder.e(j.a.a.a.a(-1745304942259L) + url);
        b0 request = builder.a();
        try {
            e0 response = ((a0) repository.client.a(request)).b();
            JSONArray array = new JSONArray(response.g.i());
            // The body is a JSON array; decodeResponse turns it into the object text.
            JSONObject object = new JSONObject(repository.decodeResponse(array));
            DetailResult result = new DetailResult(object);
            repository.mainHandler.post(new SetupRecyclerRunnable(callback, result));
        } catch (Exception exc) {
            e.a().b(exc);
            exc.printStackTrace();
            repository.mainHandler.post(new HideProgressRunnable(callback, exc));
        }
    }
}
