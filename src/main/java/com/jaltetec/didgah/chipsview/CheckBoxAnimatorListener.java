/*
 * Applies each frame of a float ValueAnimator to a SmoothCheckBox's colour or scale, chosen by
 * kind, then schedules a redraw.
 */
package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;

public final class CheckBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SmoothCheckBox box;

    public CheckBoxAnimatorListener(SmoothCheckBox box, int kind) {
        this.kind = kind;
        this.box = box;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; an int animator would make these casts throw
        // ClassCastException.
        switch (kind) {
            case 0: {
                // The weight is reversed here: at value 0 blendColor gets weight 1, and at value 1
                // it gets weight 0.
                float value = (Float) animation.getAnimatedValue();
                box.currentColor = SmoothCheckBox.blendColor(box.startColor, 1.0F - value, box.baseColor);
                box.postInvalidate();

                break;
            }
            case 1: {
                box.scale = (Float) animation.getAnimatedValue();
                box.postInvalidate();

                break;
            }
            case 2: {
                float value = (Float) animation.getAnimatedValue();
                box.currentColor = SmoothCheckBox.blendColor(box.baseColor, value, box.endColor);
                box.postInvalidate();

                break;
            }
            // Any kind other than 0, 1 and 2 behaves like kind 1.
            default: {
                box.scale = (Float) animation.getAnimatedValue();
                box.postInvalidate();

                break;
            }
        }

    }
}
