/*
 * Click handler, exposed as one static instance, that opens another fixed external site through
 * FontUtils.openUrl with the clicked view's context.
 */
package app.home;

import android.view.View;

import app.shared.common.util.FontUtils;

public final class FreepikLinkListener implements View.OnClickListener {
    public static final FreepikLinkListener INSTANCE = new FreepikLinkListener();

    @Override
    public final void onClick(View view) {
        FontUtils.openUrl(view.getContext(), "https://www.freepik.com/");
    }
}
