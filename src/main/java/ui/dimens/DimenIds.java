/*
 * Exposes dimension resource ids as int constants in a class that cannot be instantiated. Each
 * field but default_gap copies the R.dimen id of the same name.
 */
package ui.dimens;

import com.jaltetec.didgah.inventory.R;

public abstract class DimenIds
{
	/**
	 * Unlike the other fields, default_gap is an integer literal and does not follow R.dimen.
	 */
	public static final int default_gap = 2131165296;
	/**
	 * Each alias is the same int as its R.dimen field, so either can be passed to calls such as
	 * Resources.getDimensionPixelSize.
	 */
	public static final int chips_extra_padding = R.dimen.chips_extra_padding;
	public static final int content_text_view_default_text_size = R.dimen.content_text_view_default_text_size;
	public static final int custom_edit_text__mic_button_size = R.dimen.custom_edit_text__mic_button_size;
	public static final int custom_edit_text_default_text_size = R.dimen.custom_edit_text_default_text_size;
	public static final int custom_image_view__horizontal_padding = R.dimen.custom_image_view__horizontal_padding;
	public static final int custom_image_view__vertical_padding = R.dimen.custom_image_view__vertical_padding;
	public static final int default_custom_edit_text_action_top_padding = R.dimen.default_custom_edit_text_action_top_padding;
	public static final int divider_width = R.dimen.divider_width;
	public static final int list_item_multi_select_token_divider_margin_margin = R.dimen.list_item_multi_select_token_divider_margin_margin;
	public static final int multi_select_button_padding_top = R.dimen.multi_select_button_padding_top;
	public static final int navigation_drawer_header__user_title_only_padding_top = R.dimen.navigation_drawer_header__user_title_only_padding_top;
	public static final int sliding_pane_navigation_margin_top = R.dimen.sliding_pane_navigation_margin_top;
	public static final int sliding_pane_navigation_view_width = R.dimen.sliding_pane_navigation_view_width;
	public static final int default_bottom_margin_height = R.dimen.default_bottom_margin_height;
	public static final int finish_circular_progress_bar__image_view_finish_margin = R.dimen.finish_circular_progress_bar__image_view_finish_margin;
}
