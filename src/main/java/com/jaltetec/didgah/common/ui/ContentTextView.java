/*
 * A TextView that applies a default text size and color from resources and the theme unless the
 * XML sets its own, loads compound drawables from custom attributes, and appends a left-to-right
 * mark to any non-empty text. Each constructor runs applyAttributes after the superclass, so the
 * values it sets are the last ones applied. The one-argument constructor passes null.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.UiUtils;

import ui.dimens.DimenIds;
import res.Styleables;

public class ContentTextView extends AppCompatTextView
{
    // <editor-fold defaultstate="collapsed" desc="@public">
    public ContentTextView(Context context)
    {
        super(context);
        // With null attributes no compound drawables are read.
        applyAttributes(null);
    }

    @Override
    public void setHeight(int height)
    {
        // Before the view is added to a parent it has no layout params; new ones are made then.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams() != null ? getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // The height goes into the layout params rather than into TextView's min and max height,
        // so the parent's layout decides the size.
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Null or empty text passes through unchanged. Otherwise getText later returns one extra
        // character, for example "abc" becomes length 4. Under Unicode bidi rules the mark makes
        // trailing neutral characters such as punctuation resolve left-to-right. TextUtils.concat
        // keeps the spans of Spanned input.
        if (!TextUtils.isEmpty(text))
            // append a left-to-right mark to non-empty text
            text = TextUtils.concat(text, "\u200E");

        super.setText(text, type);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="@private">
    public final void applyAttributes(AttributeSet attrs)
    {
        // default text size
        final int minTextSize = getContext().getResources().getDimensionPixelOffset(DimenIds.content_text_view_default_text_size);

        // use the size, if defined
        final int[] textSizeAttr = new int[]{android.R.attr.textSize};
        final TypedArray textSizeAttrs = getContext().obtainStyledAttributes(attrs, textSizeAttr);
        // When textSize is absent, the resource default is used; getDimensionPixelOffset truncates
        // it to whole pixels.
        final int textSize = textSizeAttrs.getDimensionPixelSize(0, minTextSize);
        textSizeAttrs.recycle();

        // check whether a text color is defined
        final int[] colorAttr = new int[]{android.R.attr.textColor};
        final TypedArray colorAttrs = getContext().obtainStyledAttributes(attrs, colorAttr);
        // Only presence is tested here; the value itself is read in the branch below.
        boolean hasColorValue = colorAttrs.hasValue(0);
        colorAttrs.recycle();

        // use the color, if defined
        if (hasColorValue)
        {
            final int[] themedColorAttr = new int[]{android.R.attr.textColor};
            final TypedArray themedColorAttrs = getContext().obtainStyledAttributes(attrs, themedColorAttr);
            // getColor returns only the default color of a selector given as textColor;
            // Color.WHITE is used only if the value cannot be read.
            int textColor = themedColorAttrs.getColor(0, Color.WHITE);
            themedColorAttrs.recycle();

            setTextColor(textColor);
        }
        else
        {
            // Without an XML color, the theme's textColorPrimary list is used; if the theme does
            // not resolve it, the color set by the superclass stays.
            ColorStateList textColorStateList = UiUtils.resolveColorStateList(getContext(), android.R.attr.textColorPrimary);
            if (textColorStateList != null)
                setTextColor(textColorStateList);
        }

        // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (attrs != null)
        {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, Styleables.ContentTextView);

            Drawable drawableStart = styledAttributes.getDrawable(Styleables.ContentTextView_drawableStartCompat);
            Drawable drawableEnd = styledAttributes.getDrawable(Styleables.ContentTextView_drawableEndCompat);
            Drawable drawableTop = styledAttributes.getDrawable(Styleables.ContentTextView_drawableTopCompat);
            Drawable drawableBottom = styledAttributes.getDrawable(Styleables.ContentTextView_drawableBottomCompat);
            // All four sides are replaced at once, so a side missing from the XML ends up with no
            // drawable, since a missing attribute gives null.
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);

            styledAttributes.recycle();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="@constructors">
    public ContentTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }
    // </editor-fold>
}
