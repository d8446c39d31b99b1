/*
 * View click handler that closes the Dialog given at construction, so any view it is attached to
 * can dismiss it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class HomeDismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public HomeDismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
