package androidx.activity;

import io.github.jark006.freezeit.SettingsActivity;

/** A background task chosen by its id, run on the given target. */
public final class BackgroundTask implements Runnable {

    public final int id;
    public final Object target;

    public BackgroundTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 7:
                ((SettingsActivity) target).saveChangedSetting();
                break;
            default:
                break;
        }
    }
}
