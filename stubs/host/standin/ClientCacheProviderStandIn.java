package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the base app's client cache provider (contract: cache.ClientCacheStore), kept in
 * memory: each path (data, header, client_config, notification, account) is a table of rows.
 * A row with a "key" column replaces the row with the same key; inserting into "reset" empties
 * every table. Selections are "column = ?" terms joined by AND.
 */
public final class ClientCacheProviderStandIn extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = select(uri, selection, selectionArgs);
        String[] columns = projection;
        if (columns == null) {
            Set<String> names = new LinkedHashSet<>();
            for (ContentValues row : rows)
                names.addAll(row.keySet());
            columns = names.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++)
                values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = uri.getLastPathSegment();
        if ("reset".equals(table)) {
            tables.clear();
            return uri;
        }
        List<ContentValues> rows = table(uri);
        if (values.containsKey("key"))
            rows.removeAll(select(uri, "key = ?", new String[]{values.getAsString("key")}));
        rows.add(new ContentValues(values));
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = select(uri, selection, selectionArgs);
        for (ContentValues row : rows)
            row.putAll(values);
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = select(uri, selection, selectionArgs);
        table(uri).removeAll(rows);
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private List<ContentValues> table(Uri uri) {
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
        List<ContentValues> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    private List<ContentValues> select(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = new ArrayList<>();
        String[] terms = selection == null || selection.trim().isEmpty() ? new String[0] : selection.split("(?i)\\s+and\\s+");
        for (ContentValues row : table(uri)) {
            boolean matches = true;
            for (int i = 0; i < terms.length; i++) {
                String column = terms[i].replace("=", " ").replace("?", " ").trim();
                matches &= String.valueOf(selectionArgs[i]).equals(String.valueOf(row.get(column)));
            }
            if (matches)
                found.add(row);
        }
        return found;
    }
}
