package androidx.appcompat.widget;

import android.view.ViewTreeObserver;

import sticky.ListState;

/**
 * The app's own one-shot layout listener of its sticky-header list (not appcompat; the build left
 * it under this name): after the next layout it removes itself and, if the header is still out of
 * date, takes the header away.
 */
public final class s_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    // 4: detach a stale sticky header
    public final int kind;
    public final ListState listState;

    public s_2(int kind, ListState listState) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public final void onGlobalLayout() {
        listState.getParentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (listState.layoutPending)
            listState.detachStickyView();
    }
}
