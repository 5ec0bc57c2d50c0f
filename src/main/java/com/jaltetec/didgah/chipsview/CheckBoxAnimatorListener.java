package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;

/**
 * Applies one animator frame to a SmoothCheckBox. Kinds 0 and 2 blend colors, and kind 1 and all
 * other kinds set the scale.
 */
public final class CheckBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SmoothCheckBox box;

    public CheckBoxAnimatorListener(SmoothCheckBox box, int kind) {
        this.kind = kind;
        this.box = box;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SmoothCheckBox checkBox;
        switch (kind) {
            case 0: {
                checkBox = box;
                float value = (Float) animation.getAnimatedValue();
                // The blend weight is inverted, so a value going from 0 to 1 moves from the start
                // color toward the base color.
                checkBox.currentColor = SmoothCheckBox.blendColor(checkBox.startColor, 1.0F - value, checkBox.baseColor);
                checkBox.postInvalidate();

                break;
            }
            case 1: {
                checkBox = box;
                checkBox.scale = (Float) animation.getAnimatedValue();
                checkBox.postInvalidate();

                break;
            }
            case 2: {
                checkBox = box;
                float value = (Float) animation.getAnimatedValue();
                checkBox.currentColor = SmoothCheckBox.blendColor(checkBox.baseColor, value, checkBox.endColor);
                checkBox.postInvalidate();

                break;
            }
            default: {
                checkBox = box;
                checkBox.scale = (Float) animation.getAnimatedValue();
                checkBox.postInvalidate();

                break;
            }
        }

    }
}
