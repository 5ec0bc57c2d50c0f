/*
 * Exposes string ids as static int constants of one abstract class. The values are ids, so the
 * text is read with getString at run time and follows the current locale and configuration. Names
 * run alphabetically down to yes; the last two are out of that order.
 */
package res;

import com.jaltetec.didgah.inventory.R;

/**
 * String resource ids gathered under one class.
 */
public abstract class StringResources {

    /**
     * Each value copies the field of the same name, so a renamed or removed string breaks the
     * build until it changes here too.
     */
    public static final int activity_changes_history_title = R.string.activity_changes_history_title;

    public static final int activity_didgah_help_title = R.string.activity_didgah_help_title;

    public static final int activity_settings__message_create_zip_error = R.string.activity_settings__message_create_zip_error;

    public static final int activity_settings_title = R.string.activity_settings_title;

    public static final int activity_voice_recorder__title = R.string.activity_voice_recorder__title;

    public static final int dialog__message_confirm = R.string.dialog__message_confirm;

    /**
     * ClickListener's register trial dialog takes its negative title from here and its positive
     * title from dialog__positive_button_title_yes.
     */
    public static final int dialog__negative_button_title_no = R.string.dialog__negative_button_title_no;

    public static final int dialog__negative_button_title_return = R.string.dialog__negative_button_title_return;

    public static final int dialog__positive_button_title_yes = R.string.dialog__positive_button_title_yes;

    public static final int dialog_app_must_update__message = R.string.dialog_app_must_update__message;

    public static final int dialog_didgah_not_installed__message = R.string.dialog_didgah_not_installed__message;

    public static final int dialog_fragment_permission_rational__button_positive_title = R.string.dialog_fragment_permission_rational__button_positive_title;

    public static final int dialog_input__negative_button_title = R.string.dialog_input__negative_button_title;

    public static final int dialog_input__positive_button_title = R.string.dialog_input__positive_button_title;

    public static final int dialog_server_must_update__message = R.string.dialog_server_must_update__message;

    public static final int dialog_software_not_available__button_positive = R.string.dialog_software_not_available__button_positive;

    public static final int dialog_software_not_available__message = R.string.dialog_software_not_available__message;

    public static final int error_app_signature_invalid = R.string.error_app_signature_invalid;

    public static final int error_empty_value_default = R.string.error_empty_value_default;

    public static final int fragment_changes_history__empty_title = R.string.fragment_changes_history__empty_title;

    public static final int fragment_ckeditor_dialog_tooltip_message = R.string.fragment_ckeditor_dialog_tooltip_message;

    public static final int fragment_ckeditor_title = R.string.fragment_ckeditor_title;

    public static final int fragment_on_boarding__header = R.string.fragment_on_boarding__header;

    public static final int fragment_permission__denied_permission_message = R.string.fragment_permission__denied_permission_message;

    public static final int fragment_permission__permission_calendar = R.string.fragment_permission__permission_calendar;

    public static final int fragment_permission__permission_camera = R.string.fragment_permission__permission_camera;

    public static final int fragment_permission__permission_external_storage = R.string.fragment_permission__permission_external_storage;

    public static final int fragment_permission__permission_internal_storage = R.string.fragment_permission__permission_internal_storage;

    public static final int fragment_permission__permission_location = R.string.fragment_permission__permission_location;

    public static final int fragment_permission__permission_microphone = R.string.fragment_permission__permission_microphone;

    public static final int fragment_trial_on_boarding__description_trial_not_registered = R.string.fragment_trial_on_boarding__description_trial_not_registered;

    public static final int fragment_trial_on_boarding__description_trial_registered = R.string.fragment_trial_on_boarding__description_trial_registered;

    public static final int fragment_voice_recorder__confirm_dialog_message = R.string.fragment_voice_recorder__confirm_dialog_message;

    public static final int fragment_voice_recorder__error_start_recorder_voice = R.string.fragment_voice_recorder__error_start_recorder_voice;

    public static final int local_app_name = R.string.local_app_name;

    /**
     * A separate id from dialog__negative_button_title_no; changing the text of one leaves the
     * other as it was.
     */
    public static final int no = R.string.no;

    public static final int preference__privacy_policy_key = R.string.preference__privacy_policy_key;

    public static final int preference__re_config_key = R.string.preference__re_config_key;

    public static final int preference__share_log_key = R.string.preference__share_log_key;

    public static final int preference__trial_onboarding_key = R.string.preference__trial_onboarding_key;

    public static final int preference__version_key = R.string.preference__version_key;

    public static final int progress_dialog_title = R.string.progress_dialog_title;

    /**
     * Likewise separate from dialog__positive_button_title_yes.
     */
    public static final int yes = R.string.yes;

    /**
     * Out of alphabetical order from here, so look constants up by name rather than by position.
     */
    public static final int finish_circular_progress_bar_text = R.string.finish_circular_progress_bar_text;

    public static final int fragment_select_token__list_empty_message = R.string.fragment_select_token__list_empty_message;
}
