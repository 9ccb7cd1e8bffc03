/*
 * Handles a dialog click by storing true under the boolean key "2.6.6isAccept" in the supplied
 * preferences; apply() updates memory at once and writes to disk asynchronously.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class AcceptTermsClickListener implements DialogInterface.OnClickListener {

    public final SharedPreferences prefs;

    public AcceptTermsClickListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        SharedPreferences.Editor prefsEdit = prefs.edit();
        prefsEdit.putBoolean("2.6.6isAccept", true);
        prefsEdit.apply();
    }

}
