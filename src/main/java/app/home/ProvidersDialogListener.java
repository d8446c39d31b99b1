package app.home;

import android.view.View;

import app.filter.ui.ProvidersSheetFragment;

public final class ProvidersDialogListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // A new sheet is created on every click and passed to show with the tag "providers".
        new ProvidersSheetFragment().show(fragment.getParentFragmentManager(), "providers");
    }

    public ProvidersDialogListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
