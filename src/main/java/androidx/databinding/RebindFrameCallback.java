/*
 * On each frame it is posted for, doFrame runs the held binding's rebind runnable, ignoring the
 * frame time.
 */
package androidx.databinding;

import android.view.Choreographer;

public final class RebindFrameCallback implements Choreographer.FrameCallback {
    public final ViewDataBinding pending;

    public RebindFrameCallback(ViewDataBinding pending) {
        this.pending = pending;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        this.pending.mRebindRunnable.run();
    }
}
