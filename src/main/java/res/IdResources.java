/*
 * Exposes view ids as static int constants of one abstract class, so code in other packages names
 * a view without the resource import. The values are ids, not views: a lookup with one finds
 * nothing in a layout that lacks it. Names run alphabetically down to toolbar; the select token
 * ids after it do not.
 */
package res;

import com.jaltetec.didgah.inventory.R;

/**
 * View id resource ids gathered under one class.
 */
public abstract class IdResources {

    /**
     * Each value copies the field of the same name, so renaming or removing an id breaks the build
     * until it changes here too.
     */
    public static final int activity_changes_history__content = R.id.activity_changes_history__content;

    public static final int activity_didgah_help__fragment = R.id.activity_didgah_help__fragment;

    public static final int activity_on_boarding__fragment_container = R.id.activity_on_boarding__fragment_container;

    public static final int activity_settings__content = R.id.activity_settings__content;

    public static final int activity_trial_on_boarding__fragment_container = R.id.activity_trial_on_boarding__fragment_container;

    public static final int activity_voice_recorder__frame_layout_container = R.id.activity_voice_recorder__frame_layout_container;

    public static final int ckeditor_fragment__button_info = R.id.ckeditor_fragment__button_info;

    public static final int ckeditor_fragment__progressBar = R.id.ckeditor_fragment__progressBar;

    public static final int ckeditor_fragment__switch_tooltip = R.id.ckeditor_fragment__switch_tooltip;

    public static final int ckeditor_fragment__webview = R.id.ckeditor_fragment__webview;

    public static final int ckeditor_menu__done = R.id.ckeditor_menu__done;

    public static final int dataBinding = R.id.dataBinding;

    public static final int dialog_action_bottom_sheet__recycler_view_actions = R.id.dialog_action_bottom_sheet__recycler_view_actions;

    public static final int dialog_action_bottom_sheet__text_view_header = R.id.dialog_action_bottom_sheet__text_view_header;

    public static final int dialog_input__edit_text_input = R.id.dialog_input__edit_text_input;

    public static final int dialog_input__text_input_layout = R.id.dialog_input__text_input_layout;

    public static final int empty_recycler_view__empty_text_view = R.id.empty_recycler_view__empty_text_view;

    public static final int empty_recycler_view__recycler_view = R.id.empty_recycler_view__recycler_view;

    public static final int fragment_changes_history__custom_recycler_view_releases = R.id.fragment_changes_history__custom_recycler_view_releases;

    public static final int fragment_didgah_help__menu_item_home = R.id.fragment_didgah_help__menu_item_home;

    public static final int fragment_didgah_help__menu_item_refresh = R.id.fragment_didgah_help__menu_item_refresh;

    public static final int fragment_didgah_help__progress_bar = R.id.fragment_didgah_help__progress_bar;

    public static final int fragment_didgah_help__web_view = R.id.fragment_didgah_help__web_view;

    public static final int fragment_on_boarding__continue_button = R.id.fragment_on_boarding__continue_button;

    public static final int fragment_on_boarding__items_recycler_view = R.id.fragment_on_boarding__items_recycler_view;

    public static final int fragment_on_boarding__title_label_text_view = R.id.fragment_on_boarding__title_label_text_view;

    public static final int fragment_trial_on_boarding__button_close = R.id.fragment_trial_on_boarding__button_close;

    public static final int fragment_trial_on_boarding__button_register_trial = R.id.fragment_trial_on_boarding__button_register_trial;

    public static final int fragment_trial_on_boarding__footer = R.id.fragment_trial_on_boarding__footer;

    public static final int fragment_trial_on_boarding__recycler_view_features = R.id.fragment_trial_on_boarding__recycler_view_features;

    public static final int fragment_trial_on_boarding__text_view_description = R.id.fragment_trial_on_boarding__text_view_description;

    public static final int fragment_voice_recorder__button_record = R.id.fragment_voice_recorder__button_record;

    public static final int fragment_voice_recorder__chronometer = R.id.fragment_voice_recorder__chronometer;

    /**
     * An id need not be unique across layouts; when a name is given to several views, a lookup
     * returns the first match in the tree it searches.
     */
    public static final int header_view = R.id.header_view;

    public static final int list_item_action__image_view_icon = R.id.list_item_action__image_view_icon;

    public static final int list_item_action__text_view_title = R.id.list_item_action__text_view_title;

    public static final int menu_fragment_changes_history__item_get_new_version = R.id.menu_fragment_changes_history__item_get_new_version;

    public static final int menu_navigation_drawer__item_changes_history = R.id.menu_navigation_drawer__item_changes_history;

    public static final int navigation_drawer_header__text_view_staff_title = R.id.navigation_drawer_header__text_view_staff_title;

    public static final int navigation_drawer_header__text_view_user_title = R.id.navigation_drawer_header__text_view_user_title;

    public static final int navigation_view_container = R.id.navigation_view_container;

    public static final int navigation_view_divider = R.id.navigation_view_divider;

    public static final int toolbar = R.id.toolbar;

    /**
     * Out of alphabetical order from here, so look constants up by name rather than by position.
     */
    public static final int fragment_select_token__empty_text_view = R.id.fragment_select_token__empty_text_view;

    public static final int fragment_select_token__list = R.id.fragment_select_token__list;

    public static final int fragment_select_token__list_container = R.id.fragment_select_token__list_container;

    public static final int fragment_select_token_container__search_view = R.id.fragment_select_token_container__search_view;

    public static final int fragment_select_token_container__search_view_container = R.id.fragment_select_token_container__search_view_container;

    public static final int fragment_select_token_container__tab_layout = R.id.fragment_select_token_container__tab_layout;

    public static final int fragment_select_token_container__view_pager = R.id.fragment_select_token_container__view_pager;

    public static final int list_item_select_token__checkbox = R.id.list_item_select_token__checkbox;

    public static final int list_item_select_token__expand_collapse_indicator = R.id.list_item_select_token__expand_collapse_indicator;

    public static final int list_item_select_token__icon = R.id.list_item_select_token__icon;

    public static final int list_item_select_token__receiver_name = R.id.list_item_select_token__receiver_name;

    public static final int menu_fragment_multi_select_token__item_done = R.id.menu_fragment_multi_select_token__item_done;
}
