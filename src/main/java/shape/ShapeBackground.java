/*
 * A Drawable that draws nothing and reports itself transparent. Its DrawableState holds an overlay
 * setting and a summed parent elevation, which outside code sets before it calls
 * onParentElevationChanged.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import overlays.OverlayConfig;

/** A view background that tracks the summed elevation of the view's parents. */
public class ShapeBackground extends Drawable {

    public static final class DrawableState {
        public OverlayConfig overlay;
        public float parentAbsoluteElevation;
    }

    public final DrawableState drawableState = new DrawableState();

    public void onParentElevationChanged() {
        // invalidateSelf goes to the drawable's callback, normally the owning view, which then
        // redraws.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
