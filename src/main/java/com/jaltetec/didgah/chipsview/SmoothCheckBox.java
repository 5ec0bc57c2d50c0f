package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import res.AttrResources;

/**
 * A round check box: a grey ring when unchecked, a disc of the accent colour with a white tick when
 * checked. Checking animates the colour and the size of the disc, then draws the tick.
 */
public class SmoothCheckBox extends View {

    /**
     * In milliseconds; used for both animators and as the delay before the tick starts.
     */
    public static final int ANIMATION_DURATION = 300;

    public boolean isChecked;
    // colour moves from startColor to baseColor when checking, and from baseColor to endColor
    // when unchecking
    public int startColor = 0xFFDFDFDF;
    public int baseColor;
    public int endColor = 0xFFDFDFDF;
    /**
     * Starts in the unchecked colour.
     */
    public int currentColor = endColor;
    public float scale = 1.0F;
    public boolean drawTick;
    // share of the tick drawn so far, 0 to 1
    public float progress;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path tickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new TypedValue().data, new int[]{AttrResources.colorAccent});
        // baseColor is the accent colour, or dark grey when the attribute yields none.
        baseColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
    }

    /**
     * Mixes two colours channel by channel; ratio 0 gives from, 1 gives to.
     */
    public static int blendColor(int from, float ratio, int to) {
        // Each channel is truncated toward zero: blending 0xFF000000 into 0xFFFFFFFF at 0.5 gives
        // red 127 (255 × 0.5 = 127.5), with alpha staying 255.
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }

    /**
     * Sets the state at once, without animation.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        drawTick = checked;
        // Progress 1 is the whole tick, so no step-by-step drawing follows.
        progress = checked ? 1.0F : 0.0F;
        scale = 1.0F;
        currentColor = checked ? baseColor : endColor;
        invalidate();
    }

    public void toggle() {
        setChecked(!isChecked);
    }

    public void animateChecked() {
        // The listener's second argument selects the update it makes: 0 and 1 belong to checking,
        // 2 and 3 to unchecking.
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimator.addUpdateListener(new CheckBoxAnimatorListener(this, 0));
        colorAnimator.start();

        // The disc shrinks to 80% and grows back to full size within the same 300 ms.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, 0.8F, 1.0F);
        scaleAnimator.setDuration(ANIMATION_DURATION);
        scaleAnimator.addUpdateListener(new CheckBoxAnimatorListener(this, 1));
        scaleAnimator.start();

        // the tick starts once the disc is full
        postDelayed(new CheckBoxRunnable(this, 1), ANIMATION_DURATION);
    }

    public void animateUnchecked() {
        // Unlike animateChecked, this schedules no tick drawing.
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimator.addUpdateListener(new CheckBoxAnimatorListener(this, 2));
        colorAnimator.start();

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, 0.8F, 1.0F);
        scaleAnimator.setDuration(ANIMATION_DURATION);
        scaleAnimator.addUpdateListener(new CheckBoxAnimatorListener(this, 3));
        scaleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side and is centred, so a non-square view still draws a
        // round box.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        // Scale shrinks the disc while animating: at 0.8, a 50 px view draws a radius of 20.
        float radius = size / 2.0F * scale;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (!isChecked) {
            paint.setColor(Color.WHITE);
            // Unchecked, a white inner disc leaves a ring one tenth of the size thick, 5 px on a
            // 50 px view.
            canvas.drawCircle(cx, cy, radius - size / 10.0F, paint);
        }

        if (isChecked && drawTick) {
            tickPath.reset();
            // The tick's corners are fractions of the size, so it scales with the view: on 100 px
            // it runs from (cx-23, cy) to (cx-7, cy+16) to (cx+23, cy-13).
            tickPath.moveTo(cx - size * 0.23F, cy);
            tickPath.lineTo(cx - size * 0.07F, cy + size * 0.16F);
            tickPath.lineTo(cx + size * 0.23F, cy - size * 0.13F);
            PathMeasure measure = new PathMeasure(tickPath, false);
            Path drawn = new Path();
            // Only the first progress share of the tick's length is drawn.
            measure.getSegment(0, measure.getLength() * progress, drawn, true);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 10.0F);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            canvas.drawPath(drawn, paint);

            // the tick grows a little each frame until it is whole
            if (progress < 1.0F) {
                // Grows in steps of 0.1, capped at 1, with each redraw posted 10 ms later.
                progress = Math.min(1.0F, progress + 0.1F);
                postDelayed(new CheckBoxRunnable(this, 0), 10);
            }
        }
    }
}
