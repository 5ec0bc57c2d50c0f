/*
 * Text view for labels whose size and color come from XML attributes when they are given and from
 * app defaults otherwise, and whose non-empty text ends with a direction mark. Each constructor
 * runs applyTextStyle once after the superclass is built, passing its attribute set or null; a
 * null set leaves both lookups at their defaults, so the size falls back to the content text size
 * and the color to the theme's secondary text color.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.UiUtils;

import ui.dimens.DimenIds;

public class LabelTextView extends AppCompatTextView {

    public LabelTextView(Context context) {

        super(context);

        applyTextStyle(null);
    }

    public LabelTextView(Context context, AttributeSet attributes) {

        super(context, attributes);

        applyTextStyle(attributes);
    }

    public LabelTextView(Context context, AttributeSet attributes, int defStyleAttr) {

        super(context, attributes, defStyleAttr);

        applyTextStyle(attributes);
    }

    public final void applyTextStyle(AttributeSet attributes) {

        // Fallback size in whole pixels, used when android:textSize is absent.
        int contentTextSize = getContext().getResources().getDimensionPixelOffset(DimenIds.content_text_view_default_text_size);
        final int TEXT_SIZE_ATTRIBUTE = android.R.attr.textSize;
        int[] attrsArray = new int[]{TEXT_SIZE_ATTRIBUTE};
        TypedArray typedArray = getContext().obtainStyledAttributes(attributes, attrsArray);
        // Index 0 is the only requested attribute; units such as sp or dp are converted to pixels
        // here, which is why setTextSize below uses pixel units.
        int textSize = typedArray.getDimensionPixelSize(0, contentTextSize);
        typedArray.recycle();

        // we just create a typed array to check that the value exists or not
        attrsArray = new int[]{android.R.attr.textColor};
        typedArray = getContext().obtainStyledAttributes(attributes, attrsArray);
        boolean textColorIsDefined = typedArray.hasValue(0);
        typedArray.recycle();

        // if textColor defined as an attribute in xml, set as it is
        if (textColorIsDefined) {

            attrsArray = new int[]{android.R.attr.textColor};
            typedArray = getContext().obtainStyledAttributes(attributes, attrsArray);
            // Read as a single color, so a color state list given in XML is reduced to its default
            // color; white is only a fallback, because hasValue has already confirmed the
            // attribute.
            int textColor = typedArray.getColor(0, Color.WHITE);
            typedArray.recycle();

            setTextColor(textColor);
        } else {

            // Without an XML color the theme's secondary text color is used with all its states;
            // if it does not resolve, the color set by the superclass stays.
            ColorStateList textColor = UiUtils.resolveColorStateList(getContext(), android.R.attr.textColorSecondary);
            if (textColor != null)
                setTextColor(textColor);
        }

        // text size is given in pixels
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setHeight(int height) {

        // Changes the layout params rather than the TextView's own height, so the view must
        // already have params, as it does once it has been added to a parent.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = height;
        this.setLayoutParams(params);
    }

    /**
     * Keeps trailing neutral characters attached to the text in right-to-left layouts; for "Name:"
     * the colon stays after the word. Null or empty text passes through unchanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {

        // append a left-to-right mark
        if (!TextUtils.isEmpty(text))
            text = text + "\u200E";

        super.setText(text, type);
    }

}
