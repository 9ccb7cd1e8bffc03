package views;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {

    public static final WeakHashMap<View, ViewAnimation> animatorMap = new WeakHashMap<>();

    public static final class ElevationImpl {

        public static float getElevation(View view) {
            return view.getElevation();
        }
    }
}
