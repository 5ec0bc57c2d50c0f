/*
 * Class loading builds a WeakHashMap-backed set that is not stored anywhere.
 */
package app.playservices;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSetHolder {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
