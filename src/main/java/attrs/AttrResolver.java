package attrs;

import android.content.Context;
import android.util.TypedValue;

/** Reads attributes from a context's theme. */
public final class AttrResolver {

    /** Returns the theme's value for attr, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attr, typedValue, true) ? typedValue : null;
    }

    public static TypedValue resolveOrThrow(Context context, int attr, String componentName) {
        TypedValue typedValue = resolve(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(componentName + " needs the theme to set the attribute "
                    + context.getResources().getResourceName(attr));
        }
        return typedValue;
    }
}
