/*
 * Holds one signature option (encrypted id, title, guid) and loads the list of them. getSignatures
 * reads a JSON array that the base app caches behind its content provider, parses it into
 * SignatureModel objects and hands the list to ClientCachedData.validateCache under
 * KEY_SIGNATURES, which reports to the given listener. getSignaturesFromServer runs a
 * ConfigurationHandler instead. Equality hinges on the guid, and the id can only rule a match out.
 */
package com.jaltetec.didgah.common.signature;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.ui.UiUtils;

import com.jaltetec.didgah.common.configuration.ConfigurationCachedData;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.model.SignatureModel;

import json.GsonParser;

import java.util.List;

import provider.ClientCacheStore;
import cache.CacheCallback;
import cache.CacheListener;

import app.network.ConfigurationHandler;

public class Signature {
    public static final String KEY_SIGNATURES = "key_signatures";
    public static final String KEY_SIGNATURES_HEADER = "header_key_signatures";
    public String encSignId;
    public String title;
    public String encSignGuid;

    /**
     * Leaves encSignGuid null, so equals matches this object only with ones whose guid is also
     * null.
     */
    public Signature(String encSignId, String title) {
        this.encSignId = encSignId;
        this.title = title;
    }

    public Signature(String encSignId, String title, String encSignGuid) {
        this.encSignId = encSignId;
        this.title = title;
        this.encSignGuid = encSignGuid;
    }

    /**
     * Copies the parsed fields one to one; SignatureModel.exchange builds each Signature through
     * this.
     */
    public Signature(SignatureModel model) {
        this.encSignId = model.encSignID;
        this.title = model.title;
        this.encSignGuid = model.EncSignGuid;
    }

    public static ClientCachedData<List<Signature>, SignatureModel[]> getClientCachedData(ClientCachedDataModel model) {
        return new ConfigurationCachedData(model, SignatureModel[].class, 6);
    }

    /**
     * Same as the four-argument overload with shouldRefreshOldData set to true.
     */
    public static void getSignatures(int requestId, Application application, CacheListener listener) {
        Signature.getSignatures(requestId, application, listener, true);
    }

    public static void getSignatures(int requestId, Application application, CacheListener listener,
                                     boolean shouldRefreshOldData) {
        CacheCallback callback = new CacheCallback();
        Uri baseUri = ClientCacheStore.BASE_URI;
        SignatureModel[] models = null;

        // signatures cached by the base app are read through its content provider
        if (application != null) {
            // Only the first column of the first row is read, and it holds the whole array as one
            // JSON string; a null cursor, no rows or a null value all leave models null.
            Cursor cursor = application.getContentResolver().query(ClientCacheStore.SIGNATURES_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String json = cursor.getString(0);
                    if (json != null)
                        models = (SignatureModel[]) new GsonParser().fromJson(SignatureModel[].class, json);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }

        // validateCache receives the parsed list, which may be built from null models, together
        // with the flag that decides whether older cached data is refreshed.
        ClientCachedData.validateCache(requestId, application, callback, listener, KEY_SIGNATURES,
                shouldRefreshOldData, UiUtils.toList(models), new Object[0]);
    }

    public static void getSignaturesFromServer(int requestId, Application application, CacheListener listener) {
        new ConfigurationHandler(application, listener, requestId).execute();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Signature signature = (Signature) o;

        // The ids can only rule out a match: if either is null they are not compared. Example: id
        // "1" with guid "g" equals id null with guid "g", but does not equal id "2" with guid "g".
        if (this.encSignId != null && signature.encSignId != null &&
                !this.encSignId.equals(signature.encSignId))
            return false;

        // TextUtils.equals treats two null guids as equal.
        return TextUtils.equals(encSignGuid, signature.encSignGuid);
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, because objects with a missing id on
        // one side can still be equal.
        return 0;
    }

    @Override
    public String toString() {
        // Returns null when the title is null.
        return title;
    }
}
