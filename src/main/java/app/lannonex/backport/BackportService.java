package app.lannonex.backport;

import android.os.IInterface;

/**
 * Binder interface of the unused app restrictions backport service.
 */
public interface BackportService extends IInterface {
    /**
     * The unique identity of the service.
     */
    static final String DESCRIPTOR =
            "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService"
                .replace('$', '.');
}
