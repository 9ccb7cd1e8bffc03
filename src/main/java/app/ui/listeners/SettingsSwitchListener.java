/*
 * Turns a settings switch toggle into a background update for one slot, storing checked as 1 and
 * unchecked as 0. Like the spinner listener, it writes lastTimeChange, changedIndex and
 * changedValue on the shared activity before starting the task thread.
 */
package app.ui.listeners;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.activity.BackgroundTask;

import io.github.jark006.freezeit.R;
import io.github.jark006.freezeit.SettingsActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int position;
    public final Switch switchView;

    public SettingsSwitchListener(SettingsActivity activity, int position, Switch switchView) {
        this.activity = activity;
        this.position = position;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored value 1 with checked, or 0 with unchecked, returns early, so the setChecked
        // restore below ends here instead of re-triggering an update.
        if (activity.settings[position] == (isChecked ? 1 : 0)) return;

        long ms = System.currentTimeMillis();
        // Changes less than a second apart are rejected and the old state is restored.
        if (ms - activity.lastTimeChange < 1000) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.slowly_tips), Toast.LENGTH_LONG).show();
            switchView.setChecked(activity.settings[position] != 0);
        } else {
            activity.lastTimeChange = ms;
            activity.changedIndex = position;
            activity.changedValue = isChecked ? 1 : 0;
            new Thread(new BackgroundTask(7, activity)).start();
        }
    }
}
