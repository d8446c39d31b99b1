/*
 * Shared, stateless click handler that opens a fixed website through FontUtils.openUrl, using the
 * clicked view's context.
 */
package app.filter.ui;

import android.view.View;

import app.shared.common.util.FontUtils;

public final class OpenWebsiteClickListener implements View.OnClickListener {
    public static final OpenWebsiteClickListener INSTANCE = new OpenWebsiteClickListener();

    @Override
    public final void onClick(View v) {
        FontUtils.openUrl(v.getContext(), "http://sofascore.com/");
    }
}
