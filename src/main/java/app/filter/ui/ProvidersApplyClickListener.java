/*
 * Saves the providers sheet's toggles. It dismisses the sheet, then writes each adapter item's
 * enabled state to the activity's providerPrefs under the provider's name.
 */
package app.filter.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.event.adapter.SettingsAdapter;
import app.model.ProviderItem;

public final class ProvidersApplyClickListener implements View.OnClickListener {
    public final ProvidersSheetFragment fragment;
    public final SettingsAdapter adapter;

    public ProvidersApplyClickListener(ProvidersSheetFragment fragment, SettingsAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ProvidersSheetFragment sheet = fragment;
        SettingsAdapter providersAdapter = adapter;
        sheet.dismiss();
        SharedPreferences.Editor edit = sheet.activity.providerPrefs.edit();
        for (ProviderItem item : providersAdapter.items) {
            // States are stored as 1 or 0. The sheet reads a missing name as 1, so a provider
            // stays enabled until it is switched off and applied.
            edit.putInt(item.name, item.enabled ? 1 : 0);
        }
        edit.apply();
    }
}
