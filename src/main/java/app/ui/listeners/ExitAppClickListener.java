/*
 * Ends the whole process with exit status 0 on any dialog click.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
