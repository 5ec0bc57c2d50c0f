package androidx.databinding;

import android.view.Choreographer;

/**
 * Runs the binding's pending task on the next frame.
 */
public final class f implements Choreographer.FrameCallback {
    public final g_2 pending;

    public f(g_2 pending) {
        this.pending = pending;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        this.pending.p.run();
    }
}
