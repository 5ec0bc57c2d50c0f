/*
 * The data a selectable warehouse entry exposes: title, subtitle, guid and status, plus an update
 * hook. Serializable lets implementations be stored in Bundles or sent between screens.
 */
package app.warehouse;

import java.io.Serializable;

import solrabex.select.FinancialSelection;

public interface WarehouseSelectable extends Serializable {

    String getTitle();

    String getSubtitle();

    void update(WarehouseSelectable data);

    String getGuid();

    FinancialSelection getStatus();
}
