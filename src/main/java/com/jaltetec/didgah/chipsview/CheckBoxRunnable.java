/*
 * Deferred redraw of a SmoothCheckBox. Kind 0 only redraws; any other kind first sets drawTick to
 * true.
 */
package com.jaltetec.didgah.chipsview;

public final class CheckBoxRunnable implements Runnable {
    public final int kind;
    public final SmoothCheckBox box;

    public CheckBoxRunnable(SmoothCheckBox box, int kind) {
        this.kind = kind;
        this.box = box;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // postInvalidate may be called off the UI thread.
                box.postInvalidate();
                break;
            }
            default: {
                box.drawTick = true;
                box.postInvalidate();
            }
        }
    }
}
