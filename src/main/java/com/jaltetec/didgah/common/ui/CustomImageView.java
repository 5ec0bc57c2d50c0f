/*
 * An AppCompatImageView whose padding comes from resource defaults unless the XML sets
 * paddingStart, paddingEnd, paddingTop, paddingBottom or padding. Each constructor calls
 * initPadding after the superclass. initPadding reads each attribute through readPaddingAttribute
 * and applies the result as relative padding.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ui.dimens.DimenIds;

/**
 * An {@link android.widget.ImageView} with default padding.
 */
public class CustomImageView extends AppCompatImageView
{
    /**
     * Reads one dimension attribute in pixels and returns defaultValue when it is missing; each
     * call obtains and recycles its own TypedArray.
     */
    public final int readPaddingAttribute(AttributeSet attrs, int attrResId, int defaultValue)
    {
        final int[] paddingStartAttr = new int[]{attrResId};
        final TypedArray paddingTypedArray = getContext().obtainStyledAttributes(attrs, paddingStartAttr);
        final int paddingResult = paddingTypedArray.getDimensionPixelSize(0, defaultValue);
        paddingTypedArray.recycle();

        return paddingResult;
    }

    public final void initPadding(AttributeSet attrs)
    {
        final int defaultHorizontalPadding = getContext().getResources().getDimensionPixelSize(DimenIds.custom_image_view__horizontal_padding);
        final int defaultVerticalPadding = getContext().getResources().getDimensionPixelSize(DimenIds.custom_image_view__vertical_padding);

        // Horizontal sides share one resource default and vertical sides another; for example, a
        // layout that gives only paddingTop keeps the defaults on the other three sides.
        int paddingStart = readPaddingAttribute(attrs, android.R.attr.paddingStart, defaultHorizontalPadding);
        int paddingEnd = readPaddingAttribute(attrs, android.R.attr.paddingEnd, defaultHorizontalPadding);
        int paddingTop = readPaddingAttribute(attrs, android.R.attr.paddingTop, defaultVerticalPadding);
        int paddingBottom = readPaddingAttribute(attrs, android.R.attr.paddingBottom, defaultVerticalPadding);

        // the padding attribute, when defined, overrides the individual paddings
        int padding = readPaddingAttribute(attrs, android.R.attr.padding, -1);
        if (padding != -1)
        {
            paddingStart = padding;
            paddingEnd = padding;
            paddingTop = padding;
            paddingBottom = padding;
        }

        // Relative padding, so on RTL layouts the start value goes on the right.
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    // <editor-fold defaultstate="collapsed" desc="@constructors">
    public CustomImageView(Context context)
    {
        super(context);
        initPadding(null);
    }

    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPadding(attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPadding(attrs);
    }
    // </editor-fold>
}
