package app.home;

import android.view.View;

public final class FlaticonLinkListener implements View.OnClickListener {
    /**
     * Holds no state, so the single INSTANCE can be set on any number of views.
     */
    public static final FlaticonLinkListener INSTANCE = new FlaticonLinkListener();

    @Override
    public final void onClick(View view) {
        int i = SettingsFragment.DEFAULT_INDEX;
        h.e.b.c.a.L0(view.getContext(), "https://www.flaticon.com/");
    }
}
