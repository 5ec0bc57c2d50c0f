/*
 * Wraps a name string for use as a key: equals, hashCode and toString all depend only on the name,
 * so two keys with the same name are interchangeable in maps.
 */
package app.ui.support;

import aa.h_2;

public final class NamedKey {

    public final String name;

    public NamedKey(final String name) {
        super();
        h_2.e(name, "name");
        this.name = name;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof NamedKey && h_2.a(this.name, ((NamedKey) o).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
