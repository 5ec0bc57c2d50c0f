/*
 * Top node of the department tree, holding its activity types; equals compares guids only, and
 * toString supplies the dialog label.
 */
package solrabex.select;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class FinancialDepartment implements Serializable {
    public String guid;
    public String name;
    public ArrayList activityTypes;

    public final boolean equals(Object obj) {
        return obj instanceof FinancialDepartment && TextUtils.equals(this.guid, ((FinancialDepartment) obj).guid);
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return this.name;
    }
}
