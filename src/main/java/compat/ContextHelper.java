package compat;

import android.content.Context;

public final class ContextHelper {

    public static final class ColorApi {

        /** Returns the colour resource, resolved with the context's theme. */
        public static int getColor(Context context, int colorResId) {
            return context.getColor(colorResId);
        }
    }
}
