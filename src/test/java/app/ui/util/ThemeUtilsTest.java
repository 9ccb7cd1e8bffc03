/*
 * Robolectric tests for ThemeUtils helpers, run on the application context and its theme. They
 * cover theme colour lookup, colour math, radix and character checks, exception routing through an
 * ExecutionContext, destination walks, and the summing of parent elevations into a
 * ShapeBackground.
 */
package app.ui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import common.ExceptionHandler;
import contexts.ExecutionContext;
import io.github.jark006.freezeit.R;
import jvm.ClassRef;
import nav.Destination;
import overlays.OverlayConfig;
import shape.AlternateCorner;
import shape.DefaultCorner;
import shape.ShapeBackground;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** colorAccent as the theme itself gives it; the app's theme points it at a colour resource. */
    private int accent() {
        // Going through obtainStyledAttributes follows the attribute to its final colour, so the
        // expected value is the theme's real one, not a fixed colour.
        return context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent}).getColor(0, 0);
    }

    @Test
    public void addSuppressedSkipsTheThrowableItself() {
        Exception target = new Exception();
        Exception other = new Exception();
        ThemeUtils.addSuppressed(target, other);
        // Adding a throwable to itself must be skipped; Throwable.addSuppressed would throw
        // IllegalArgumentException for that.
        ThemeUtils.addSuppressed(target, target);
        assertArrayEquals(new Throwable[] {other}, target.getSuppressed());
    }

    @Test
    public void checkRadixAcceptsTwoToThirtySix() {
        ThemeUtils.checkRadix(2);
        ThemeUtils.checkRadix(36);
        // Both ends, 2 and 36, are inclusive, and the message text is checked word for word.
        assertEquals("radix 1 was not in valid range 2..36",
                assertThrows(IllegalArgumentException.class, () -> ThemeUtils.checkRadix(1)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> ThemeUtils.checkRadix(37));
    }

    @Test
    public void createCornerStyleGivesTheAlternateOnlyForOne() {
        // Only 1 selects AlternateCorner; 0 and -1 both give DefaultCorner.
        assertTrue(ThemeUtils.createCornerStyle(0) instanceof DefaultCorner);
        assertTrue(ThemeUtils.createCornerStyle(1) instanceof AlternateCorner);
        assertTrue(ThemeUtils.createCornerStyle(-1) instanceof DefaultCorner);
    }

    @Test
    public void charEqualsIgnoreCase() {
        // The third argument turns case folding on; with it off, 'a' and 'A' differ.
        assertTrue(ThemeUtils.charEqualsIgnoreCase('a', 'A', true));
        assertFalse(ThemeUtils.charEqualsIgnoreCase('a', 'A', false));
        assertFalse(ThemeUtils.charEqualsIgnoreCase('a', 'b', true));
    }

    @Test
    public void getThemeColorResolvesAColourResourceOrGivesTheDefault() {
        assertEquals(accent(), ThemeUtils.getThemeColor(context, android.R.attr.colorAccent, 0));
        // startDestination is not set by the theme, so the given default, red here, comes back
        // instead of an exception.
        assertEquals(Color.RED, ThemeUtils.getThemeColor(context, R.attr.startDestination, Color.RED));
    }

    @Test
    public void getViewThemeColorThrowsForAnUnsetAttribute() {
        View view = new View(context);
        assertEquals(accent(), ThemeUtils.getViewThemeColor(view, android.R.attr.colorAccent));
        String message = assertThrows(IllegalArgumentException.class,
                () -> ThemeUtils.getViewThemeColor(view, R.attr.startDestination)).getMessage();
        // The message must begin with the view's class name and end with the unset attribute's
        // resource name.
        assertTrue(message, message.startsWith("android.view.View ") && message.endsWith("attr/startDestination"));
    }

    @Test
    public void getBoxedClass() {
        // A primitive class maps to its wrapper class; a reference class comes back as is.
        assertSame(Integer.class, ThemeUtils.getBoxedClass(new ClassRef(int.class)));
        assertSame(String.class, ThemeUtils.getBoxedClass(new ClassRef(String.class)));
    }

    @Test
    public void handleCoroutineExceptionFallsBackWhenTheHandlerIsMissingOrFails() {
        Thread thread = Thread.currentThread();
        // The thread's uncaught handler is the fallback path, so it is swapped for a recorder and
        // restored in finally, keeping later tests unaffected.
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        List<Throwable> fallback = new ArrayList<>();
        thread.setUncaughtExceptionHandler((t, e) -> fallback.add(e));
        try {
            Exception exception = new Exception();
            List<Throwable> handled = new ArrayList<>();
            ExceptionHandler handler = (c, e) -> handled.add(e);
            ThemeUtils.handleCoroutineException(new ExecutionContext(Map.of(ExceptionHandler.Key.INSTANCE, handler)), exception);
            assertEquals(List.of(exception), handled);
            // With a handler in the context, the fallback must not be reached.
            assertTrue(fallback.isEmpty());

            // An empty context has no handler, so the exception goes straight to the thread's
            // uncaught handler.
            ThemeUtils.handleCoroutineException(new ExecutionContext(Map.of()), exception);
            assertEquals(List.of(exception), fallback);

            IllegalStateException failure = new IllegalStateException();
            ExceptionHandler failing = (c, e) -> {
                throw failure;
            };
            ThemeUtils.handleCoroutineException(new ExecutionContext(Map.of(ExceptionHandler.Key.INSTANCE, failing)), exception);
            // Index 1, because the missing-handler case already added the first entry.
            Throwable wrapped = fallback.get(1);
            // A failing handler makes the fallback get a new throwable: the handler's failure is
            // its cause and the original exception is attached as suppressed.
            assertSame(failure, wrapped.getCause());
            assertArrayEquals(new Throwable[] {exception}, wrapped.getSuppressed());
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void isColorLight() {
        assertTrue(ThemeUtils.isColorLight(Color.WHITE));
        // Mid grey 128 lies below the lightness threshold, while white lies above it.
        assertFalse(ThemeUtils.isColorLight(Color.rgb(128, 128, 128)));
        assertFalse(ThemeUtils.isColorLight(Color.TRANSPARENT));
    }

    /**
     * The arguments are the alpha scale, the background, then the foreground; 0xC8 is alpha 200.
     */
    @Test
    public void withAlphaScaleBlendsTheScaledForegroundOverTheBackground() {
        // Black at alpha 200, halved to 100, over white: 255 * 155 / 255 per channel.
        assertEquals(Color.rgb(155, 155, 155), ThemeUtils.withAlphaScale(0.5f, Color.WHITE, 0xC8000000));
    }

    @Test
    public void channelToLinearAndLightnessThreshold() {
        // The result is a percentage: 255 gives 100, and 10 falls on the linear sRGB segment, 10 /
        // 255 / 12.92 * 100 ≈ 0.3035.
        assertEquals(100f, ThemeUtils.channelToLinear(255), 1e-4f);
        assertEquals(0.3035f, ThemeUtils.channelToLinear(10), 1e-4f);
        assertEquals(18.42f, ThemeUtils.getLightnessThreshold(), 0.01f);
    }

    @Test
    public void containsDestinationLooksAtTheDestinationAndItsParents() {
        Destination root = new Destination(1, null);
        // The tree is root 1, then 2, then leaf 3.
        Destination leaf = new Destination(3, new Destination(2, root));
        // The search starts at the leaf and climbs its parents, so it finds 1. Looking from the
        // root never reaches a child.
        assertTrue(ThemeUtils.containsDestination(leaf, 1));
        assertFalse(ThemeUtils.containsDestination(root, 3));
    }

    @Test
    public void updateMaterialBackgroundSumsParentElevationsOnlyWithTheOverlayEnabled() {
        FrameLayout outer = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        View view = new View(context);
        // Outer at 2 plus inner at 4 gives 6; the view's own elevation is not part of the sum.
        outer.setElevation(2f);
        inner.setElevation(4f);
        outer.addView(inner);
        inner.addView(view);
        ShapeBackground background = new ShapeBackground();
        // setBackground installs the view as the callback, and setCallback below replaces it with
        // a counter.
        view.setBackground(background);
        int[] redraws = {0};
        background.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                // Counts invalidateDrawable calls, which is how invalidateSelf reaches a
                // drawable's owner.
                redraws[0]++;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });

        background.drawableState.overlay = new OverlayConfig();
        ThemeUtils.updateMaterialBackground(view);
        // With the overlay present but disabled, the sum is not stored and stays 0.
        assertEquals(0f, background.drawableState.parentAbsoluteElevation, 0f);

        background.drawableState.overlay.enabled = true;
        ThemeUtils.updateMaterialBackground(view);
        // The second call finds the same sum of 6, so it must not invalidate again; one redraw in
        // total.
        ThemeUtils.updateMaterialBackground(view);
        assertEquals(6f, background.drawableState.parentAbsoluteElevation, 0f);
        assertEquals(1, redraws[0]);
    }
}
