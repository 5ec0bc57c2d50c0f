/*
 * Builds a lookup table from each i_2 constant's ordinal to a fixed case number from 1 to 9, for
 * switch statements over i_2 values. Each assignment has its own try, so a constant that is
 * missing at run time only leaves its own slot at 0 and the other slots are still filled.
 */
package app.ui.support;

import f1.i_2;

public abstract class DataTypeMapper {
    public static final int[] $SwitchMap$f1$i_2;

    static {
        // The table is sized by values().length so every ordinal is in range, and any slot that is
        // not assigned keeps the default 0.
        int[] is = new int[i_2.values().length];
        try {
            is[i_2.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.STRING_SET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.BYTES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[i_2.VALUE_NOT_SET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$f1$i_2 = is;
    }
}
