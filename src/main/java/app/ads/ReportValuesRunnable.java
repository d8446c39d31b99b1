/*
 * Passes the current contents of DataLoader.stringCache to the callback on the main thread.
 */
package app.ads;

import java.util.ArrayList;

public final class ReportValuesRunnable implements Runnable {
    public final DataLoader.ViewCallback callback;

    public ReportValuesRunnable(DataLoader.ViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DataLoader.ViewCallback callback = this.callback;
        // Values are copied into a new list when this runs, so entries added afterwards are not
        // included.
        ArrayList<String> values = new ArrayList<>(DataLoader.stringCache.values());
        callback.onLoaded(values);
    }
}
