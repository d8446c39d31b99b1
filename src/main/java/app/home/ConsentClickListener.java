/*
 * Click handler, exposed as one static instance, that asks AdsManager to request ad consent with
 * the clicked view's context and false.
 */
package app.home;

import android.view.View;

import app.ads.AdsManager;

public final class ConsentClickListener implements View.OnClickListener {
    public static final ConsentClickListener INSTANCE = new ConsentClickListener();

    @Override
    public final void onClick(View view) {
        AdsManager.getInstance().requestConsent(view.getContext(), false);
    }
}
