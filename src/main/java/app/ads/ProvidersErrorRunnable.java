/*
 * Replaces the loading state of the providers sheet with an error text on the main thread. The
 * progress view is hidden, and a new TextView with 16 sp text and 24 dp bottom padding is appended
 * to the sheet's content container.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrolia.soccerpredict0r.R;

import app.ads.filter.FilterViewCallback;
import app.shared.common.util.FontUtils;

public final class ProvidersErrorRunnable implements Runnable {
    public final DataLoader.ViewCallback callback;

    public ProvidersErrorRunnable(DataLoader.ViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        FilterViewCallback callback = (FilterViewCallback) this.callback;
        Context context = callback.sheet.getContext();
        // Does nothing when the sheet has no context.
        if (context != null) {
            callback.progress.setVisibility(View.GONE);
            TextView view = new TextView(context);
            view.setTextSize(16.0F);
            // dpToPx converts for this screen's density, and the result is truncated to int.
            view.setPadding(0, 0, 0, (int) FontUtils.dpToPx(24.0F, context));
            view.setText(callback.sheet.getString(R.string.providers_error));
            View root = callback.sheet.getView();
            // When the sheet has a context but no view, the progress is hidden but no text is
            // added.
            if (root != null) {
                ((ViewGroup) root.findViewById(R.id.content_container)).addView(view);
            }
        }
    }
}
