/*
 * Creates, when the class loads, a shared Jackson SimpleType for Object along with a configured n
 * instance and several other SimpleType values.
 */
package app.typing;

import com.fasterxml.jackson.databind.type.SimpleType;

import java.io.Serializable;

import t4.a_2;

import w4.f;
import w4.n;

public final class CommonTypes implements Serializable {

    public static final SimpleType objectType;

    static {
        // Only objectType is kept; the other instances created here are not stored.
        f builder = new f();
        builder.c = -1L;
        builder.b = 16;
        builder.a = 16;
        int defaultSize = n.C;
        builder.b = 16;
        // The limit is checked twice: a negative value would throw IllegalArgumentException before
        // being stored and IllegalStateException after.
        long maximumSize = 200;
        if (maximumSize < 0L) {
            throw new IllegalArgumentException();
        }
        builder.c = maximumSize;
        builder.a = 4;
        if (maximumSize < 0L) {
            throw new IllegalStateException();
        }
        new n(builder);

        // Reading TypeBindings.EMPTY makes the JVM initialize TypeBindings before the types below
        // are created.
        TypeBindings typeBindings = TypeBindings.EMPTY;
        new SimpleType(boolean.class);
        new SimpleType(double.class);
        new SimpleType(int.class);
        new SimpleType(long.class);
        new SimpleType(String.class);
        objectType = new SimpleType(Object.class);
        new SimpleType(Comparable.class);
        new SimpleType(Enum.class);
        new SimpleType(a_2.class);
    }

}
