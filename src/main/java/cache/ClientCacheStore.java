package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Locale;

import date.format.CalendarType;
import json.GsonParser;

/**
 * Contract of the client cache provider hosted by the base app (com.jaltetec.didgah.base). Tables
 * data, header and client_config hold key/value rows (columns "key", "value"); notification rows
 * carry "key_notification_id". Inserting into account reports an account removal (column
 * "account": 1 before, 0 after), inserting into reset wipes every cached row.
 */
public abstract class ClientCacheStore {

    public static final String AUTHORITY = "com.jaltetec.didgah.base.clientcache";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri NOTIFICATION_URI = Uri.withAppendedPath(CONTENT_URI, "notification");
    public static final Uri dataUri = Uri.withAppendedPath(CONTENT_URI, "data");
    public static final Uri headerUri = Uri.withAppendedPath(CONTENT_URI, "header");
    public static final Uri accountUri = Uri.withAppendedPath(CONTENT_URI, "account");
    public static final Uri resetUri = Uri.withAppendedPath(CONTENT_URI, "reset");
    public static final Uri configUri = Uri.withAppendedPath(CONTENT_URI, "client_config");

    /**
     * Stores the cache header under key as JSON; null deletes the key's row.
     */
    public static void setHeader(Context context, String key, Object header) {
        // A null header removes the row instead of storing the JSON text of null.
        if (header == null) {
            context.getContentResolver().delete(headerUri, "key = ?", new String[]{key});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", new GsonParser().toJson(header));
        // Every non-null header is written with insert, whether or not the key already has a row.
        context.getContentResolver().insert(headerUri, values);
    }

    /**
     * The base app's locale, stored as language and country ("fa_IRN"); fa_IRN when none is set.
     */
    public static Locale getLocale(Context context) {
        String value = getConfigValue(context, "locale");
        if (value == null)
            return new Locale("fa", "IRN");
        // Only the first two parts are used: "fa_IRN" gives language fa and country IRN, and "fa"
        // alone gives an empty country.
        String[] parts = value.split("_");
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    /**
     * The calendar the base app shows dates in ("JALALI" or "GREGORIAN"); JALALI when none is set.
     */
    public static CalendarType getCalendarType(Context context) {
        String value = getConfigValue(context, "calendar_type");
        // valueOf throws IllegalArgumentException for a stored name that is not a CalendarType
        // constant.
        return value != null ? CalendarType.valueOf(value) : CalendarType.JALALI;
    }

    /**
     * The value of the first client_config row with this key, or null when there is no such row or
     * the provider gives no cursor.
     */
    public static String getConfigValue(Context context, String key) {
        String value = null;
        Cursor cursor = context.getContentResolver().query(configUri, new String[]{"value"}, "key = ?", new String[]{key}, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                value = cursor.getString(0);
            // Closed whenever a cursor came back, whether or not a row was found.
            cursor.close();
        }
        return value;
    }
}
