package com.jaltetec.didgah.common.version;

/**
 * Server-side software modules. The account's availableModules and moduleVersions data name them
 * as these constants.
 */
public enum MobileModuleId {
    /**
     * The data names modules by these constant names, so renaming a constant means it no longer
     * matches.
     */
    KERNEL,
    COMMON,
    DOCUMENT_MANAGER,
    PERSONNEL_SYSTEM,
    FIXED_ASSETS,
    ORGANIZER,
    FILE_MANAGEMENT_SYSTEM,
    TIME_KEEPER,
    JALTETEC_SUPPORT,
    ASSESSMENT,
    PAYROLL,
    INVENTORY,
    WELFARE,
    TASK_MANAGER,
    BPMS,
    EDMS,
    LOGISTICS_COMMON
}
