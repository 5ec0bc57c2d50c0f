package update;

import java.io.Serializable;
import java.util.List;

import com.jaltetec.didgah.customrecyclerview.ListItem;

/**
 * One release of the app in the changes history: its version code, release time (-1 when
 * unknown), its changes in the app's language, and whether it is newer than the installed version.
 */
public class ReleaseInfo implements Serializable, ListItem {
    public int versionNumber;
    public long releaseTime;
    public List<String> changeSet;
    public boolean isNewer;

    /**
     * The release's changes, under its ReleaseHeader row.
     */
    @Override
    public int getViewType() {
        // Every release reports the same type, so the list needs one row layout for them.
        return 0;
    }
}
