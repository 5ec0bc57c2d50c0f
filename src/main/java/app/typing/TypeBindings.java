/*
 * Holds an ordered list of Jackson JavaType values with value-based equality and a hash computed
 * once. Type names are only checked to match the types in count and are not kept. toString prints
 * the list in angle brackets, with '?' for null entries.
 */
package app.typing;

import com.fasterxml.jackson.databind.JavaType;

import java.io.Serializable;
import java.util.Arrays;

import v4.a_2;

@SuppressWarnings({
        "squid:ClassComplianceWithApiPractices",
        "squid:HiddenFieldCheck",
        "squid:UselessParenthesesCheck",
        "squid:S4973",
        "squid:S2226",
        "squid:S2160",
        "squid:S1126",
        "squid:S134"
})
public final class TypeBindings implements Serializable {

    // Zero-length bindings; its hash is Arrays.hashCode of an empty array, which is 1.
    public static final TypeBindings EMPTY = new TypeBindings(new String[0], new JavaType[0]);

    public final JavaType[] types;
    // Computed once in the constructor from the caller's array, which is stored without a copy.
    // Changing its elements later leaves hashCode and the equals shortcut out of step with the
    // contents.
    public final int typesHash;

    public TypeBindings(String[] typeNames, JavaType[] types) {
        this.types = types;
        // For example, 1 name and 2 types throws "Mismatching names (1), types (2)".
        if (typeNames.length != types.length) {
            throw new IllegalArgumentException("Mismatching names (" + typeNames.length + "), types (" + types.length + ")");
        }
        typesHash = Arrays.hashCode(types);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        int flag = a_2.a;
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        TypeBindings other = (TypeBindings) o;

        // Differing cached hashes reject cheaply before the element-by-element comparison.
        if (typesHash != other.typesHash) {
            return false;
        }

        return Arrays.equals(types, other.types);
    }

    @Override
    public final int hashCode() {
        return typesHash;
    }

    @Override
    public final String toString() {
        // An empty list gives "<>". For example, [null, null] gives "<?,?>".
        if (types.length == 0) {
            return "<>";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('<');
        final int len = types.length;
        for (int i = 0; i < len; ++i) {
            if (i > 0) {
                sb.append(',');
            }
            JavaType t = types[i];
            if (t == null) {
                sb.append("?");
            } else {
                StringBuilder stringBuilder = new StringBuilder(40);
                t.U(stringBuilder);
                sb.append(stringBuilder.toString());
            }
        }
        sb.append('>');
        return sb.toString();
    }

}
