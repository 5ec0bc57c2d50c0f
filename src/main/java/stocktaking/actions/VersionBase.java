/*
 * Abstract ServerUrls subtype that adds only a DEFAULT_VALUE constant, zero.
 */
package stocktaking.actions;

public abstract class VersionBase extends com.jaltetec.didgah.common.version.ServerUrls {

    public static final int DEFAULT_VALUE = 0;
}
