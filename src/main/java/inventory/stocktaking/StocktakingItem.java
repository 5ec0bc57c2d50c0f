/*
 * One stocktaking line item: built from a cursor row, shown as a single-select chip titled by
 * itemTitle, equal to another item only by guid, and exchanged into a StocktakingDetailSaveModel
 * carrying its guid and current count. fromCursor turns a whole cursor into a list of these.
 */
package inventory.stocktaking;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.Exchanger;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.inventory.stocktaking.model.StocktakingDetailSaveModel;

import java.util.ArrayList;

public final class StocktakingItem extends ChipItem implements Exchanger
{
    public long id;
    public long stocktakingId;
    public String guid;
    public String itemGuid;
    public double count;
    public String itemTitle;
    public String itemFullCode;
    public String measurementUnitTitle;
    public ArrayList barcodes;

    /**
     * Reads columns by fixed position 0 to 6, so the query must list id, guid, item guid, title,
     * unit title, full code and stocktaking id in that order; count alone is looked up by name.
     */
    public StocktakingItem(Cursor cursor)
    {
        count = -1.0;
        id = cursor.getLong(0);
        guid = cursor.getString(1);
        itemGuid = cursor.getString(2);
        itemTitle = cursor.getString(3);
        measurementUnitTitle = cursor.getString(4);
        itemFullCode = cursor.getString(5);
        stocktakingId = cursor.getLong(6);
        // getColumnIndex returns -1 when there is no count column; that case, and a count column
        // at index 0, leave count at -1.0.
        count = cursor.getColumnIndex("count") <= 0 ? -1.0 : cursor.getDouble(cursor.getColumnIndexOrThrow("count"));
    }

    public StocktakingItem()
    {
    }

    @Nullable
    public static ArrayList fromCursor(Cursor cursor)
    {
        if (cursor == null)
        {
            return null;
        }

        ArrayList list = new ArrayList(cursor.getCount());
        if (cursor.moveToFirst())
        {
            do
            {
                list.add(new StocktakingItem(cursor));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public SelectMode getSelectMode()
    {
        return SelectMode.SINGLE;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality is by guid alone, and two items with null guids are equal.
        return obj instanceof StocktakingItem && TextUtils.equals(guid, ((StocktakingItem) obj).guid);
    }

    @Override
    public Object exchange(Object[] args)
    {
        // The arguments are ignored; only guid and count are carried over.
        StocktakingDetailSaveModel detailModel = new StocktakingDetailSaveModel();
        detailModel.Guid = guid;
        detailModel.Value = count;
        return detailModel;
    }

    @Override
    public String getTitle()
    {
        return itemTitle;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "Item{" +
               "id=" + id +
               ", value=" + count +
               ", guid='" + guid + '\'' +
               ", itemGuid='" + itemGuid + '\'' +
               ", itemTitle='" + itemTitle + '\'' +
               ", measurementUnitTitle='" + measurementUnitTitle + '\'' +
               ", itemFullCode='" + itemFullCode + '\'' +
               '}';
    }
}
