/*
 * Builds a SlidingPaneLayout with a fixed navigation pane made from XML attributes, and wraps
 * every other child so it sits beside a collapsed strip of that pane. The attribute constructors
 * call readAttributes first, because getNavigationView needs the view id and menu id that it
 * stores. They then add the pane through addView. The addView override knows the pane by its
 * container id and passes it through unchanged. Any other child goes into a horizontal
 * LinearLayout after a divider, with a start margin of collapseModeWidth. Both touch methods
 * return false, so the layout itself does not react to touches.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.ui.UiUtils;

import com.google.android.material.navigation.NavigationView;

import ui.dimens.DimenIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.Styleables;

public class CollapsingNavigationDrawer extends SlidingPaneLayout
{
    /**
     * Id given to the NavigationView, read from the navigation_view_id attribute; it is 0 when the
     * attribute is absent.
     */
    public int navigationViewId;
    /**
     * Menu resource inflated into the NavigationView; it is 0 when the attribute is absent.
     */
    public int navigationMenuId;
    /**
     * Pixel width of the pane, set by getNavigationView from a dimension resource rather than from
     * attributes; the constructors read it right after that call to size the pane.
     */
    public int navigationViewWidth;
    /**
     * Start margin given to each wrapped content child, so the content begins this many pixels in;
     * it is 0 when the attribute is missing.
     */
    public int collapseModeWidth;

    /**
     * Inflates the NavigationView, adds the header and the menu, and returns the view wrapped in a
     * FrameLayout carrying the id that addView checks for. It also sets navigationViewWidth as a
     * side effect, so it must run before that field is used.
     */
    private View getNavigationView()
    {
        final NavigationView view = (NavigationView) View.inflate(getContext(), LayoutIds.navigation_view, null);
        view.setBackgroundColor(UiUtils.resolveColor(getContext(), android.R.attr.colorBackground));
        view.setFitsSystemWindows(false);
        view.setId(this.navigationViewId);

        final Resources res = getResources();
        this.navigationViewWidth = res.getDimensionPixelSize(DimenIds.sliding_pane_navigation_view_width);

        final View headerView = View.inflate(getContext(), LayoutIds.navigation_drawer_header, null);
        final View rootView = headerView.getRootView();
        final int paddingStart = rootView.getPaddingStart();
        final int paddingTop = rootView.getPaddingTop();
        final int paddingEnd = rootView.getPaddingEnd();
        final int paddingBottom = rootView.getPaddingBottom();
        // The header's top padding grows by the same amount the pane is later pulled up with a
        // negative margin. For example, with 24px the view is drawn 24px higher and the header
        // content starts 24px lower inside it, so the content stays in place.
        final int extraPadding = res.getDimensionPixelSize(DimenIds.sliding_pane_navigation_margin_top);
        rootView.setPaddingRelative(paddingStart, paddingTop + extraPadding, paddingEnd, paddingBottom);

        // add the header view to the navigation view
        view.addHeaderView(headerView);
        // After addHeaderView, child 0 of the NavigationView is taken as the header holder; its
        // left, top and right padding are cleared and only the bottom padding is kept.
        final View header = view.getChildAt(0);
        final int currentBottomPadding = header.getPaddingBottom();
        header.setPadding(0, 0, 0, currentBottomPadding);

        view.inflateMenu(this.navigationMenuId);

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Negative top margin that pairs with the extra header padding added above.
        lp.setMargins(0, -1 * res.getDimensionPixelSize(DimenIds.sliding_pane_navigation_margin_top), 0, 0);

        final FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(view, lp);
        // This id marks the container so addView passes it through instead of wrapping it a second
        // time.
        frameLayout.setId(IdResources.navigation_view_container);

        return frameLayout;
    }

    public final void readAttributes(AttributeSet attrs)
    {
        // Reads through the theme with no default style; a missing resource id or width comes back
        // as 0.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.CollapsingNavigationDrawer, 0, 0);
        try
        {
            this.navigationViewId = a.getResourceId(Styleables.CollapsingNavigationDrawer_navigation_view_id, 0);
            a.getBoolean(Styleables.CollapsingNavigationDrawer_show_staff, true);
            this.navigationMenuId = a.getResourceId(Styleables.CollapsingNavigationDrawer_navigation_menu_id, 0);
            this.collapseModeWidth = a.getDimensionPixelSize(Styleables.CollapsingNavigationDrawer_navigation_collapse_mode_width, 0);
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
    }

    public CollapsingNavigationDrawer(Context context)
    {
        // This constructor reads no attributes and adds no navigation pane.
        super(context);
    }

    public CollapsingNavigationDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        readAttributes(attrs);

        final View view = getNavigationView();
        // The pane gets the width just set by getNavigationView and full height; addView leaves it
        // unwrapped because of its container id.
        addView(view, new LayoutParams(navigationViewWidth, LayoutParams.MATCH_PARENT));
    }

    public CollapsingNavigationDrawer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);

        final View view = getNavigationView();
        addView(view, new LayoutParams(navigationViewWidth, LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // The other addView overloads of ViewGroup funnel into this one, so children inflated from
        // XML arrive here too.
        if (child.getId() != IdResources.navigation_view_container)
        {
            // The wrapper fills the parent and starts collapseModeWidth in. For example, with 72px
            // the divider and the content begin 72px from the start edge, leaving that strip of
            // the pane uncovered.
            final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.setMarginStart(this.collapseModeWidth);

            // add a LinearLayout container with a divider
            final LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);

            final View divider = View.inflate(getContext(), LayoutIds.sliding_pane_divider_view, null);
            divider.setId(IdResources.navigation_view_divider);
            container.addView(divider, new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(DimenIds.divider_width), LayoutParams.MATCH_PARENT));

            // The child keeps its own params inside the LinearLayout; the index and the new margin
            // params apply to the wrapper.
            container.addView(child, params);

            super.addView(container, index, lp);
        }
        else
        {
            super.addView(child, index, params);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Returning false here and in onTouchEvent keeps SlidingPaneLayout's own touch handling
        // from running, so the pane does not slide by gesture and touches go to the children.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }
}
