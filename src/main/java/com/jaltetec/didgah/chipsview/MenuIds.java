/*
 * Exposes four R.menu ids as constants in this package, resolved from the app's R class.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.inventory.R;

public abstract class MenuIds {

    public static final int multi_select_token_menu = R.menu.multi_select_token_menu;

    public static final int fragment_changes_history = R.menu.fragment_changes_history;

    public static final int fragment_ckeditor = R.menu.fragment_ckeditor;

    public static final int fragment_didgah_help = R.menu.fragment_didgah_help;
}
