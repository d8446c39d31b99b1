/*
 * Click handler, exposed as one static instance, that opens a fixed external site through
 * FontUtils.openUrl with the clicked view's context.
 */
package app.home;

import android.view.View;

import app.shared.common.util.FontUtils;

public final class FlaticonLinkListener implements View.OnClickListener {
    public static final FlaticonLinkListener INSTANCE = new FlaticonLinkListener();

    @Override
    public final void onClick(View view) {
        FontUtils.openUrl(view.getContext(), "https://www.flaticon.com/");
    }
}
