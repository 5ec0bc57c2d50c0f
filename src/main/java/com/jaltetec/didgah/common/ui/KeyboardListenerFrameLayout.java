/*
 * A FrameLayout that keeps the standard constructors and measuring, and accepts a
 * KeyboardVisibilityListener without storing or calling it, so layouts and callers that set such a
 * listener can use it as a plain frame.
 */
package com.jaltetec.didgah.common.ui;

import dispatch.KeyboardVisibilityListener;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyboardListenerFrameLayout extends FrameLayout {

    public KeyboardListenerFrameLayout(Context context) {

        super(context);
    }

    public KeyboardListenerFrameLayout(Context context, AttributeSet attributes) {

        super(context, attributes);
    }

    public KeyboardListenerFrameLayout(Context context, AttributeSet attributes, int defStyleAttr) {

        super(context, attributes, defStyleAttr);
    }

    private Rect rect = new Rect();

    public void setOnKeyboardVisibilityChangeListener(KeyboardVisibilityListener listener) {

        // keyboard visibility tracking is disabled, so the listener is ignored
    }

    /**
     * Final, so subclasses cannot change measuring; both specs go straight to FrameLayout with
     * nothing recorded or compared.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
