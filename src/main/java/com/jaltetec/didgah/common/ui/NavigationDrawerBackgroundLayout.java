/*
 * Vertical layout that paints the navigation drawer header background from the theme colors and,
 * on phones, takes over window insets. Each constructor calls applyBackground, which builds the
 * drawable once and caches it in background: tablets get a drawable resource, while phones, and
 * tablets running the package excluded by name, get a diagonal linear gradient. Night mode uses
 * two colors and day mode three, and right-to-left locales reverse their order.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.RefreshListener;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import res.AttrResources;
import res.BoolResources;
import res.DrawableIds;

public class NavigationDrawerBackgroundLayout extends LinearLayout {

    /**
     * Fallback for theme colors that are not defined; either branch gives fully transparent.
     */
    public static final int DEFAULT_VALUE = Build.VERSION.SDK_INT > 23 ? 0 : Color.TRANSPARENT;
    /**
     * Cached drawable; while it is non-null, applyBackground reuses it instead of reading the
     * theme again.
     */
    public Drawable background;

    public final void applyBackground() {

        // Colors are read by position in this array: 0 primary, 1 primary dark, 2 accent.
        int[] attrs = new int[]{AttrResources.colorPrimary, AttrResources.colorPrimaryDark, AttrResources.colorAccent};
        TypedValue typedValue = new TypedValue();
        TypedArray typedArray = getContext().obtainStyledAttributes(typedValue.data, attrs);
        @ColorInt
        int colorPrimary = typedArray.getColor(0, DEFAULT_VALUE);
        @ColorInt
        int colorPrimaryDark = typedArray.getColor(1, DEFAULT_VALUE);
        @ColorInt
        int colorAccent = typedArray.getColor(2, DEFAULT_VALUE);
        typedArray.recycle();

        // Built only on the first call, so a later change of night mode or locale is not picked up
        // unless background is set back to null first.
        if (background == null) {

            boolean rtl = getResources().getBoolean(BoolResources.locale_is_rtl);
            if (getResources().getBoolean(BoolResources.device_is_tablet) && !"com.jaltetec.didgah.saferemotetool".equals(getContext().getPackageName())) {

                background = ContextCompat.getDrawable(getContext(), DrawableIds.background_navigation_drawer_header);
            } else {

                if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {

                    int[] colors;
                    if (rtl)
                        colors = new int[]{colorPrimaryDark, colorAccent};
                    else
                        colors = new int[]{colorAccent, colorPrimaryDark};

                    // BR_TL puts the first color at the bottom-right corner; in a left-to-right
                    // night layout accent is there and primary dark is at the top-left.
                    background = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colors);
                } else {

                    int[] colors;
                    if (rtl)
                        colors = new int[]{colorPrimaryDark, colorPrimary, colorAccent};
                    else
                        colors = new int[]{colorAccent, colorPrimary, colorPrimaryDark};

                    // Example: day mode, left to right, runs accent at bottom-right, primary in
                    // the middle, primary dark at top-left; right to left reverses it.
                    background = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colors);
                }

                // The casts below hold because both gradient branches above create a
                // GradientDrawable.
                background.mutate();
                ((GradientDrawable) background).setGradientType(GradientDrawable.LINEAR_GRADIENT);
                ((GradientDrawable) background).setShape(GradientDrawable.RECTANGLE);
            }
        }

        setBackground(background);

        // Only phones replace the view's inset handling with this listener; tablets keep the
        // default.
        if (!getResources().getBoolean(BoolResources.device_is_tablet)) {

            ViewCompat.setOnApplyWindowInsetsListener(this, new RefreshListener(1, this));
        }
    }

    public NavigationDrawerBackgroundLayout(Context context) {

        super(context);

        applyBackground();
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyBackground();
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyBackground();
    }

}
