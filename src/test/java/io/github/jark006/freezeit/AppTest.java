/*
 * Robolectric tests that drive MainActivity and SettingsActivity. They cover the terms dialog with
 * its accept and exit buttons, the settings button, and the storing of switch and spinner changes,
 * including a refusal with a toast when a second change follows quickly. Stores made in the
 * background are awaited by polling the activity's settings array.
 */
package io.github.jark006.freezeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.Switch;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Each call creates, starts and resumes a new MainActivity, so the terms check runs again.
     */
    private static AlertDialog startAndGetTerms() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Null means no dialog was shown since the last reset.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static SettingsActivity startSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Waits for the background thread that stores a change. */
    private static void await(BooleanSupplier stored) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, then fails if the condition still
        // does not hold.
        for (int i = 0; i < 500 && !stored.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(stored.getAsBoolean());
    }

    @Test
    public void acceptingTheTermsIsStoredAndEndsTheDialog() {
        AlertDialog dialog = startAndGetTerms();
        assertTrue(dialog.isShowing());
        // The dialog must not close on back or an outside tap.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click queued before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("2.6.6isAccept", false));

        // The reset clears the remembered dialog, so a null on the next start proves no new dialog
        // was shown.
        ShadowDialog.reset();
        assertNull(startAndGetTerms());
    }

    @Test
    public void exitEndsTheProcessWithStatusZero() {
        AlertDialog dialog = startAndGetTerms();
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // This manager records the exit status and throws, so System.exit cannot end the test JVM.
        // The empty checkPermission lets the old manager be restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit stopped by the test");
            }
        });
        try {
            // The catch covers exit being reached from the click itself or from work run while the
            // looper idles.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // The exit was stopped.
        } finally {
            System.setSecurityManager(old);
        }
        // The status stays -1 if exit was never tried, so 0 proves it was called with zero.
        assertEquals(0, status[0]);
    }

    @Test
    public void mainButtonOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open_settings).performClick();
        // Robolectric records the started intent instead of launching the activity.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchChangeIsStoredAndAQuickSecondChangeIsRefused() throws InterruptedException {
        SettingsActivity activity = startSettings();
        Switch sw = activity.findViewById(R.id.setting_switch);
        sw.setChecked(true);
        // The stored value reaches settings[0] only after the background commit succeeds.
        await(() -> activity.settings[0] == 1);

        // A second change right after the first is refused: a slowly_tips toast appears and the
        // switch is turned back on.
        sw.setChecked(false);
        assertEquals(activity.getString(R.string.slowly_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(sw.isChecked());
        // A fresh activity reads storage, which shows the refused change was never saved.
        assertTrue(((Switch) startSettings().findViewById(R.id.setting_switch)).isChecked());
    }

    @Test
    public void spinnerSelectionIsStoredAndAQuickSecondSelectionIsRefused() throws InterruptedException {
        SettingsActivity activity = startSettings();
        Spinner spinner = activity.findViewById(R.id.setting_spinner);
        spinner.setSelection(2);
        // Spinner selection callbacks are posted to the main looper, so it must idle before the
        // listener runs.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> activity.settings[1] == 2);

        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.slowly_tips), ShadowToast.getTextOfLatestToast());
        // The refused selection is reverted on screen and was not stored, so a fresh activity
        // still shows position 2.
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals(2, ((Spinner) startSettings().findViewById(R.id.setting_spinner)).getSelectedItemPosition());
    }
}
