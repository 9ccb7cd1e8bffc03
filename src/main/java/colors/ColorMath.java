package colors;

import android.graphics.Color;

public final class ColorMath {

    /** A per-thread buffer for an XYZ colour. */
    public static final ThreadLocal<double[]> tempXyz = new ThreadLocal<>();

    /** Returns color with its alpha replaced by alpha. */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Lays foreground over background (source-over). */
    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = fa + ba * (255 - fa) / 255;
        return Color.argb(a,
                blend(Color.red(foreground), fa, Color.red(background), ba, a),
                blend(Color.green(foreground), fa, Color.green(background), ba, a),
                blend(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int blend(int f, int fa, int b, int ba, int a) {
        return a == 0 ? 0 : (f * fa * 255 + b * ba * (255 - fa)) / (a * 255);
    }
}
