/*
 * An EditText that sets a default text size. When the show_speech_to_text_button attribute is true
 * and some activity handles speech recognition, it also puts a mic icon at its end and swallows
 * up-taps on that icon. initAttributes runs in every constructor after the superclass and decides
 * speechToTextEnabled and micButtonTouchHeight. onTouchEvent then uses both to tell a tap on the
 * icon from a tap on the text. getStringText returns the current text as a String, never null.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.CustomEditTextHandler;
import app.dispatch.TintedBitmapDrawable;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import res.BoolResources;
import ui.dimens.DimenIds;
import res.DrawableIds;
import res.Styleables;

public class CustomEditText extends AppCompatEditText
{
    /**
     * True only when the attribute asks for the button and the speech recognition intent resolves
     * to an activity.
     */
    public boolean speechToTextEnabled;
    /**
     * Height in pixels from the top within which a tap can hit the mic icon: top padding plus the
     * mic button size, for example 8px + 48px = 56px.
     */
    public int micButtonTouchHeight;

    // <editor-fold defaultstate="collapsed" desc="@public">
    public CustomEditText(Context context)
    {
        super(context);
        initAttributes(null);
    }

    public String getStringText()
    {
        final Editable editableText = getText();
        // A null Editable gives an empty string, so callers need no null check.
        if (editableText == null)
            return "";
        return editableText.toString();
    }

    public static int getLastSpeechToTextId()
    {
        return 0;
    }

    public void setCustomEditTextHandler(CustomEditTextHandler aSpeechToTextHandler)
    {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="@private">
    public final void initAttributes(AttributeSet attrs)
    {
        // Uses the top padding already applied by the superclass constructor.
        final int defaultTouchHeight = getPaddingTop() + getResources().getDimensionPixelSize(DimenIds.custom_edit_text__mic_button_size);
        this.micButtonTouchHeight = defaultTouchHeight;

        final TypedArray themed = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.CustomEditText, 0, 0);
        try
        {
            this.speechToTextEnabled = themed.getBoolean(Styleables.CustomEditText_show_speech_to_text_button, false);
            final Intent speechToTextIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // resolveActivity returns null when no installed activity handles
            // ACTION_RECOGNIZE_SPEECH, so the button stays off on such devices even when the
            // attribute asks for it.
            this.speechToTextEnabled = this.speechToTextEnabled && (speechToTextIntent.resolveActivity(getContext().getPackageManager()) != null);
        }
        finally
        {
            themed.recycle();
        }

        // default text size
        final int minTextSize = getContext().getResources().getDimensionPixelOffset(DimenIds.custom_edit_text_default_text_size);

        // use the size, if defined
        final int[] textSizeAttr = new int[]{android.R.attr.textSize};
        final TypedArray textSizeAttrs = getContext().obtainStyledAttributes(attrs, textSizeAttr);
        final int textSize = textSizeAttrs.getDimensionPixelSize(0, minTextSize);
        textSizeAttrs.recycle();

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Without the button, setup ends after the text size is set.
        if (!this.speechToTextEnabled)
            return;

        // speech to text button

        final Drawable[] drawables = getCompoundDrawablesRelative();

        // halve the end padding
        setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd() / 2, getPaddingBottom());

        // use at least the current top padding for the icon
        final int minimumTopPadding = getPaddingTop();
        int extraTopPaddingForIcon = getResources().getDimensionPixelSize(DimenIds.default_custom_edit_text_action_top_padding);
        // For example, a 4px resource with 12px top padding gives 12px.
        if (extraTopPaddingForIcon < minimumTopPadding)
            extraTopPaddingForIcon = minimumTopPadding;

        final TintedBitmapDrawable micTintedDrawable = new TintedBitmapDrawable(getContext(), DrawableIds.ic_mic, extraTopPaddingForIcon);
        // Existing start, top and bottom drawables are kept and only the end slot gets the mic. In
        // left-to-right layouts it is therefore at index 2 of getCompoundDrawables, and in
        // right-to-left layouts at index 0.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], micTintedDrawable, drawables[3]);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="@protected">
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if (!this.speechToTextEnabled)
            return super.onTouchEvent(event);

        // consume an up event that lands on the mic icon area

        final boolean upAction = event.getAction() == MotionEvent.ACTION_UP;
        // Only ACTION_UP with y inside micButtonTouchHeight qualifies; down and move events still
        // reach the superclass.
        final boolean insideDefaultHeight = event.getY() <= this.micButtonTouchHeight;
        final boolean check = upAction && insideDefaultHeight;
        if (check)
        {
            // Direction comes from a boolean resource for the current locale, not from the view's
            // layout direction.
            final boolean rtlLocale = getContext().getResources().getBoolean(BoolResources.locale_is_rtl);
            if (rtlLocale)
            {
                // check for the left side
                final boolean widthPassed = event.getX() <= getCompoundDrawables()[0].getBounds().width();
                if (widthPassed)
                    return true;
            }
            else
            {
                // check for the right side
                final boolean widthPassed = event.getX() + getLeft() >= getRight() - getCompoundDrawables()[2].getBounds().width();
                if (widthPassed)
                    return true;
            }
        }

        // Any other event, or a tap outside the icon, gets normal EditText handling.
        return super.onTouchEvent(event);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="@constructors">
    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }
    // </editor-fold>
}
