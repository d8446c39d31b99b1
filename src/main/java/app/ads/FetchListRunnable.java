package app.ads;

import app.ads.model.StandingsTable;

import h.e.d.l.e;

import java.util.ArrayList;

import m.a0;
import m.b0;
import m.e0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches standings tables and posts exactly one runnable to mainHandler: the full list, or
 * ShowErrorRunnable.
 */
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
        b0.a builder = new b0.a();
        builder.b();
        builder.e(j.a.a.a.a(-1882743895731L) + url);
        b0 request = builder.a();
        try {
            e0 response = ((a0) repository.client.a(request)).b();
            JSONArray array = new JSONArray(response.g.i());
            // The decoded object must hold an array under this key; a missing key throws and takes
            // the error path.
            JSONArray jsonArray = new JSONObject(repository.decodeResponse(array)).getJSONArray(j.a.a.a.a(-2041657685683L));
            ArrayList list = new ArrayList<>();
            // One table that fails to parse aborts the whole list, so a partial list is never
            // posted.
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new StandingsTable(jsonArray.getJSONObject(i)));
            }
            repository.mainHandler.post(new PopulateSpinnerRunnable(callback, list));
        } catch (Exception exc) {
            e.a().b(exc);
            exc.printStackTrace();
            repository.mainHandler.post(new ShowErrorRunnable(callback, exc));
        }
    }
}
