/*
 * Combines a ProgressWheel, a centred percentage label and, when enabled, a completion image into
 * one circular progress widget. init runs from every constructor: it inflates the wheel, colours
 * its bar and rim from the accent colour, and reads show_finished_state. It then adds the children
 * so that the image draws over the wheel and label. All setProgress overloads funnel into the
 * SpannableString version, which first undoes any earlier fade. It then either spins the wheel for
 * negative progress or shows the value. At progress 1 or more it fades the wheel and label out
 * while the image fades in.
 */
package com.jaltetec.didgah.finishcircularprogressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import com.jaltetec.didgah.chipsview.LayoutIds;

import res.AttrResources;
import res.DrawableIds;
import res.StringResources;
import ui.dimens.DimenIds;
import res.Styleables;

public class FinishCircularProgressBar extends RelativeLayout {
    public ProgressWheel progressWheel;
    public MaterialTextView progressText;
    public AppCompatImageView finishedImage;
    public boolean showFinishedState;

    public FinishCircularProgressBar(Context context) {
        super(context);
        init(null);
    }

    public FinishCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FinishCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // Inflated without a parent, so its size comes from the MATCH_PARENT values given to
        // addView below.
        progressWheel = (ProgressWheel) View.inflate(getContext(), LayoutIds.finish_circular_progress, null);

        TypedValue value = new TypedValue();
        int[] attribute = new int[]{AttrResources.colorAccent};
        TypedArray arr = getContext().obtainStyledAttributes(value.data, attribute);
        // Falls back to 0, a fully transparent colour, when the accent cannot be read.
        int color = arr.getColor(0, 0);
        arr.recycle();

        progressWheel.setBarColor(color);
        // The rim keeps the bar's red, green and blue at 30% of its alpha; for an opaque accent,
        // 255 * 0.3 = 76.5 truncates to 76.
        progressWheel.setRimColor(Color.argb(
                (int) (Color.alpha(color) * 0.3),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        ));

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.FinishCircularProgressBar, 0, 0);
        try {
            // Defaults to true. When false, finishedImage stays null, so every later use of it is
            // guarded by this flag.
            showFinishedState = a.getBoolean(Styleables.FinishCircularProgressBar_show_finished_state, true);

        } finally {
            a.recycle();
        }

        progressText = new MaterialTextView(getContext());

        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(CENTER_IN_PARENT);


        LayoutParams imageLayoutParams = null;
        if (showFinishedState) {
            finishedImage = new AppCompatImageView(getContext());
            finishedImage.setImageResource(DrawableIds.ic_progress_finished);
            imageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = getResources().getDimensionPixelSize(DimenIds.finish_circular_progress_bar__image_view_finish_margin);
            imageLayoutParams.setMargins(margin, margin, margin, margin);
            // The image starts fully transparent and is faded in only once progress reaches 1.
            finishedImage.setImageAlpha(0);
        }

        // The order of addView sets the drawing order: wheel first, then the label, then the image
        // on top.
        addView(progressWheel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(progressText, textLayoutParams);

        if (showFinishedState)
            addView(finishedImage, imageLayoutParams);
    }


    /**
     * Set the progress to a specific value
     */
    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    public void setProgress(float progress, String text) {
        setProgress(progress, false, text);
    }

    public void setProgress(float progress, SpannableString text) {
        setProgress(progress, false, text);
    }

    /**
     * Set the progress to a specific value,
     * animating the bar when {@code animate} is true
     */
    public void setProgress(float progress, boolean animate) {
        setProgress(progress, animate, (String) null);
    }

    public void setProgress(float progress, boolean animate, String text) {
        setProgress(progress, animate, text != null ? new SpannableString(text) : null);
    }

    /**
     * Every call first restores full opacity and hides the image, undoing the fade of an earlier
     * finished call, so the widget can be reused after completing.
     */
    public void setProgress(float progress, boolean animate, SpannableString text) {
        progressWheel.setAlpha(1.0f);
        progressText.setAlpha(1.0f);
        if (showFinishedState)
            finishedImage.setImageAlpha(0);
        if (progress < 0) {
            // A negative progress puts the wheel into spinning mode
            progressWheel.spin();
            progressText.setText("");
        } else {
            if (text == null) {
                // Without custom text the label shows the percentage truncated to an int, so 0.426
                // gives 42. It is blank when the wheel is still spinning and progress is at least
                // 1.
                String textContent = (progressWheel.isSpinning() && progress >= 1f)
                        ? ""
                        : getResources().getString(StringResources.finish_circular_progress_bar_text, (int) (progress * 100));
                progressText.setText(textContent);
            } else {
                progressText.setText(text);
            }
            if (animate) {
                progressWheel.setProgress(progress);
            } else {
                progressWheel.setInstantProgress(progress);
            }
            // Completion animates imageAlpha from 0 to 255 over 300 ms and fades the wheel and
            // label out over 500 ms; values above 1 trigger it as well.
            if (showFinishedState && (progress >= 1f)) {
                ObjectAnimator.ofInt(finishedImage, "imageAlpha", 0, 255).setDuration(300).start();
                progressWheel.animate().alpha(0f).setDuration(500).start();
                progressText.animate().alpha(0f).setDuration(500).start();
            }
        }
    }
}
