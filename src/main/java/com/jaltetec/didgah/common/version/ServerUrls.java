/*
 * Keeps the server and web service base URLs in static fields shared across the whole process.
 * Until updateServerUrls runs, the fields hold server-relative paths with no host and no version.
 * That method reads the server name and SSL flag stored with the current account and rebuilds
 * every URL field from scheme and host. It then calls loadModuleVersions, which appends a
 * /Version/<n> segment to the kernel, common, inventory and logistics common URLs. Each derived
 * URL is built from the one above it, so they must be reassigned in that order.
 */
package com.jaltetec.didgah.common.version;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.text.TextUtils;

import app.account.AccountHelper;

import app.dynamite.ModuleVersionReader;

/**
 * Holds the server and web service base URLs, built from the account's server name
 * and the module versions:
 * <p>
 * coreUrl = apiPath + "/core"
 * commonUrl = coreUrl + "/common" + "/Version/&lt;version_number&gt;"
 * kernelUrl = coreUrl + "/kernel" + "/Version/&lt;version_number&gt;"
 */
public abstract class ServerUrls {
    /**
     * Scheme plus host, set only by updateServerUrls and null before it runs.
     */
    public static String serverUrl;
    public static String apiPath = "/api/didgah";
    public static String coreUrl = apiPath + "/core";
    public static String logisticsUrl = apiPath + "/Logistics";

    /**
     * Each version field holds either an empty string or a "/Version/<n>" segment made by
     * toVersionPath, ready to append to a module URL.
     */
    public static String kernelVersion = "";
    public static String commonVersion = "";
    public static String inventoryVersion = "";
    public static String logisticsCommonVersion = "";

    /**
     * Module base URLs with no version segment; loadModuleVersions rebuilds them with one.
     */
    public static String kernelUrl = coreUrl + "/kernel";
    public static String commonUrl = coreUrl + "/common";
    public static String inventoryUrl = logisticsUrl + "/Inventory";
    public static String logisticsCommonUrl = logisticsUrl + "/Common";

    /**
     * Looks up the current account by name and reads its "serverName" and "ssl" user data. It
     * normalises the host, rebuilds every URL field and then adds the module versions.
     */
    public static void updateServerUrls(Application application) {
        // get server name form account manager
        String serverName = null;
        if (application != null) {
            String accountName = AccountHelper.getAccountName(application);
            if (accountName != null) {
                Account account = new Account(accountName, "ir.jaltetec.didgah");
                AccountManager am = AccountManager.get(application);
                serverName = am.getUserData(account, "serverName");
            }
        }

        // get secure (or not) connection flag from account manager
        boolean secure = false;
        if (application != null) {
            String accountName = AccountHelper.getAccountName(application);
            Account account = new Account(accountName, "ir.jaltetec.didgah");
            AccountManager am = AccountManager.get(application);
            // parseBoolean gives true only for "true" in any letter case, so a missing or other
            // value selects plain http.
            secure = Boolean.parseBoolean(am.getUserData(account, "ssl"));
        }

        // if serverName contains 'http://' or 'https://', strip it
        serverName = serverName.toLowerCase();
        if (serverName.startsWith("http://")) {
            serverName = serverName.replace("http://", "");
        }
        if (serverName.startsWith("https://")) {
            serverName = serverName.replace("https://", "");
        }

        // fill server url
        serverUrl = secure ? "https://" + serverName : "http://" + serverName;
        apiPath = serverUrl + "/api/didgah";
        coreUrl = apiPath + "/core";
        logisticsUrl = apiPath + "/Logistics";

        // These hold no version only briefly; loadModuleVersions, called right below, appends the
        // version segments.
        kernelUrl = coreUrl + "/kernel";
        commonUrl = coreUrl + "/common";
        inventoryUrl = logisticsUrl + "/Inventory";
        logisticsCommonUrl = logisticsUrl + "/Common";

        loadModuleVersions(application);
    }

    /**
     * Turns "3" into "/Version/3", and a null or empty version into "", so an unknown version
     * leaves the URL without a version segment.
     */
    public static String toVersionPath(String version) {
        return TextUtils.isEmpty(version) ? "" : "/Version/" + version;
    }

    /**
     * Reads each module's version and rebuilds the four versioned URLs from the current coreUrl
     * and logisticsUrl, so those must be set first. For example, kernel version 5 gives coreUrl +
     * "/kernel/Version/5".
     */
    public static void loadModuleVersions(Application application) {
        kernelVersion = toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.KERNEL));
        commonVersion = toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.COMMON));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.DOCUMENT_MANAGER));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.PERSONNEL_SYSTEM));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.FIXED_ASSETS));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.ORGANIZER));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.FILE_MANAGEMENT_SYSTEM));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.TIME_KEEPER));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.JALTETEC_SUPPORT));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.ASSESSMENT));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.PAYROLL));
        inventoryVersion = toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.INVENTORY));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.WELFARE));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.TASK_MANAGER));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.BPMS));
        toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.EDMS));
        logisticsCommonVersion = toVersionPath(ModuleVersionReader.getModuleVersion(application, MobileModuleId.LOGISTICS_COMMON));

        // Rebuilt from the base paths rather than appended to the previous value, so calling this
        // twice does not double the version segment.
        kernelUrl = coreUrl + "/kernel" + kernelVersion;
        commonUrl = coreUrl + "/common" + commonVersion;
        inventoryUrl = logisticsUrl + "/Inventory" + inventoryVersion;
        logisticsCommonUrl = logisticsUrl + "/Common" + logisticsCommonVersion;
    }
}
