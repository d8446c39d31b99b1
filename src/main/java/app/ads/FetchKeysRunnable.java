/*
 * Loads a list of names on a worker thread into DataLoader.stringCache. It then posts to the
 * loader's providersCallback: ReportValuesRunnable on success, or ProvidersErrorRunnable when the
 * request or the parsing fails. fetchingProviders is cleared at the end of run on both of those
 * paths.
 */
package app.ads;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public final class FetchKeysRunnable implements Runnable {
    public final DataLoader repository;
    public final DataLoader.ViewCallback callback;

    public FetchKeysRunnable(DataLoader repository, DataLoader.ViewCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DataLoader repository = this.repository;
        Request request = new Request.Builder().get().url(j.a.a.a.a(-1590686119603L)).build();
        try {
            Response response = repository.client.newCall(request).execute();
            // The inner try catches parsing failures and the outer one catches IOException from
            // execute; both post the same error runnable.
            try {
                JSONArray array = new JSONArray(response.body().string());
                for (int i = 0; i < array.length(); i++) {
                    DataLoader.stringCache.put(array.getString(i), array.getString(i));
                }
                // The sheet opened last gets the names, also when it opened while this fetch ran.
                repository.mainHandler.post(new ReportValuesRunnable(repository.providersCallback));
            } catch (Exception parseError) {
                parseError.printStackTrace();
                repository.mainHandler.post(new ProvidersErrorRunnable(repository.providersCallback));
            }
        } catch (IOException ioError) {
            ioError.printStackTrace();
            repository.mainHandler.post(new ProvidersErrorRunnable(repository.providersCallback));
        }
        // Cleared only after the result or error is queued, so the flag stays set until the
        // outcome is on its way to the main thread.
        repository.fetchingProviders = false;
    }
}
