/*
 * Turns a spinner selection on the settings screen into a background update for one setting slot.
 * The activity's settings array holds each slot's current value. Before starting the task thread,
 * this listener writes lastTimeChange, changedIndex and changedValue on the activity, so the task
 * can read which slot changed and to what.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.BackgroundTask;

import io.github.jark006.freezeit.R;
import io.github.jark006.freezeit.SettingsActivity;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;
    public final int position;
    public final Spinner spinner;

    public SettingsSpinnerListener(SettingsActivity activity, int position, Spinner spinner) {
        this.activity = activity;
        this.position = position;
        this.spinner = spinner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int curPos, long id) {
        // A selection equal to the stored value returns here, which also stops the restore below
        // from looping if setSelection fires this listener again.
        if (activity.settings[position] == curPos) return;

        long ms = System.currentTimeMillis();
        // Changes less than a second apart are rejected and the old selection is restored.
        if (ms - activity.lastTimeChange < 1000) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.slowly_tips), Toast.LENGTH_LONG).show();
            spinner.setSelection(activity.settings[position]);
        } else {
            activity.lastTimeChange = ms;
            activity.changedIndex = position;
            activity.changedValue = curPos;
            new Thread(new BackgroundTask(7, activity)).start();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
