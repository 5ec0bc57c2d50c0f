/*
 * Keeps one process-wide ThreadUtils built with argument 3 and the main looper; the constructor
 * stores only the ThreadUtils, not the looper.
 */
package app.playservices;

import android.os.Looper;

import app.internal.ThreadUtils;

public final class ClientManagerHolder {
    public static final ClientManagerHolder instance = new ClientManagerHolder(new ThreadUtils(3), Looper.getMainLooper());
    public final ThreadUtils manager;

    public ClientManagerHolder(ThreadUtils manager, Looper looper) {
        this.manager = manager;
    }
}
