/*
 * Activity type node of the department tree, holding its fiscal years; identity is the guid alone,
 * so a copy holding only the guid matches the full object in indexOf.
 */
package solrabex.select;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class FinancialActivityType implements Serializable {
    public String guid;
    public String name;
    public ArrayList fiscalYears;

    public final boolean equals(Object obj) {
        return obj instanceof FinancialActivityType && TextUtils.equals(this.guid, ((FinancialActivityType) obj).guid);
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return this.name;
    }
}
