package app.ui.listeners;

import android.content.DialogInterface;

import io.github.jark006.freezeit.MainActivity;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reading this field makes sure MainActivity is initialized.
        int marker = MainActivity.initMarker;
        // Ends the whole process with status 0, whichever button was pressed.
        System.exit(0);
    }
}
