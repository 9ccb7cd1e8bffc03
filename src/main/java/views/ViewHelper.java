/*
 * Reads a view's elevation through the platform View API.
 */
package views;

import android.view.View;

public final class ViewHelper {

    public static final class ElevationImpl {

        public static float getElevation(View view) {
            return view.getElevation();
        }
    }
}
