/*
 * Builds and binds the changes history rows, and receives the result of the update fetch. A
 * fetched DialogState is stored on the fragment, which then rebuilds its list. Rows of view type 1
 * are ReleaseHeader rows that show a version and a date; every other row is a ReleaseInfo that
 * shows its changes as bullet lines. A failed fetch updates the list's visibility and hands the
 * error to the fragment's server error handler.
 */
package changelog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.history.ChangesHistoryFragment;
import com.jaltetec.didgah.inventory.R;

import java.util.TimeZone;

import async.OperationException;
import com.jaltetec.didgah.customrecyclerview.ItemState;
import com.jaltetec.didgah.customrecyclerview.ListItem;
import date.format.CalendarType;
import date.format.DateFormatter;
import date.format.DateRangeException;
import date.format.GregorianDateFormatter;
import date.format.JalaliDateFormatter;
import update.DialogState;
import update.ReleaseInfo;

/**
 * Rows of the changes history (a header with version and date over each release's changes), and
 * the receiver of the fetched update that fills them.
 */
public class ContextHolder implements ItemState, DialogState.UpdateCallback {

    public final ChangesHistoryFragment fragment;

    public ContextHolder(ChangesHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is what ReleaseHeader.getViewType returns; every other type gets the change-list
        // layout.
        int layout = viewType == 1 ? R.layout.list_item_release_header : R.layout.list_item_release;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough. Binding
        // looks up its views by id each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, ListItem item, int position) {
        // Any row that is not a ReleaseHeader is cast to ReleaseInfo, so the list must hold only
        // these two kinds of rows.
        if (item instanceof ReleaseHeader) {
            ReleaseInfo release = ((ReleaseHeader) item).release;
            ((TextView) holder.itemView.findViewById(R.id.list_item_release_header__text_view_title)).setText(fragment.getString(
                    release.isNewer ? R.string.list_item_release_header__title_new : R.string.list_item_release_header__title,
                    release.versionNumber));
            ((TextView) holder.itemView.findViewById(R.id.list_item_release_header__text_view_date)).setText(formatDate(release.releaseTime));
        } else {
            StringBuilder changes = new StringBuilder();
            ReleaseInfo release = (ReleaseInfo) item;
            if (release.changeSet != null) {
                for (String change : release.changeSet) {
                    // A newline goes only between entries. For example, changes ["A", "B"] give "•
                    // A" and "• B" on two lines, and a null changeSet leaves the text empty.
                    changes.append(changes.length() == 0 ? "" : "\n").append("\u2022 ").append(change);
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.list_item_release__text_view_changes)).setText(changes);
        }
    }

    /**
     * The date in the calendar the user chose (Jalali unless Gregorian), empty when unknown.
     */
    private String formatDate(long time) {
        // A negative time gives an empty date, and so does a time the formatter rejects with
        // DateRangeException.
        if (time < 0) {
            return "";
        }
        // Any calendar type other than GREGORIAN, null included, uses the Jalali formatter.
        DateFormatter formatter = fragment.calendarType == CalendarType.GREGORIAN
                ? GregorianDateFormatter.instance : JalaliDateFormatter.instance;
        try {
            return formatter.format(time, TimeZone.getDefault());
        } catch (DateRangeException e) {
            return "";
        }
    }

    @Override
    public void onAppUpdateReceived(int requestCode, DialogState state) {
        // The state is stored before populateList runs, so the rebuilt list reads the new release
        // data.
        fragment.appUpdate = state;
        fragment.populateList();
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        fragment.recyclerView.updateViewVisibility();
        fragment.serverErrorHandler.handle(fragment.getActivity(), exception, "ChangesHistoryFragment$ContextHolder.onExceptionOccurred()");
    }
}
