/*
 * Creates start-up components listed in a metadata Bundle, building each one once by reflection
 * and only after its dependencies. discoverComponents collects every key whose value equals a
 * marker string resource and whose class implements Initializer, then passes each to
 * initializeComponent. That method recurses through dependencies() and tracks the current chain in
 * inProgress to reject cycles. It caches each create() result in initializedComponents, so later
 * calls return the same object. One process-wide instance is kept through getInstance.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.y_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import util.HandlerFactory;

/**
 * Initializes custom app start-up of {@link Initializer}.
 *
 * @see Initializer
 */
public final class AppInitializer {

    /**
     * Double-checked lazy singleton. volatile makes the fully built instance visible to threads
     * that skip the lock. The constructor keeps only the application context, so this static field
     * never holds an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppInitializer instance;
    public static final Object instanceLock = new Object();

    @NonNull
    public final HashSet<Class<?>> discoveredClasses;

    @NonNull
    public final Context context;

    @NonNull
    public final HashMap<Class<?>, Object> initializedComponents;

    public AppInitializer(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.discoveredClasses = new HashSet<>();
        this.initializedComponents = new HashMap<>();
    }

    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(@Nullable Bundle metadata) {
        // A metadata entry must have this string as its value for its key to be treated as an
        // Initializer class name. A class that cannot be found aborts discovery, with the
        // ClassNotFoundException wrapped in y_2.
        var components = context.getString(StartupResourceIds.androidx_startup);
        try {
            if (metadata != null) {
                // One inProgress set serves every top-level call. It is empty again after each
                // successful call, because each component removes itself once created.
                var keys = new HashSet<Class<?>>();
                for (var key : metadata.keySet()) {
                    if (components.equals(metadata.getString(key, null))) {
                        var clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discoveredClasses.add(clazz);
                        }
                    }
                }

                for (var clazz : discoveredClasses) {
                    initializeComponent(clazz, keys);
                }
            }
        } catch (ClassNotFoundException ex) {
            throw new y_2(ex);
        }
    }

    public final Object initializeComponent(@NonNull Class<?> component, @NonNull HashSet<Class<?>> inProgress) {
        if (HandlerFactory.isTraceEnabled()) {
            var traceSectionName = HandlerFactory.toSectionName(component.getSimpleName());
            Trace.beginSection(traceSectionName);
        }

        try {
            // A class already in inProgress means the chain has come back to it. Example: A
            // depends on B and B depends on A. Initializing A adds A, recurses into B, and B's
            // dependency A hits this check.
            if (inProgress.contains(component)) {
                var cycleDetected = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(cycleDetected);
            }

            if (!initializedComponents.containsKey(component)) {
                inProgress.add(component);
                try {
                    // Needs a no-argument constructor that can be called from here. Any failure
                    // here, in dependencies or in create, including a cycle exception from a
                    // nested call, is rethrown wrapped in y_2.
                    var initializer = (Initializer) component.getDeclaredConstructor().newInstance();

                    List<Class<?>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (var clazz : dependencies) {
                            if (!initializedComponents.containsKey(clazz)) {
                                initializeComponent(clazz, inProgress);
                            }
                        }
                    }
                    // create runs only after every dependency exists, and its result is cached
                    // even when it is null. The containsKey checks mean a null result is never
                    // created a second time.
                    var result = initializer.create(context);
                    inProgress.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable ex) {
                    throw new y_2(ex);
                }
            }
            return initializedComponents.get(component);

        } finally {
            Trace.endSection();
        }
    }
}
