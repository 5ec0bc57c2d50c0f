/*
 * A click listener that does nothing; setting it still makes a view clickable.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View it) {
        // Intentionally does nothing.
    }
}
