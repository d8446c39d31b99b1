/*
 * Stateless dialog button handler that only dismisses the dialog; since it holds no fields, the
 * shared INSTANCE can serve any dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class EventDismissDialogListener implements DialogInterface.OnClickListener {
    public static final EventDismissDialogListener INSTANCE = new EventDismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
