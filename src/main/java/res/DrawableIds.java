/*
 * Exposes drawable ids as static int constants of an abstract class, so callers read them by name
 * without an instance or the resource import.
 */
package res;

import com.jaltetec.didgah.inventory.R;

/**
 * Drawable resource ids gathered under one class.
 */
public abstract class DrawableIds {

    /**
     * Each value copies the field of the same name, so renaming or removing a drawable breaks the
     * build until it changes here too.
     */
    public static final int background_navigation_drawer_header = R.drawable.background_navigation_drawer_header;

    public static final int ic_back = R.drawable.ic_back;

    public static final int ic_close = R.drawable.ic_close;

    public static final int ic_mic = R.drawable.ic_mic;

    public static final int ic_new_version_available = R.drawable.ic_new_version_available;

    public static final int ic_page_close = R.drawable.ic_page_close;

    public static final int ic_subscription_type_base = R.drawable.ic_subscription_type_base;

    public static final int ic_subscription_type_standard = R.drawable.ic_subscription_type_standard;

    public static final int ic_voice_record_start = R.drawable.ic_voice_record_start;

    public static final int ic_voice_record_stop = R.drawable.ic_voice_record_stop;

    /**
     * Alphabetical order ends above; the chip and progress ids follow outside it.
     */
    public static final int ic_arrow_down_chips = R.drawable.ic_arrow_down_chips;

    public static final int ic_arrow_up_chips = R.drawable.ic_arrow_up_chips;

    public static final int ic_progress_finished = R.drawable.ic_progress_finished;
}
