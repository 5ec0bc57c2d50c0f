package modules;

import core.AppModule;

/**
 * Constants only; the array is shared, so callers must not write into it.
 */
public abstract class ModuleTypes {

    /**
     * Every app of the suite, in declaration order.
     */
    public static final AppModule[] ALL_MODULES = AppModule.values();
}
