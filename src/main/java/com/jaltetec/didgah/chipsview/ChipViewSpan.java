/*
 * Lets a View stand in for a run of text by drawing the chip in place of the characters it covers.
 * getSize measures the chip with its width capped at the given width minus a padding dimension,
 * lays it out at the origin and returns its right edge as the span's width. When the chip is
 * taller than the font, getSize also widens the line metrics so the chip fits. draw measures again
 * and centres the chip vertically between the line's top and bottom.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

import ui.dimens.DimenIds;

public abstract class ChipViewSpan extends ReplacementSpan {

    public final int width;
    public final View chip;

    public ChipViewSpan(int width, View chip) {

        Context context = chip.getContext();

        Resources resources = context.getResources();
        int extraPadding = resources.getDimensionPixelSize(DimenIds.chips_extra_padding);

        // The padding is subtracted once here, so a width of 500 px with 16 px of padding gives
        // the chip at most 484 px.
        this.width = width - extraPadding;
        this.chip = chip;

        // WRAP_CONTENT together with the AT_MOST spec lets the chip take its content width, up to
        // the cap.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.chip.setLayoutParams(params);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.chip.measure(widthSpec, heightSpec);
        // Laying out at the origin makes getRight equal the measured width, which is the value
        // returned below.
        this.chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());

        if (fontMetricsInt != null) {
            int lineHeight = chip.getMeasuredHeight();
            int fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent;

            int distance = lineHeight - fontHeight; // amount of extra height we need
            // If the chip is smaller than the font, don't mess with it
            if (distance > 0) {
                // The extra height is split with the odd pixel going below: a 60 px chip on a 45
                // px font gives a distance of 15, so ascent and top move up 7 and descent and
                // bottom move down 8.
                int aboveCenter = distance / 2;
                int belowCenter = distance - aboveCenter;
                fontMetricsInt.descent += belowCenter;
                fontMetricsInt.ascent -= aboveCenter;

                fontMetricsInt.bottom += belowCenter;
                fontMetricsInt.top -= aboveCenter;
            }
        }

        return chip.getRight();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // Repeats getSize's measure and layout so that getBottom below reflects the chip's current
        // size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.chip.measure(widthSpec, heightSpec);
        this.chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());

        // save and restore keep the translation from affecting whatever the canvas draws after
        // this span.
        canvas.save();
        // Centres the chip inside the line: with top 0, bottom 80 and a 60 px chip, offsetY is 10
        // and the chip is drawn at y 10, which leaves 10 px above it and 10 px below it.
        int offsetY = (bottom - top - chip.getBottom()) / 2;
        canvas.translate(x, bottom - chip.getBottom() - offsetY);

        chip.draw(canvas);
        canvas.restore();
    }
}
