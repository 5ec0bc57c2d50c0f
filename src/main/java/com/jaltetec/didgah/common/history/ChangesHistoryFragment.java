/*
 * Shows the release history taken from the app update state, which is passed in as an argument or
 * fetched when missing. The instance is retained, so its root view, update state and loaded flag
 * survive configuration changes. onViewCreated configures the list once. It then either populates
 * the list, starts a fetch, or just refreshes the rows when the calendar type has changed.
 * populateList turns each release into a header row followed by the release row, marks the data as
 * loaded and rebuilds the menu. The menu's new-version item shows only when the update state
 * reports a newer version.
 */
package com.jaltetec.didgah.common.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import update.DialogState;
import update.ReleaseInfo;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;

import com.jaltetec.didgah.customrecyclerview.ItemViewHolder;

import date.format.CalendarType;

import sticky.ListState;

import java.util.ArrayList;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import com.jaltetec.didgah.chipsview.MenuIds;

import changelog.ContextHolder;
import changelog.ReleaseHeader;

import cache.ClientCacheStore;

import app.errors.ServerErrorHandler;

public class ChangesHistoryFragment extends BaseFragment {

    public View rootView;
    public CustomRecyclerView recyclerView;
    public final ServerErrorHandler serverErrorHandler = new ServerErrorHandler();
    public boolean dataLoaded; // if data is previously loaded
    public DialogState appUpdate;
    /**
     * Two separate holders wrap this fragment: one listens to the list, and the other receives the
     * result of the update fetch.
     */
    public final ContextHolder recyclerListener = new ContextHolder(this);
    public final ContextHolder loaderCallback = new ContextHolder(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps appUpdate, dataLoaded and rootView across recreation, and the null
        // checks below depend on that.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view inflated by the retained instance instead of inflating a second one.
        if (rootView == null)
            rootView = inflater.inflate(LayoutIds.fragment_changes_history, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(IdResources.fragment_changes_history__custom_recycler_view_releases);
        // An update state kept from an earlier run takes priority over the arguments.
        if (this.appUpdate == null && this.getArguments() != null)
            this.appUpdate = (DialogState) this.getArguments().getSerializable("key_app_update");
        // A listener that is already set means the list was configured on a previous pass, so this
        // setup runs once per view.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            this.recyclerView.setCustomRecyclerViewListener(recyclerListener);
            final CustomRecyclerView customRecyclerView = this.recyclerView;
            final ItemViewHolder adapter = customRecyclerView.adapter;
            // Endless loading and swipe-to-refresh are turned off, so the list is filled only by
            // populateList.
            if (adapter != null)
                adapter.endlessEnabled = false;
            customRecyclerView.setSwipeToRefreshEnabled(false);
            // show only the empty view of the list
            final EmptyRecyclerView emptyRecyclerView = customRecyclerView.emptyRecyclerView;
            emptyRecyclerView.emptyView.setVisibility(View.VISIBLE);
            emptyRecyclerView.progressBar.setVisibility(View.INVISIBLE);
            // turn off the sticky header
            if (customRecyclerView.recyclerView.getLayoutManager() != null
                    && customRecyclerView.recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
                final ListState listState = ((StickyLayoutManager) customRecyclerView.recyclerView.getLayoutManager()).stickyHelper;
                if (listState != null) {
                    listState.enabled = false;
                    final View stickyView = listState.stickyView;
                    if (stickyView != null)
                        stickyView.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (this.getActivity() != null) {
            // Once the data is loaded, the rows are redrawn only when the stored calendar type
            // differs from the one last used.
            if (this.dataLoaded) {
                if (this.getActivity() != null) {
                    final CalendarType calendarType = ClientCacheStore.getCalendarType(this.getActivity());
                    if (this.calendarType != calendarType) {
                        this.calendarType = calendarType;
                        if (this.recyclerView.adapter != null)
                            this.recyclerView.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (this.appUpdate != null) {
                    this.populateList();
                } else if (this.getActivity() != null) {
                    // With no update state, it is fetched for request id 0 and delivered to
                    // loaderCallback.
                    DialogState.fetchAppUpdate(this.getActivity().getApplication(), this.loaderCallback, 0, true);
                }
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.fragment_changes_history, menu);

        final MenuItem menuItem = menu.findItem(IdResources.menu_fragment_changes_history__item_get_new_version);
        // Stays hidden until update state exists and reports a newer version. populateList
        // invalidates the menu so that this runs again.
        menuItem.setVisible(this.appUpdate != null && this.appUpdate.hasNewVersion);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdResources.menu_fragment_changes_history__item_get_new_version) {
            if (this.getActivity() != null) {
                if (this.appUpdate != null) {
                    ((BaseActivity) this.getActivity()).showAppUpdateDialog(this.appUpdate);
                }
            }

            // The click is consumed even when there is no update state to show.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void populateList() {
        if (this.getActivity() == null)
            return;

        final ArrayList<ReleaseInfo> releases;
        if (this.appUpdate != null)
            releases = this.appUpdate.releases;
        else
            releases = null;

        this.recyclerView.updateViewVisibility();
        // Stays null when there are no releases, and in that case null is what gets appended.
        ArrayList<Object> items = null;
        if (releases != null) {
            items = new ArrayList<>();
            // Each release yields two rows, so three releases give six items: header, release,
            // header, release, header, release.
            for (ReleaseInfo releaseInfo : releases) {
                // convert each release to header and releaseInfo
                final ReleaseHeader header = new ReleaseHeader();
                header.release = releaseInfo;
                items.add(header);
                items.add(releaseInfo);
            }
        }
        this.recyclerView.appendItems(items);
        this.getActivity().invalidateOptionsMenu();
        // Setting the flag stops later view creations from fetching or populating again.
        this.dataLoaded = true;
    }
}
