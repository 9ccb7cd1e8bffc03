/*
 * Shows the main screen, starts SettingsActivity when the open_settings view is clicked, and on
 * each creation checks the app's private preferences for the terms flag. While that flag is false,
 * a terms dialog is shown whose accept and exit buttons go to two listeners.
 */
package io.github.jark006.freezeit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ui.listeners.AcceptTermsClickListener;
import app.ui.listeners.ExitAppClickListener;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.open_settings).setOnClickListener(
                v -> startActivity(new Intent(this, SettingsActivity.class)));

        // The terms are shown on every start until they are accepted.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The flag defaults to false, so the dialog appears until it is stored as true.
        if (!prefs.getBoolean("2.6.6isAccept", false)) {
            // It is not cancelable, so back or an outside tap cannot close it without a choice.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.terms_title)
                    .setMessage(R.string.terms_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept, new AcceptTermsClickListener(prefs))
                    .setNegativeButton(R.string.exit, new ExitAppClickListener())
                    .show();
        }
    }
}
