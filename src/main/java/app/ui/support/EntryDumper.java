/*
 * Turns one map entry into an indented "  name = value" line, and the entry's key must be a
 * NamedKey. A byte-array value is listed element by element in brackets, and any other value goes
 * through String.valueOf.
 */
package app.ui.support;

import aa.h_2;
import aa.i_2;

import java.util.Map;

import app.api.l_2;

public final class EntryDumper extends i_2 implements l_2 {
    public static final EntryDumper INSTANCE = new EntryDumper(1);

    public EntryDumper(final int arity) {
        super(arity);
    }

    @Override
    public final Object j(final Object o) {
        final Map.Entry entry = (Map.Entry) o;
        h_2.e(entry, "entry");
        Object value = entry.getValue();
        String b;
        if (value instanceof byte[]) {
            final StringBuilder bytes = new StringBuilder();
            bytes.append("[");
            int count = 0;
            for (final byte element : (byte[]) value) {
                // count is raised before the test, so the separator goes before every element
                // except the first; for example {1, 2} gives "[1, 2]" and an empty array gives
                // "[]".
                if (++count > 1) {
                    bytes.append(", ");
                }
                bytes.append(String.valueOf(element));
            }
            bytes.append("]");
            b = bytes.toString();
        } else {
            b = String.valueOf(entry.getValue());
        }
        StringBuilder sb = new StringBuilder("  ");
        // A key that is not a NamedKey throws ClassCastException here.
        sb.append(((NamedKey) entry.getKey()).name);
        sb.append(" = ");
        sb.append(b);
        return sb.toString();
    }
}
