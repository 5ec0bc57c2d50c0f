package stocktaking.actions;

public abstract class VersionBase extends com.jaltetec.didgah.common.version.ServerUrls {

    /**
     * Shared default value for subclasses.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read by the tasks before they build a URL; reading it makes sure ServerUrls is initialised.
     */
    public static int version;
}
