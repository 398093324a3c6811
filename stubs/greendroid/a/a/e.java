// Stands in for GreenDroid's obfuscated map pin drawable: a round-headed pin in a fill colour with a border colour.
package greendroid.a.a;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class e extends Drawable {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    /**
     * Here borderColor only strokes the outline. GreenDroid's map pin drawable instead takes its
     * third argument as the pin's colour while it is pressed.
     */
    public e(Resources resources, int color, int borderColor) {
        final float density = resources.getDisplayMetrics().density;
        width = Math.round(20 * density);
        height = Math.round(30 * density);
        fill.setColor(color);
        border.setColor(borderColor);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        // A round head whose sides run down to the point at the bottom centre of the bounds.
        final Rect bounds = getBounds();
        final float inset = border.getStrokeWidth() / 2;
        final float radius = bounds.width() / 2f - inset;
        final float centerX = bounds.exactCenterX();
        final Path pin = new Path();
        pin.moveTo(centerX, bounds.bottom - inset);
        pin.arcTo(new RectF(centerX - radius, bounds.top + inset, centerX + radius, bounds.top + inset + 2 * radius), 135, 270);
        pin.close();
        canvas.drawPath(pin, fill);
        canvas.drawPath(pin, border);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        border.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        border.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
