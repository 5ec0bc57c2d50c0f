package res;

import com.jaltetec.didgah.inventory.R;

/**
 * Boolean resource ids gathered under one class.
 */
public abstract class BoolResources {

    /**
     * Ids only; Resources.getBoolean gives the value for the current configuration.
     */
    public static final int app_is_landscape = R.bool.app_is_landscape;

    public static final int device_is_tablet = R.bool.device_is_tablet;

    public static final int locale_is_rtl = R.bool.locale_is_rtl;
}
