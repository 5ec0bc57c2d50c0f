/*
 * Holds one named flag's default value, the source it reads from, and a cached value that is
 * written under a lock shared by all flags. getValue prefers a non-null caller-supplied value,
 * then the default while no measurement instance exists. On the main thread it answers from the
 * cache without reading any source. On other threads it first refreshes every registered flag's
 * cache and then reads its own source directly, falling back to the default.
 */
package app.measurement;

import util.ThreadUtils;

import java.util.List;

public final class FlagCache {

    public static final Object globalLock = new Object();

    public final String flagName;
    public final Object defaultValue;
    public final FlagSource source;
    public final Object lock = new Object();
    public volatile Object cachedValue = null;

    public FlagCache(String flagName, Object defaultValue, FlagSource source) {
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    public final Object getValue(Object object) {
        synchronized (lock) {
        }

        if (object != null) {
            return object;
        }

        if (MeasurementHolder.instance == null) {
            return defaultValue;
        }

        // A flag not yet refreshed off the main thread returns its default here.
        synchronized (globalLock) {
            if (ThreadUtils.isMainThread()) {
                return this.cachedValue == null ? defaultValue : this.cachedValue;
            }
        }

        try {
            // A SecurityException from any source ends the whole refresh loop. A read that throws
            // IllegalStateException stores null, so that flag later returns its default on the
            // main thread.
            for (FlagCache cache : (List<FlagCache>) FlagRegistry.flags) {
                if (ThreadUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                Object newValue = null;
                try {
                    FlagSource source = cache.source;
                    if (source != null) {
                        newValue = source.read();
                    }
                } catch (IllegalStateException ignored) {
                }

                synchronized (globalLock) {
                    cache.cachedValue = newValue;
                }
            }
        } catch (SecurityException ignored) {
        }

        FlagSource source = this.source;
        if (source != null) {
            try {
                return source.read();
            } catch (SecurityException | IllegalStateException ignored) {
            }
        }

        return defaultValue;
    }
}
