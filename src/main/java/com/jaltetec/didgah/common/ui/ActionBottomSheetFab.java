/*
 * A floating action button that reads bottom-sheet settings from its XML attributes: column count,
 * header text and whether to show the full-height row. The two- and three-argument constructors
 * pass their attributes to loadAttributes. That method copies the values into a new
 * ActionBottomSheetFragment and updates its header before setting expanded. The context-only
 * constructor reads no attributes.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.ActionBottomSheetFragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.Styleables;

public class ActionBottomSheetFab extends FloatingActionButton {
    public ActionBottomSheetFab(Context context) {
        super(context);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {

    }

    public final void loadAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.ActionBottomSheetFab);
        // With no attribute set, the sheet uses one column and leaves the full-height row off.
        int column_count = a.getInt(Styleables.ActionBottomSheetFab_column_count, 1);
        String header = a.getString(Styleables.ActionBottomSheetFab_header);
        boolean show_full_height_row = a.getBoolean(Styleables.ActionBottomSheetFab_show_full_height_row, false);
        // Every value is read before recycle, because the TypedArray must not be used after it is
        // recycled.
        a.recycle();

        ActionBottomSheetFragment config = new ActionBottomSheetFragment();
        config.spanCount = column_count;
        config.header = header;
        config.updateHeader();
        config.expanded = show_full_height_row;
    }
}
