/*
 * A cache callback for configuration data kept in ClientCacheStore. It clears a key's stored
 * header, also clearing signatures for the signatures key. It reads a key's header back from a
 * content provider as JSON, and it reports which fixed keys use custom storage.
 */
package com.jaltetec.didgah.common.configuration;

import cache.ClientCachedDataCallbackBase;
import json.GsonParser;
import storage.ClientCacheStore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

public class CommonConfigurationClientCachedDataCallback<D> extends ClientCachedDataCallbackBase {

    @Override
    public void clearCache(Context context, String cacheUrl) {
        // The header is stored under the key prefixed with "header_", and clearing writes null to
        // it.
        ClientCacheStore.put(context, "header_" + cacheUrl, null);
        if ("key_signatures".equals(cacheUrl))
            ClientCacheStore.clearSignatures(context, null);
    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String cacheUrl) {
        Uri contentUri = ClientCacheStore.CONTENT_URI;
        ClientCacheDataHeader header = null;
        if (context != null) {
            // cacheUrl is passed as the projection, and the header JSON is read from the first
            // column of the first row.
            Cursor cursor = context.getContentResolver().query(ClientCacheStore.HEADERS_URI, new String[]{cacheUrl}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String json = cursor.getString(0);
                    if (json != null) {
                        header = (ClientCacheDataHeader) new GsonParser().fromJson(ClientCacheDataHeader.class, json);
                    }
                }
                cursor.close();
                // Still null when there are no rows or the column is null; the cursor is closed in
                // both cases.
                return header;
            }
        }
        // Also returned when the context is null or the query yields no cursor.
        return null;
    }

    @Override
    public boolean isUsingCustomStorage(String cacheUrl) {
        // A switch on a null String throws NullPointerException. Only the seven keys listed return
        // true.
        switch (cacheUrl) {
            case "key_priorities":
            case "key_file_types_validation_info":
            case "key_staffs":
            case "key_signatures":
            case "key_softwares":
            case "key_staff_groups":
            case "key_hot_keys":
                return true;
        }
        return false;
    }
}
