package app.event.list;

import android.view.View;

public final class SofaScoreClickListener implements View.OnClickListener
{
    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final SofaScoreClickListener instance;

    public void onClick(final View v) {
        h.e.b.c.a.L0(v.getContext(), "http://sofascore.com/");
    }

    static {
        instance = new SofaScoreClickListener();
    }
}
