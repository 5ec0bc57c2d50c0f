package com.jaltetec.didgah.chipsview;

/**
 * Menu resource ids gathered under one class.
 */
public abstract class MenuIds {

    public static final int multi_select_token_menu = R.menu.multi_select_token_menu;
}
