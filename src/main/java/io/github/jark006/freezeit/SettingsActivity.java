/*
 * Loads two integer settings from the app's private preferences under "setting0" and "setting1",
 * shows them on a switch and a spinner, and gives each control a listener bound to this activity
 * and its slot. Each change is written by saveChangedSetting, which BackgroundTask calls for id 7.
 */
package io.github.jark006.freezeit;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.Switch;

import app.ui.listeners.SettingsSpinnerListener;
import app.ui.listeners.SettingsSwitchListener;

public class SettingsActivity extends Activity {

    /** Stored values: index 0 is the switch (0 or 1), index 1 the spinner position. */
    public final int[] settings = new int[2];
    public long lastTimeChange;
    /**
     * The slot and the value that saveChangedSetting writes; both must be set before that call
     * runs.
     */
    public int changedIndex;
    public int changedValue;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        for (int i = 0; i < settings.length; i++) {
            settings[i] = prefs.getInt("setting" + i, 0);
        }

        Switch sw = findViewById(R.id.setting_switch);
        sw.setChecked(settings[0] != 0);
        sw.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0, sw));
        Spinner spinner = findViewById(R.id.setting_spinner);
        spinner.setSelection(settings[1]);
        spinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 1, spinner));
    }

    /** Runs on the listeners' background thread: stores changedValue, then takes it as current. */
    public void saveChangedSetting() {
        // commit writes synchronously and reports success, so the in-memory copy changes only when
        // storage did.
        if (prefs.edit().putInt("setting" + changedIndex, changedValue).commit()) {
            settings[changedIndex] = changedValue;
        }
    }
}
