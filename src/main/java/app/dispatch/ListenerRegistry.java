package app.dispatch;

import androidx.fragment.app.r0_2;

import com.jaltetec.didgah.common.ui.BaseFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import app.registry.RegistryCallback;

/**
 * Holds listeners in a copy-on-write list, so the list can be iterated while listeners are added
 * or removed.
 */
public final class ListenerRegistry {

    public final CopyOnWriteArrayList listeners;

    public boolean retainable;
    public RegistryCallback callback;
    public Object owner;
    public int type;

    /**
     * Fragment-owned registries are retainable; the callback-owned one is not and always has type
     * 1.
     */
    public ListenerRegistry(BaseFragment fragment, int type) {
        this(true);
        this.type = type;
        this.owner = fragment;
    }

    public ListenerRegistry(r0_2 callback) {
        this(false);
        this.type = 1;
        this.owner = callback;
    }

    public ListenerRegistry(boolean dispatch) {
        this.retainable = dispatch;
        this.listeners = new CopyOnWriteArrayList();
    }
}
