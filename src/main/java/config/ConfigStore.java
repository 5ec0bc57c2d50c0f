package config;

/**
 * The app's identity, returned by BaseApplication.createConfig().
 */
public enum ConfigStore {
    /**
     * The only value, so createConfig() always yields INVENTORY.
     */
    INVENTORY
}
