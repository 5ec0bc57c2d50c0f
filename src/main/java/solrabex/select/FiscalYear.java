/*
 * Leaf of the department tree; equals compares guids only, and toString gives the name shown in
 * dialogs.
 */
package solrabex.select;

import android.text.TextUtils;

import java.io.Serializable;

public final class FiscalYear implements Serializable {
    public String guid;
    public String name;

    public final boolean equals(Object obj) {
        return obj instanceof FiscalYear && TextUtils.equals(this.guid, ((FiscalYear) obj).guid);
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return this.name;
    }
}
