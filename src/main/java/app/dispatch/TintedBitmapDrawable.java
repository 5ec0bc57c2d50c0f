/*
 * Turns a drawable resource into a bitmap tinted with the theme's accent color, and draws it
 * shifted vertically by a padding. The constructor with a baseline takes the padding directly
 * (mode 0), while the other reads it from a dimension resource (mode 1). draw uses the same offset
 * formula for both modes.
 */
package app.dispatch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import res.AttrResources;
import ui.dimens.DimenIds;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class TintedBitmapDrawable extends BitmapDrawable {

    public final int mode;
    /**
     * Extra downward shift in pixels, added to the centring offset in draw.
     */
    public final int padding;

    public TintedBitmapDrawable(Context context, int resource, int baseline) {
        super(context.getResources(), createTintedBitmap(context, resource, AttrResources.colorAccent));
        mode = 0;
        padding = baseline;
    }

    public TintedBitmapDrawable(Context context, int resource) {
        super(context.getResources(), createTintedBitmap(context, resource, AttrResources.colorAccent));
        mode = 1;
        Resources resources = context.getResources();
        int dimenRes = DimenIds.multi_select_button_padding_top;
        padding = resources.getDimensionPixelSize(dimenRes);
    }

    private static Bitmap createTintedBitmap(Context context, int resource, int attr) {
        // A missing resource yields a null bitmap, which is passed on to BitmapDrawable as it is.
        Drawable drawable = ContextCompat.getDrawable(context, resource);
        Bitmap bitmap = null;
        if (drawable != null) {
            // a fresh TypedValue has data 0, so the attribute is read from the context theme
            TypedArray array = context.obtainStyledAttributes(new TypedValue().data, new int[]{attr});
            int accentColor = array.getColor(0, 0);
            array.recycle();
            DrawableCompat.setTint(drawable, accentColor);
            // SRC_IN keeps the drawable's alpha shape and replaces its colors with the accent.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // The drawable needs a positive intrinsic width and height, since Bitmap.createBitmap
            // throws otherwise.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        int paddingTop = padding;
        switch (mode) {
            case 0: {
                int canvasHalf = canvas.getHeight() / 2;
                int intrinsicHalf = getIntrinsicHeight() / 2;
                canvas.save();
                // The offset is -canvasHeight/2 + intrinsicHeight/2 + padding in integer math; for
                // example, a canvas of 100, a bitmap of 40 and a padding of 6 give -50 + 20 + 6 =
                // -24, which moves the bitmap up 24 pixels.
                canvas.translate(0.0f, (float) ((-canvasHalf) + intrinsicHalf + paddingTop));
                super.draw(canvas);
                canvas.restore();
                break;
            }
            default: {
                int canvasHalf = canvas.getHeight() / 2;
                int intrinsicHalf = getIntrinsicHeight() / 2;
                canvas.save();
                // Same offset as in mode 0; here the padding is added after the float conversion,
                // which gives the same value.
                canvas.translate(0.0f, (float) ((-canvasHalf) + intrinsicHalf) + paddingTop);
                super.draw(canvas);
                canvas.restore();
                break;
            }
        }
    }
}
