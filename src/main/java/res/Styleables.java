/*
 * Exposes styleable ids as static constants of one abstract class: each int[] lists the attributes
 * a custom view reads, and each int named after it is an index into that array. A view passes the
 * array to obtainStyledAttributes and reads its values from the returned TypedArray at those
 * indexes.
 */
package res;

import com.jaltetec.didgah.inventory.R;

/**
 * Styleable (attribute array and index) resource ids gathered under one class.
 */
public abstract class Styleables {

    /**
     * For example getInt(ActionBottomSheetFab_column_count, fallback) on the TypedArray built from
     * this array reads that attribute, and the fallback comes back when the layout does not set
     * it.
     */
    public static final int[] ActionBottomSheetFab = R.styleable.ActionBottomSheetFab;

    public static final int ActionBottomSheetFab_column_count = R.styleable.ActionBottomSheetFab_column_count;

    public static final int ActionBottomSheetFab_header = R.styleable.ActionBottomSheetFab_header;

    public static final int ActionBottomSheetFab_show_full_height_row = R.styleable.ActionBottomSheetFab_show_full_height_row;

    /**
     * An index is meaningful only for the array of its own prefix; used on another TypedArray it
     * reads a different attribute's slot.
     */
    public static final int[] CollapsingNavigationDrawer = R.styleable.CollapsingNavigationDrawer;

    public static final int CollapsingNavigationDrawer_navigation_collapse_mode_width = R.styleable.CollapsingNavigationDrawer_navigation_collapse_mode_width;

    public static final int CollapsingNavigationDrawer_navigation_menu_id = R.styleable.CollapsingNavigationDrawer_navigation_menu_id;

    public static final int CollapsingNavigationDrawer_navigation_view_id = R.styleable.CollapsingNavigationDrawer_navigation_view_id;

    public static final int CollapsingNavigationDrawer_show_staff = R.styleable.CollapsingNavigationDrawer_show_staff;

    public static final int[] ContentTextView = R.styleable.ContentTextView;

    public static final int ContentTextView_drawableBottomCompat = R.styleable.ContentTextView_drawableBottomCompat;

    public static final int ContentTextView_drawableEndCompat = R.styleable.ContentTextView_drawableEndCompat;

    public static final int ContentTextView_drawableStartCompat = R.styleable.ContentTextView_drawableStartCompat;

    public static final int ContentTextView_drawableTopCompat = R.styleable.ContentTextView_drawableTopCompat;

    public static final int[] CustomEditText = R.styleable.CustomEditText;

    public static final int CustomEditText_show_speech_to_text_button = R.styleable.CustomEditText_show_speech_to_text_button;

    /**
     * The fourteen indexes below all address this array; a new attribute needs both an array entry
     * and an index constant to be read through this class.
     */
    public static final int[] CustomRecyclerView = R.styleable.CustomRecyclerView;

    public static final int CustomRecyclerView_CustomRecyclerViewEmptyViewText = R.styleable.CustomRecyclerView_CustomRecyclerViewEmptyViewText;

    public static final int CustomRecyclerView_bottomMarginHeight = R.styleable.CustomRecyclerView_bottomMarginHeight;

    public static final int CustomRecyclerView_cabBackgroundColor = R.styleable.CustomRecyclerView_cabBackgroundColor;

    public static final int CustomRecyclerView_cabEnabled = R.styleable.CustomRecyclerView_cabEnabled;

    public static final int CustomRecyclerView_cabMenu = R.styleable.CustomRecyclerView_cabMenu;

    public static final int CustomRecyclerView_cabParentId = R.styleable.CustomRecyclerView_cabParentId;

    public static final int CustomRecyclerView_cabStatusBarColorColorInCabMode = R.styleable.CustomRecyclerView_cabStatusBarColorColorInCabMode;

    public static final int CustomRecyclerView_endlessEnabled = R.styleable.CustomRecyclerView_endlessEnabled;

    public static final int CustomRecyclerView_progressLayoutId = R.styleable.CustomRecyclerView_progressLayoutId;

    public static final int CustomRecyclerView_reverseLayout = R.styleable.CustomRecyclerView_reverseLayout;

    public static final int CustomRecyclerView_showBottomMargin = R.styleable.CustomRecyclerView_showBottomMargin;

    public static final int CustomRecyclerView_stickyEnabled = R.styleable.CustomRecyclerView_stickyEnabled;

    public static final int CustomRecyclerView_swipeEnabled = R.styleable.CustomRecyclerView_swipeEnabled;

    public static final int CustomRecyclerView_swipeToRefreshEnabled = R.styleable.CustomRecyclerView_swipeToRefreshEnabled;

    public static final int[] EmptyRecyclerView = R.styleable.EmptyRecyclerView;

    public static final int EmptyRecyclerView_emptyViewText = R.styleable.EmptyRecyclerView_emptyViewText;

    public static final int EmptyRecyclerView_showProgress = R.styleable.EmptyRecyclerView_showProgress;

    /**
     * TypedArray objects obtained with these arrays should be recycled after reading, as the
     * platform pools them.
     */
    public static final int[] FinishCircularProgressBar = R.styleable.FinishCircularProgressBar;

    public static final int FinishCircularProgressBar_show_finished_state = R.styleable.FinishCircularProgressBar_show_finished_state;
}
