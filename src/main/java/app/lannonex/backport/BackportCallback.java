package app.lannonex.backport;

import android.os.IInterface;

/**
 * Binder interface of the unused app restrictions backport callback.
 */
public interface BackportCallback extends IInterface {

    /**
     * The '$' characters are replaced with '.' at class load, giving the dotted AIDL descriptor
     * that must match the remote side.
     */
    public static final String DESCRIPTOR =
            "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback"
                .replace('$', '.');
}
