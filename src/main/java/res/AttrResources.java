package res;

import com.jaltetec.didgah.inventory.R;

/**
 * Theme attribute resource ids gathered under one class.
 */
public abstract class AttrResources {

    /**
     * Each value equals the R.attr id of the same name.
     */
    public static final int colorAccent = R.attr.colorAccent;

    public static final int colorPrimary = R.attr.colorPrimary;

    public static final int colorPrimaryDark = R.attr.colorPrimaryDark;
}
