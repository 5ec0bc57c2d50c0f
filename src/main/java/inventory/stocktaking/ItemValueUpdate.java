/*
 * Wraps another InventoryCallback: on success it writes value into the paired item's count before
 * forwarding onUpdate, so the wrapped callback already sees the new count; errors pass through
 * unchanged with the same event id.
 */
package inventory.stocktaking;

import callbacks.InventoryCallback;

import async.OperationException;

public final class ItemValueUpdate extends InventoryCallback
{
    public final ItemAndDetail itemDetailPair;
    public final InventoryCallback callback;
    public final double value;

    public ItemValueUpdate(ItemAndDetail itemDetailPair, double value, InventoryCallback callback)
    {
        super(0);
        this.itemDetailPair = itemDetailPair;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onUpdate()
    {
        itemDetailPair.item.count = value;
        callback.onUpdate();
    }

    @Override
    public void onExceptionOccurred(int eventId, OperationException exception)
    {
        callback.onExceptionOccurred(eventId, exception);
    }
}
