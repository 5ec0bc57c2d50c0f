/*
 * Answers version queries with a fixed number. getLocalVersion returns the value given to the
 * constructor for any module, and getVersionWithUpdate returns 0 whatever the arguments.
 */
package app.dynamite;

import android.content.Context;

public final class FixedVersionLoader implements VersionLoader {

    public final int version;

    public FixedVersionLoader(int version) {
        this.version = version;
    }

    @Override
    public final int getLocalVersion(Context context, String moduleName) {
        return version;
    }

    @Override
    public final int getVersionWithUpdate(Context context, String moduleName, boolean update) {
        // The update flag is ignored, so a caller comparing this result with the local version
        // sees 0.
        return 0;
    }
}
