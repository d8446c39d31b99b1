/*
 * Opens the SofaScore website through FontUtils.openUrl when the view is tapped. A single shared
 * instance serves every view.
 */
package app.event.list;

import android.view.View;

import app.shared.common.util.FontUtils;

public final class SofaScoreClickListener implements View.OnClickListener
{
    public static final SofaScoreClickListener instance;

    public void onClick(final View v) {
        FontUtils.openUrl(v.getContext(), "http://sofascore.com/");
    }

    static {
        instance = new SofaScoreClickListener();
    }
}
