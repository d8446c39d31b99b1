package app.home;

import android.view.View;

public final class FreepikLinkListener implements View.OnClickListener {
    /**
     * Holds no state, so the single INSTANCE can serve every view.
     */
    public static final FreepikLinkListener INSTANCE = new FreepikLinkListener();

    @Override
    public final void onClick(View view) {
        int i = SettingsFragment.DEFAULT_INDEX;
        h.e.b.c.a.L0(view.getContext(), "https://www.freepik.com/");
    }
}
