package changelog;

import com.jaltetec.didgah.customrecyclerview.ListItem;

import update.ReleaseInfo;

/**
 * The sticky row above a release's changes: its version and release date.
 */
public class ReleaseHeader implements ListItem {

    public ReleaseInfo release;

    @Override
    public int getViewType() {
        // Must equal the value onCreateItemViewHolder tests to choose the header layout.
        return 1;
    }
}
