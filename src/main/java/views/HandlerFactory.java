package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookup for the hand-written view bindings.
 */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    /**
     * Finds the view with the given id below rootView (rootView itself is not matched), or null.
     */
    public static View findChildViewById(int id, View rootView) {
        // A view that is not a group has no children to search.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            // findViewById also matches the child itself. Children are searched in order, and the
            // first match wins.
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
