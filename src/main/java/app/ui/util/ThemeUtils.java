/*
 * Collects static helpers and constants used across the UI. The color helpers resolve theme
 * attributes to ARGB ints, judge lightness from sRGB-derived luminance, and blend alpha-scaled
 * colors. The other helpers box reflected primitive types, route exceptions to a context's handler
 * with a fallback, search a destination chain by id, and push ancestor elevation into shape
 * backgrounds. updateMaterialBackground delegates to updateParentOffset, and
 * handleCoroutineException uses addSuppressed when a handler fails. The only mutable state touched
 * is a per-thread scratch array in ColorMath, plus fields on the drawables passed in.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import attrs.AttrResolver;

import colors.ColorMath;

import common.CornerStyle;
import common.ExceptionHandler;
import common.FallbackHandler;

import compat.ContextHelper;

import contexts.ExecutionContext;

import io.github.jark006.freezeit.R;

import java.util.Iterator;

import jvm.ClassRef;

import markers.Marker;

import nav.Destination;
import nav.ParentLookup;

import overlays.OverlayConfig;

import platform.PlatformSupport;

import ranges.IntSpan;
import ranges.Progression;

import reflect.TypeRef;

import sequences.Sequences;

import shape.AlternateCorner;
import shape.DefaultCorner;
import shape.ShapeBackground;

import views.ViewHelper;

public class ThemeUtils {

    public static final Marker NULL_MARKER = new Marker("NULL");

    /**
     * If one of these arrays is passed to an obtainStyledAttributes lookup, values come back by
     * position, so reordering entries changes which index holds which attribute.
     */
    public static final int[] colorAttrs = {
        android.R.attr.color,
        android.R.attr.alpha,
        android.R.attr.lStar,
        R.attr.alpha,
        R.attr.lStar
    };

    public static final int[] fontProviderAttrs = {
        R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily
    };

    public static final int[] fontFamilyAttrs = {
        android.R.attr.font,
        android.R.attr.fontWeight,
        android.R.attr.fontStyle,
        android.R.attr.ttcIndex,
        android.R.attr.fontVariationSettings,
        R.attr.font,
        R.attr.fontStyle,
        R.attr.fontVariationSettings,
        R.attr.fontWeight,
        R.attr.ttcIndex
    };

    public static final int[] gradientAttrs = {
        android.R.attr.startColor,
        android.R.attr.endColor,
        android.R.attr.type,
        android.R.attr.centerX,
        android.R.attr.centerY,
        android.R.attr.gradientRadius,
        android.R.attr.tileMode,
        android.R.attr.centerColor,
        android.R.attr.startX,
        android.R.attr.startY,
        android.R.attr.endX,
        android.R.attr.endY
    };

    public static final int[] gradientColorAttrs = {
        android.R.attr.color, android.R.attr.offset
    };

    public static final int[] intentFilterAttrs = {
        android.R.attr.name,
        R.attr.action,
        R.attr.data,
        R.attr.dataPattern,
        R.attr.targetPackage
    };

    public static final int[] navGraphAttrs = {
        R.attr.navGraph
    };

    public static final int[] graphAttrs = {
        R.attr.graph
    };

    public static final int[] navActionAttrs = {
        android.R.attr.id,
        R.attr.destination,
        R.attr.enterAnim,
        R.attr.exitAnim,
        R.attr.launchSingleTop,
        R.attr.popEnterAnim,
        R.attr.popExitAnim,
        R.attr.popUpTo,
        R.attr.popUpToInclusive,
        R.attr.popUpToSaveState,
        R.attr.restoreState,
    };

    public static final int[] navArgumentAttrs = {
        android.R.attr.name,
        android.R.attr.defaultValue,
        R.attr.argType,
        R.attr.nullable,
    };

    public static final int[] deepLinkAttrs = {
        android.R.attr.autoVerify,
        R.attr.action,
        R.attr.mimeType,
        R.attr.uri,
    };

    public static final int[] navGraphStartAttrs = {
        R.attr.startDestination,
    };

    public static final int[] navigatorAttrs = {
        android.R.attr.label,
        android.R.attr.id,
        R.attr.route,
    };

    public static final float[][] cat02Matrix = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };

    public static final float[][] cat02InverseMatrix = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f},
    };

    public static final float[] d65WhitePoint = {
        95.047f, 100f, 108.883f
    };

    /**
     * The middle row equals the Y coefficients isColorLight uses inline, so luminance from this
     * matrix and from that method agree.
     */
    public static final float[][] srgbToXyzMatrix = {
        {0.41233894f, 0.35762063f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.9503448f},
    };

    public static final int[] nameAttrs = {android.R.attr.name};
    public static final int[] fragmentNameAttrs = {
        android.R.attr.name
    };

    public static final int[] defaultNavHostAttrs = {
        R.attr.defaultNavHost
    };

    public static final ThemeUtils INSTANCE = new ThemeUtils();

    /**
     * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so identical
     * objects are skipped before delegating to the platform implementation.
     */
    public static final void addSuppressed(Throwable target, Throwable exception) {
        if (target != exception) {
            PlatformSupport.implementation.addSuppressed(target, exception);
        }
    }

    public static final void checkRadix(int radix) {
        // Accepts 2 through 36 inclusive, with the upper bound read from the span's last value;
        // for example, 1 or 37 throws an exception whose message names the range.
        Progression range = new IntSpan(2, 36);
        if (!(2 <= radix && radix <= range.last)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntSpan(2, 36));
        }
    }

    /**
     * Type 1 selects AlternateCorner; 0 and every other value, negatives included, produce
     * DefaultCorner.
     */
    public static CornerStyle createCornerStyle(int type) {
        switch (type) {
            case 0:
                return new DefaultCorner();
            case 1:
                return new AlternateCorner();
            default:
                return new DefaultCorner();
        }
    }

    public static final boolean charEqualsIgnoreCase(char x, char y, boolean ignoreCase) {
        if (x == y) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            // Comparing uppercase forms handles most letters; lowercasing those uppercase forms
            // also matches characters whose uppercase forms differ but share a lowercase form.
            char u1 = Character.toUpperCase(x);
            char u2 = Character.toUpperCase(y);
            return u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2);
        }
    }

    /**
     * Returns a theme color defined for the given context.
     *
     * @param context      the context to get the theme color from
     * @param attr         the resource ID of the theme color attribute
     * @param defaultColor the default color to return if the theme color is not found
     * @return the theme color defined for the given context and resource ID, or the default color
     * if not found
     */
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        // A null result means the attribute is not defined in the theme, and only that case yields
        // defaultColor.
        TypedValue typedValue = AttrResolver.resolve(context, attr);
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            // A nonzero resourceId means the attribute points to a color resource, which is loaded
            // through the context; otherwise data already holds the inline color value.
            if (resourceId != 0) {
                return ContextHelper.ColorApi.getColor(context, resourceId);
            }
            return typedValue.data;
        } else {
            return defaultColor;
        }
    }

    public static int getViewThemeColor(View view, int attr) {
        Context context = view.getContext();
        // Unlike getThemeColor there is no default: a missing attribute is left to resolveOrThrow,
        // which also receives the view's class name.
        TypedValue typedValue = AttrResolver.resolveOrThrow(context, attr, view.getClass().getCanonicalName());
        if (typedValue.resourceId != 0) {
            return ContextHelper.ColorApi.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * Returns the boxed class for a primitive type, or the type's own class otherwise.
     */
    public static final Class getBoxedClass(TypeRef type) {
        // The cast requires a ClassRef; any other TypeRef implementation throws ClassCastException
        // here.
        Class javaClass = ((ClassRef) type).getJavaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        // The switch covers all nine primitive class names, void included; for example, int.class
        // becomes Integer.class and void.class becomes Void.class.
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    public static final void handleCoroutineException(ExecutionContext context, Throwable exception) {
        try {
            // When the context carries a handler, it alone handles the exception and the fallback
            // is skipped.
            ExceptionHandler handler = context.get(ExceptionHandler.Key.INSTANCE);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable second) {
            // If the handler throws something new, that failure is wrapped and the original is
            // attached as suppressed, so the fallback reports both. If it rethrows the same
            // object, the original passes through unchanged.
            if (exception != second) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", second);
                addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }

            FallbackHandler.handle(context, exception);
            return;
        }

        // Reached only when no handler is registered.
        FallbackHandler.handle(context, exception);
    }

    /**
     * Determines whether a given color is considered "light" based on its relative luminance
     * (the Y component in the XYZ color space).
     *
     * @param color The color to check in ARGB format.
     * @return `true` if the color is considered "light", `false` otherwise.
     */
    public static boolean isColorLight(int color) {
        // Only the exact value 0 is caught here; a zero-alpha color with nonzero RGB still goes
        // through the luminance test.
        if (color == Color.TRANSPARENT) {
            return false;
        } else {
            // Reuses one array per thread, so repeated calls avoid allocation and threads do not
            // overwrite each other's values.
            ThreadLocal<double[]> cache = ColorMath.tempXyz;
            double[] outXyz = cache.get();
            if (outXyz == null) {
                outXyz = new double[3];
                cache.set(outXyz);
            }

            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            if (outXyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            } else {
                // Each channel is linearized with the sRGB transfer curve: values below 0.04045
                // are divided by 12.92, and the rest are raised to the power 2.4.
                double sr = (double) r / 255;
                sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
                double sg = (double) g / 255;
                sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
                double sb = (double) b / 255;
                sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
                outXyz[0] = 100 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb);
                outXyz[1] = 100 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb);
                outXyz[2] = 100 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb);
                double l = outXyz[1];
                // The color is light when Y exceeds 50 of 100. For example, white gives Y = 100
                // (light), while gray 128 linearizes to about 0.216, giving Y ≈ 21.6 (not light).
                return l / 100 > 0.5;
            }
        }
    }

    /**
     * Blends the foreground color, with its alpha scaled, over the background color.
     *
     * @param alpha            The factor applied to the foreground color's alpha.
     * @param backgroundColor  The background color.
     * @param foregroundColor  The color to be blended.
     * @return The blended ARGB color.
     */
    public static int withAlphaScale(float alpha, int backgroundColor, int foregroundColor) {
        // For example, foreground alpha 200 scaled by 0.5 rounds to 100; the foreground is
        // recolored with that alpha and then composited over the background.
        int scaledAlpha = Math.round(Color.alpha(foregroundColor) * alpha);
        return ColorMath.composite(ColorMath.withAlpha(foregroundColor, scaledAlpha), backgroundColor);
    }

    public static float channelToLinear(int c) {
        // Gives linear light on a 0 to 100 scale: 255 maps to 100, 0 maps to 0, and inputs below
        // about 10 take the linear 1/12.92 branch.
        float r = (float) c / 255;
        return 100.0F * (r <= 0.04045F ? r / 12.92F : (float) Math.pow((r + 0.055F) / 1.055F, 2.4F));
    }

    public static final boolean containsDestination(Destination destination, int id) {
        // The sequence starts with the destination itself, and ParentLookup produces each later
        // element from the previous one; the search stops at the first id match.
        Iterator<Destination> iterator = Sequences.generate(destination, ParentLookup.INSTANCE).iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Updates the parent elevation of the view's background, if it is a ShapeBackground.
     */
    public static void updateMaterialBackground(View view) {
        Drawable backgroundDrawable = view.getBackground();
        // Other drawable types, and views with no background, are left unchanged.
        if (backgroundDrawable instanceof ShapeBackground) {
            updateParentOffset(view, (ShapeBackground) backgroundDrawable);
        }
    }

    public static void updateParentOffset(View view, ShapeBackground materialShapeDrawable) {
        OverlayConfig overlay = materialShapeDrawable.drawableState.overlay;
        // Without an enabled overlay the parent elevation is not computed, so the stored value
        // stays as it was.
        if (overlay != null && overlay.enabled) {
            float parentAbsoluteElevation = 0.0F;

            // Sum up the elevation of all parent views.
            for (ViewParent parent = view.getParent();
                 parent instanceof View;
                 parent = parent.getParent()) {
                View parentView = (View) parent;
                parentAbsoluteElevation += ViewHelper.ElevationImpl.getElevation(parentView);
            }

            ShapeBackground.DrawableState state = materialShapeDrawable.drawableState;
            // The drawable is notified only when the sum actually changes, avoiding redundant
            // redraw work when elevations are stable.
            if (state.parentAbsoluteElevation != parentAbsoluteElevation) {
                state.parentAbsoluteElevation = parentAbsoluteElevation;
                materialShapeDrawable.onParentElevationChanged();
            }
        }
    }

    public static float getLightnessThreshold() {
        // Inverts the CIE lightness formula for L* = 50: ((50 + 16) / 116)³ ≈ 0.1842, scaled to Y
        // ≈ 18.42 on a 0 to 100 scale. The mixed float and double arithmetic is evaluated in
        // double.
        return (float) Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
    }
}
