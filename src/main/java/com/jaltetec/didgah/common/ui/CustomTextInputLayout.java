/*
 * A Material TextInputLayout that, in each of its three constructors, sets the app typeface from
 * UiUtils right after the superclass has built the view, so its hint and helper texts use that
 * font.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.UiUtils;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout
{
    // <editor-fold defaultstate="collapsed" desc="@constructors">
    public CustomTextInputLayout(Context context)
    {
        super(context);
        setTypeface(UiUtils.getAppTypeface(getContext()));
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTypeface(UiUtils.getAppTypeface(getContext()));
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setTypeface(UiUtils.getAppTypeface(getContext()));
    }
    // </editor-fold>

}
