package app.home;

import android.view.View;

import com.syrolia.soccerpredict0r.activities.HomeActivity;

import app.filter.ui.ProvidersDialog;

public final class OpenHomeListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // The result of getActivity() must be a HomeActivity. Any other type throws ClassCastException here.
        new ProvidersDialog((HomeActivity)fragment.getActivity());
    }

    public OpenHomeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
