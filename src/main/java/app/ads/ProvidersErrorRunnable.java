package app.ads;

import android.view.View;
import android.widget.TextView;

import com.syrolia.soccerpredict0r.R;

import app.ads.filter.FilterViewCallback;

/**
 * Runs after the provider list fails to load; the callback must be a FilterViewCallback or the
 * cast throws.
 */
public final class ProvidersErrorRunnable implements Runnable {
    public final DataLoader.ViewCallback callback;

    public ProvidersErrorRunnable(DataLoader.ViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        FilterViewCallback callback = (FilterViewCallback) this.callback;
        // Does nothing when o() returns null.
        if (callback.this$0.o() != null) {
            callback.val$b.setVisibility(View.GONE);
            TextView view = new TextView(callback.this$0.context);
            view.setTextSize(16.0F);
            view.setPadding(0, 0, 0, (int) h.e.b.c.a.o(24.0F, callback.this$0.context));
            view.setText(callback.this$0.E(R.string.providers_error));
        }
    }
}
