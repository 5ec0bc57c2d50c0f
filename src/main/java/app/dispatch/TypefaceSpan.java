/*
 * Span that sets a custom typeface on text. Mode 0 uses the app typeface, looked up for each span,
 * and mode 1 uses a font asset loaded once and shared by all later mode-1 spans. Both modes apply
 * the typeface and the flag the same way for measuring and for drawing, so text is laid out with
 * the same font it is drawn in.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.ui.UiUtils;

import com.jaltetec.didgah.chipsview.SelectTokenActivity;

public final class TypefaceSpan extends MetricAffectingSpan {

    public final Typeface mTypeface;
    /**
     * Loaded by the first mode-1 span constructed and reused by later ones.
     */
    public static Typeface sharedTypeface;
    public final int mode;

    public TypefaceSpan(Context context) {
        mode = 0;
        mTypeface = UiUtils.getAppTypeface(context);
    }

    public TypefaceSpan(SelectTokenActivity activity) {
        mode = 1;
        if (sharedTypeface == null) {
            sharedTypeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
        }
        mTypeface = sharedTypeface;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        if (mode == 0) {
            p.setTypeface(mTypeface);
            p.setFlags(p.getFlags() | 128);
        } else {
            p.setTypeface(mTypeface);
            p.setFlags(p.getFlags() | 128);
        }
    }

    @Override
    public void updateDrawState(TextPaint p) {
        if (mode == 0) {
            p.setTypeface(mTypeface);
            p.setFlags(p.getFlags() | 128);
        } else {
            p.setTypeface(mTypeface);
            p.setFlags(p.getFlags() | 128);
        }
    }
}
