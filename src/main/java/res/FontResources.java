package res;

import com.jaltetec.didgah.inventory.R;

/**
 * Font resource ids gathered under one class.
 */
public abstract class FontResources {

    /**
     * The id only; the typeface is loaded from it through the resources.
     */
    public static final int iran_sans_mobile_light = R.font.iran_sans_mobile_light;
}
