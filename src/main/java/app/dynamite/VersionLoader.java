/*
 * Declares the two version queries that a module loader answers for a named module.
 */
package app.dynamite;

import android.content.Context;

public interface VersionLoader {

    int getLocalVersion(Context context, String moduleName);

    int getVersionWithUpdate(Context context, String moduleName, boolean update);
}
