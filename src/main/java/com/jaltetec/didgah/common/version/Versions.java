package com.jaltetec.didgah.common.version;

/**
 * API versions this client speaks, per module, oldest first. A null list means the client uses no
 * versioned API of that module.
 */
public class Versions {
    /**
     * Each array runs oldest first, so its last entry is the newest version this client speaks.
     */
    public String[] kernelVersions;
    public String[] commonVersions;
    public String[] inventoryVersions;
    public String[] logisticsCommonVersions;
}
