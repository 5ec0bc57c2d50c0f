/*
 * Keeps cached server data in shared preferences as a JSON header entry plus a data entry, and
 * decides whether a cached value can be used or must be refreshed. An instance wraps one cached
 * model: the constructor converts the raw data into type M through JSON, and a subclass's
 * parseData turns that into D. The static validateCache overloads read each key's header, either
 * from the common_config file or from a CacheDataHandler that uses custom storage. They then call
 * the handler back at once, or pass the headers marked frequentlyCheck to a CacheValidationTask.
 * The clearCache helpers remove the same header and data entries, or leave the clearing to the
 * handler.
 */
package com.jaltetec.didgah.common.preferences;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import json.GsonParser;
import json.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import async.ErrorListener;

import support.CacheDataHandler;
import support.CacheValidationTask;
import support.ValidationCallback;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public abstract class ClientCachedData<D, M>
{
    private static final String LOGGER_TAG = "ClientCachedData";

    // Both public fields stay null when the constructor receives a null model.
    public ClientCacheDataHeader header;
    public D data;

    public ClientCachedData(ClientCachedDataModel cachedDataModel, Class<M> classModel)
    {
        if (cachedDataModel == null)
            return;

        header = new ClientCacheDataHeader(cachedDataModel.Header, cachedDataModel.FrequentlyCheck);
        // Data is serialised to JSON and parsed back as classModel, which turns whatever generic
        // structure the model holds into a typed M before parseData maps it to D.
        data = parseData((M) new GsonParser().fromJson(classModel, new GsonParser().toJson(cachedDataModel.Data)));
    }

    public abstract D parseData(M model);

    // clear cache
    public static List clearMatchingCache(Context context, CacheDataHandler cacheDataHandler, HashMap clientCachedData, String[] cacheKeys)
    {
        // Returns the keys actually cleared, or null when the context, the keys or the map is
        // null; the raw HashMap is passed to the typed overload unchecked.
        return clearCache(context, cacheDataHandler, clientCachedData, cacheKeys);
    }

    public static void clearCacheEntries(Context context, CacheDataHandler cacheDataHandler, String[] cacheKeys)
    {
        clearCache(context, cacheDataHandler, cacheKeys);
    }

    private static void clearCache(Context context, CacheDataHandler cacheDataHandler, String... cacheKey)
    {
        if (context == null || cacheKey == null)
            return;

        for (String key : cacheKey)
        {
            // A key that uses custom storage is cleared by the handler alone, and no preference
            // entries are touched for it.
            if (cacheDataHandler.isUsingCustomStorage(key))
            {
                cacheDataHandler.clearCache(context, key);
            }
            else
            {
                // Both the header entry and the data entry are removed: the header from the
                // common_config file that getHeader reads, the data from the default shared
                // preferences.
                String cacheDataKey = "header_" + key;

                (TextUtils.isEmpty("common_config") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("common_config", 0))
                        .edit()
                        .remove(cacheDataKey)
                        .commit();

                (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences((String) null, 0))
                        .edit()
                        .remove(key)
                        .commit();
            }
        }
    }

    private static List<String> clearCache(Context context, CacheDataHandler cacheDataHandler, Map<ClientCacheDataHeader, String> clientCachedData, String... clientCacheKey)
    {
        if (context == null || clientCacheKey == null || clientCachedData == null)
            return null;

        List<String> cacheKeys = new ArrayList<>();
        for (String key : clientCacheKey)
        {
            // The lookup builds a header from the key and finds the entry through
            // ClientCacheDataHeader's equals and hashCode; keys with no match are skipped and left
            // out of the returned list.
            ClientCacheDataHeader header = new ClientCacheDataHeader(key);
            String cacheKey = clientCachedData.get(header);
            if (cacheKey != null)
            {
                clearCache(context, cacheDataHandler, cacheKey);
                cacheKeys.add(cacheKey);
            }
        }
        return cacheKeys;
    }


    // validate cache
    private static ClientCacheDataHeader getHeader(Context context, String cacheKey)
    {
        // Headers are stored under the key with a header_ prefix, so key users is read from
        // header_users in the common_config file.
        String cacheDataKey = "header_" + cacheKey;
        String data;

        if (context == null)
            return null;

        data = (TextUtils.isEmpty("common_config") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("common_config", 0))
                .getString(cacheDataKey, null);
        try
        {
            return data != null ? (ClientCacheDataHeader) new GsonParser().fromJson(ClientCacheDataHeader.class, data) : null;
        }
        catch (ParseException e)
        {
            // A missing or unparsable header is returned as null, which every caller here treats
            // the same as having no cache.
            return null;
        }
    }

    public static <D> void validateCache(int applicationId, Application application, CacheDataHandler cacheDataHandler, ErrorListener errorListener, String cacheKey, D clientDataModel, Object... extraObjForCacheHandler)
    {
        // This overload always checks the header, because it passes runAnyway as true.
        validateCache(applicationId, application, cacheDataHandler, errorListener, cacheKey, true, clientDataModel, extraObjForCacheHandler);
    }

    public static <D> void validateCache(int applicationId, Application application, CacheDataHandler cacheDataHandler, ErrorListener errorListener, String cacheKey, boolean runAnyway, D clientDataModel, Object... extraObjForCacheHandler)
    {
        if (clientDataModel == null)
        {
            // there is no cache, so lets call onRefreshData()
            cacheDataHandler.onRefreshData(applicationId, application, errorListener, extraObjForCacheHandler);
            return;
        }

        // With runAnyway false, the cached model is delivered without reading its header at all.
        if (!runAnyway)
        {
            cacheDataHandler.onDataFetched(applicationId, errorListener, clientDataModel);
            return;
        }

        ClientCacheDataHeader header;

        // Custom-storage handlers are given the key with the header_ prefix already added, while
        // the local getHeader adds the prefix itself.
        if (cacheDataHandler.isUsingCustomStorage(cacheKey))
            header = cacheDataHandler.getHeader(application, "header_" + cacheKey);
        else
            header = getHeader(application, cacheKey);

        if (header == null)
        {
            // there is no cache header, so lets call onRefreshData()
            cacheDataHandler.onRefreshData(applicationId, application, errorListener, extraObjForCacheHandler);
            return;
        }

        // A header that is not marked frequentlyCheck is trusted as it is, so the cached model is
        // delivered.
        if (!header.frequentlyCheck)
        {
            // call callback
            cacheDataHandler.onDataFetched(applicationId, errorListener, clientDataModel);
            return;
        }

        // check header
        ValidationCallback validationCallback = new ValidationCallback(cacheKey, cacheDataHandler, application, errorListener, extraObjForCacheHandler, clientDataModel);
        // The ValidationCallback takes the handler's place in the multi-key overload, which runs
        // with runAnyway false. It carries the key, handler, listener, extra objects and cached
        // model.
        validateCache(applicationId, application, validationCallback, cacheKey);
    }

    public static void validateCache(int applicationId, Application application, CacheDataHandler cacheDataHandler, String... cacheKey)
    {
        validateCache(applicationId, application, cacheDataHandler, false, cacheKey);
    }

    public static void validateCache(int applicationId, Application application, CacheDataHandler cacheDataHandler, boolean runAnyway, String... cacheKey)
    {
        // No keys gives the handler a null list, while keys that all skip the check give it an
        // empty list further down.
        if (cacheKey == null || cacheKey.length == 0)
        {
            cacheDataHandler.onCacheHeadersValidated(applicationId, null);
            return;
        }

        HashMap<ClientCacheDataHeader, String> updatedHeaders = new HashMap<>();
        // For example, take keys a, b and c, where a has no header, b has frequentlyCheck false
        // and c has it true. Then a's entries are cleared, b is skipped, and only c reaches the
        // validation task.
        for (String key : cacheKey)
        {
            ClientCacheDataHeader clientCacheDataHeader;

            if (cacheDataHandler.isUsingCustomStorage(key))
                clientCacheDataHeader = cacheDataHandler.getHeader(application, "header_" + key);
            else
                clientCacheDataHeader = getHeader(application, key);

            if (clientCacheDataHeader == null)
            {
                // there is no cached header, so lets clear cache data and process next header
                clearCache(application, cacheDataHandler, key);
                continue;
            }

            if (!clientCacheDataHeader.frequentlyCheck)
            {
                // there is no need to check header, so lets process next header
                continue;
            }

            // The map is keyed by header, so when two keys have equal headers only the later key
            // is kept.
            updatedHeaders.put(clientCacheDataHeader, key);
        }
        if (updatedHeaders.isEmpty())
        {
            cacheDataHandler.onCacheHeadersValidated(applicationId, new ArrayList<String>());
            return;
        }

        // validate the headers that need frequent checks
        CacheValidationTask task = new CacheValidationTask(application, application, cacheDataHandler, updatedHeaders, applicationId, runAnyway, cacheKey);
        task.start();
    }
}
