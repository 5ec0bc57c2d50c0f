/*
 * Application class for the inventory module. Its static block records the module's version lists
 * on the shared BaseApplication.versions object before any instance exists, and its overrides
 * supply fixed data store and config values. Clearing all data runs the base clearing
 * synchronously, then empties the local database tables on a separate thread.
 */
package com.jaltetec.didgah.inventory;

import android.database.sqlite.SQLiteDatabase;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.MobileModuleId;
import com.jaltetec.didgah.common.version.Versions;

import config.ConfigStore;
import core.AppModule;
import database.DatabaseHelper;

import java.util.ArrayList;

public class InventoryApplication extends BaseApplication {

    static {
        String[] inventoryVersions = new String[]{"V20181001", "V20230509"};
        Versions versions = BaseApplication.versions;
        versions.inventoryVersions = inventoryVersions;
        versions.logisticsCommonVersions = new String[]{"V20230502"};

        ArrayList moduleIds = new ArrayList();
        moduleIds.add(MobileModuleId.INVENTORY);
        moduleIds.add(MobileModuleId.LOGISTICS_COMMON);
    }

    @Override
    public final AppModule createDataStore() {
        return AppModule.INVENTORY;
    }

    @Override
    public final ConfigStore createConfig() {
        return ConfigStore.INVENTORY;
    }

    @Override
    public final Versions getVersions() {
        return versions;
    }

    @Override
    public final void clearState() {
        // This resets the help product key to its fixed value rather than clearing it.
        helpProductKey = "Inventory";
    }

    @Override
    public final void clearAllData(boolean callToServer) {
        clearData(true, callToServer);
        // The deletes run on a new thread, so clearAllData returns before the tables are empty.
        new Thread(this::clearDatabase).start();
    }

    /**
     * Empties the local stocktaking database: stocktakings, their items and counted barcodes, and
     * the warehouses.
     */
    private void clearDatabase() {
        SQLiteDatabase database = DatabaseHelper.getInstance(this).getWritableDatabase();
        database.delete("item_barcodes", null, null);
        database.delete("stocktaking_items", null, null);
        database.delete("stocktakings", null, null);
        database.delete("ware_houses", null, null);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Closes the same shared helper instance that clearDatabase obtains through getInstance.
        DatabaseHelper.getInstance(this).close();
    }
}
