/*
 * Closes the providers sheet without writing anything, so toggles changed since it opened are not
 * saved.
 */
package app.filter.ui;

import android.view.View;

public final class ProvidersDismissClickListener implements View.OnClickListener {
    public final ProvidersSheetFragment fragment;

    public ProvidersDismissClickListener(ProvidersSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
