package sticky;

import android.view.ViewTreeObserver;

/**
 * A one-shot layout listener of the sticky-header list: after the next layout it removes itself
 * and, if the header is still out of date, takes the header away.
 */
public final class HeaderDetachListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // 4: detach a stale sticky header
    public final int kind;
    /**
     * The header state this listener checks and clears.
     */
    public final ListState listState;

    public HeaderDetachListener(int kind, ListState listState) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so the check runs after one layout only, even when nothing is detached.
        listState.getParentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // attachStickyView clears layoutPending, so a header attached since this was queued is
        // kept.
        if (listState.layoutPending)
            listState.detachStickyView();
    }
}
