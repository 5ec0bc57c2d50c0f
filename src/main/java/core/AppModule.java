package core;

/**
 * The suite's apps. Account flag lists (config_changed, force_logout) and availableModules store
 * these by name; the standard-version request sends the ordinal.
 */
public enum AppModule {
    /**
     * Add new apps at the end: reordering changes the ordinals sent to the server.
     */
    DIDGAH,
    CORRESPONDENCE,
    ESS,
    MEETING,
    ASSET_COLLECTOR,
    FILE_MANAGEMENT_SYSTEM,
    INVENTORY
}
