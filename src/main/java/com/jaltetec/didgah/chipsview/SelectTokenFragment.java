/*
 * Runs a token picker that splits the supplied ChipItems into group tokens and single tokens. Each
 * set appears on its own RecyclerView page inside a tabbed ViewPager, with a search box.
 * onCreateView inflates both pages and the container. onViewCreated then reads the arguments,
 * builds both wrapper lists, wires the tabs and pager, and calls setupList for each mode before
 * updateEmptyState sets the first visibility. The shared adapterObserver keeps the empty-text
 * views in step afterwards, and confirmSelection merges both adapters' selections into the
 * activity result and finishes the activity.
 */
package com.jaltetec.didgah.chipsview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ui.callbacks.MultiDelegate;
import res.BoolResources;
import res.IdResources;
import res.StringResources;
import ui.dimens.DimenIds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectTokenFragment extends Fragment {

    /**
     * Taken from the token_limit argument in single mode, otherwise -1. A value of 1 hides the
     * checkboxes, the done item and the divider inset.
     */
    public int tokenLimit;
    public int viewId;
    public ArrayList<ChipItem> allTokens;

    public ArrayList<SelectedItemWrapper> singleTokens;
    public ArrayList<SelectedItemWrapper> groupTokens;

    public SelectTokenAdapter singleAdapter;
    public SelectTokenAdapter groupAdapter;

    public String singleTabTitle;
    public String groupTabTitle;

    /**
     * Pager positions of the two pages. They depend on layout direction and mode; see
     * onViewCreated.
     */
    public int singleTabIndex;
    public int groupTabIndex;

    /**
     * Read only when the menu is built, to enable the done item.
     */
    public int selectedCount;

    public int selectedTabIndex;

    public ViewPager viewPager;
    public SearchView searchView;
    public SelectMode selectMode;

    public View singleView;
    public View groupView;

    public RecyclerView singleList;
    public TextView singleEmptyText;

    public RecyclerView groupList;
    public TextView groupEmptyText;

    public CardView searchViewContainer;

    /**
     * One observer is registered on both adapters, and it refreshes both lists whichever adapter
     * changed.
     */
    public final AdapterObserver adapterObserver = new AdapterObserver(0, this);

    public final void updateEmptyState() {

        // A list without an adapter counts as non-empty, so the list stays visible and its empty
        // text stays hidden. INVISIBLE rather than GONE keeps the hidden view's layout space.
        boolean isSingleListEmpty = singleList.getAdapter() != null && singleList.getAdapter().getItemCount() == 0;

        singleList.setVisibility(isSingleListEmpty ? View.INVISIBLE : View.VISIBLE);
        singleEmptyText.setVisibility(isSingleListEmpty ? View.VISIBLE : View.INVISIBLE);

        boolean isGroupListEmpty = groupList.getAdapter() != null && groupList.getAdapter().getItemCount() == 0;

        groupList.setVisibility(isGroupListEmpty ? View.INVISIBLE : View.VISIBLE);
        groupEmptyText.setVisibility(isGroupListEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    public final InsetDrawable createDivider() {
        // Returns null when the fragment is detached; callers then keep the default divider
        // drawable.
        if (getActivity() == null)
            return null;

        Activity activity = this.getActivity();
        int[] attrs = new int[]{android.R.attr.listDivider};

        TypedArray ta = activity.obtainStyledAttributes(attrs);
        Drawable divider = ta.getDrawable(0);

        // The inset goes on the start side. With a 16px margin, LTR gives insets (16, 0, 0, 0) and
        // RTL gives (0, 0, 16, 0).
        int insetLeft = getResources().getDimensionPixelSize(DimenIds.list_item_multi_select_token_divider_margin_margin);
        boolean isRtl = getResources().getBoolean(BoolResources.locale_is_rtl);
        InsetDrawable insetDivider = new InsetDrawable(divider, isRtl ? 0 : insetLeft, 0, isRtl ? insetLeft : 0, 0);

        // Recycled only after getDrawable, because a recycled TypedArray can't be read.
        ta.recycle();

        return insetDivider;
    }

    public final void hideKeyboard(View view) {
        // With no view given, falls back to the activity's focused view. If neither exists,
        // nothing happens.
        if (view == null && getActivity() != null)
            view = getActivity().getCurrentFocus();

        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public final void confirmSelection() {
        if (getActivity() == null)
            return;

        hideKeyboard(null);

        // get selected tokens
        ArrayList<ChipItem> modelsFromGroup = groupAdapter.getSelectedTokens();
        // Both adapters exist by this point, because onViewCreated sets up both lists whatever the
        // mode.
        ArrayList<ChipItem> modelsFromSingle = singleAdapter.getSelectedTokens();

        // The set drops tokens that appear in both selections, and the list order follows HashSet
        // iteration.
        Set<ChipItem> result = new HashSet<>(modelsFromGroup);
        result.addAll(modelsFromSingle);


        Intent returnIntent = new Intent();

        ArrayList selectedTokens = new ArrayList<ChipItem>(result);

        // The list goes in as a Serializable extra, so ChipItem must be serializable for the
        // intent to be delivered.
        returnIntent.putExtra("selected_tokens", selectedTokens);
        returnIntent.putExtra("view_id", viewId);

        // The result is set before finish so that the caller receives it.
        getActivity().setResult(Activity.RESULT_OK, returnIntent);

        getActivity().finish();
    }

    public final void setupList(SelectMode selectMode) {
        if (getActivity() == null)
            return;

        if (selectMode == SelectMode.SINGLE) {
            // Adapters are created once and kept when the view is recreated, because the instance
            // is retained. Each new RecyclerView gets the existing adapter with its selection.
            if (singleAdapter == null) {
                // hideSelection is true only when exactly one token may be picked.
                singleAdapter = new SelectTokenAdapter(getActivity(), singleTokens,
                        false, tokenLimit == 1);

                // Registered only when the adapter is created, so the observer is never added
                // twice to the same adapter.
                singleAdapter.registerAdapterDataObserver(adapterObserver);

                singleAdapter.owner = this;
            }

            singleList.setAdapter(singleAdapter);

            singleList.setLayoutManager(new LinearLayoutManager(getActivity()));

            DividerItemDecoration verticalDivider =
                    new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

            // In one-token mode the divider keeps its default drawable, without the inset.
            if (tokenLimit != 1) {
                InsetDrawable insetDivider = createDivider();
                if (insetDivider != null)
                    verticalDivider.setDrawable(insetDivider);
            }

            singleList.addItemDecoration(verticalDivider);

        } else if (selectMode == SelectMode.GROUP) {
            if (groupAdapter == null) {
                // The group list always shows selection and uses the group and member row types.
                groupAdapter = new SelectTokenAdapter(getActivity(), groupTokens,
                        true, false);

                groupAdapter.registerAdapterDataObserver(adapterObserver);

                groupAdapter.owner = this;
            }

            groupList.setLayoutManager(new LinearLayoutManager(getActivity()));

            groupList.setAdapter(groupAdapter);

            DividerItemDecoration verticalDivider =
                    new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            InsetDrawable insetDivider = createDivider();

            if (insetDivider != null)
                verticalDivider.setDrawable(insetDivider);

            groupList.addItemDecoration(verticalDivider);
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps fields such as the adapters and token lists across
        // configuration changes while the views are rebuilt.
        setRetainInstance(true);

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.multi_select_token_menu, menu);
        MenuItem doneMenuItem = menu.findItem(IdResources.menu_fragment_multi_select_token__item_done);
        // Done is hidden when only one token may be picked, and disabled until something is
        // selected.
        doneMenuItem.setVisible(tokenLimit != 1);
        doneMenuItem.setEnabled(selectedCount != 0);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdResources.menu_fragment_multi_select_token__item_done) {
            confirmSelection();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both pages come from the same layout and are not attached here; the pager adds them
        // through instantiateItem.
        singleView = inflater.inflate(LayoutIds.fragment_select_token, container, false);
        groupView = inflater.inflate(LayoutIds.fragment_select_token, container, false);

        return inflater.inflate(LayoutIds.fragment_select_token_container, container, false);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onViewCreated as the initial pager page.
        outState.putInt("key_Selected_tab_position", viewPager.getCurrentItem());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            viewId = getArguments().getInt("view_id");
            singleTabTitle = getArguments().getString("single_tab_title");
            groupTabTitle = getArguments().getString("group_tab_title");
            selectMode = (SelectMode) getArguments().getSerializable("select_mode");
            // In group mode the limit is forced to -1, and a missing argument also gives -1.
            tokenLimit = selectMode == SelectMode.SINGLE ? getArguments().getInt("token_limit", -1) : -1;

            List<ChipItem> tokens = (List<ChipItem>) getArguments().getSerializable("all_tokens");
            if (tokens != null) {
                // The tokens are copied into a new list. If the argument is null, allTokens keeps
                // its previous value.
                allTokens = new ArrayList<>(tokens);
            }

            SelectTokenActivity.selectedTokens = null;

            // Each token goes to exactly one list by isGroup, wrapped in a new
            // SelectedItemWrapper.
            singleTokens = new ArrayList<>();
            groupTokens = new ArrayList<>();
            if (allTokens != null) for (ChipItem token : allTokens) {
                if (token.isGroup()) {
                    groupTokens.add(new SelectedItemWrapper(token));
                } else {
                    singleTokens.add(new SelectedItemWrapper(token));
                }
            }
        }

        // The single index is 1 only for RTL in group mode, and the group index is 0 in RTL,
        // otherwise 1. LTR gives single 0 and group 1; RTL group mode gives single 1 and group 0;
        // RTL single mode gives 0 for both, but the pager then has only one page.
        singleTabIndex = getResources().getBoolean(BoolResources.locale_is_rtl)
                && selectMode == SelectMode.GROUP ? 1 : 0;

        groupTabIndex = getResources().getBoolean(BoolResources.locale_is_rtl)
                ? 0 : 1;

        // Restores the tab saved by onSaveInstanceState, defaulting to the single tab.
        selectedTabIndex = savedInstanceState != null ?
                savedInstanceState.getInt("key_Selected_tab_position", singleTabIndex) :
                singleTabIndex;

        searchViewContainer = view.findViewById(IdResources.fragment_select_token_container__search_view_container);
        searchView = view.findViewById(IdResources.fragment_select_token_container__search_view);

        viewPager = view.findViewById(IdResources.fragment_select_token_container__view_pager);
        TabLayout tabLayout = view.findViewById(IdResources.fragment_select_token_container__tab_layout);

        // setupWithViewPager builds the tabs from the pager adapter's page titles once the adapter
        // is set below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(0, this));
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new SelectTokenPagerAdapter(this));
        viewPager.setCurrentItem(selectedTabIndex);

        // Single mode hides the tabs and turns off overscroll, since the pager has only one page.
        if (selectMode == SelectMode.SINGLE) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else if (selectMode == SelectMode.GROUP) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }

        // setup SearchView
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new MultiDelegate(13, this));

        // setup Single tab
        final CardView singleListContainer = singleView.findViewById(IdResources.fragment_select_token__list_container);
        singleList = singleView.findViewById(IdResources.fragment_select_token__list);
        singleEmptyText = singleView.findViewById(IdResources.fragment_select_token__empty_text_view);

        singleListContainer.requestLayout();

        // The list views must be assigned before setupList, which sets the adapters on them.
        setupList(SelectMode.SINGLE);

        // setup Group tab
        groupList = groupView.findViewById(IdResources.fragment_select_token__list);
        groupEmptyText = groupView.findViewById(IdResources.fragment_select_token__empty_text_view);

        setupList(SelectMode.GROUP);

        // An empty list gets its message, and the keyboard is hidden when that list's tab is the
        // current one.
        if (singleTokens.isEmpty()) {
            singleEmptyText.setText(StringResources.fragment_select_token__list_empty_message);
            if (selectedTabIndex == singleTabIndex)
                hideKeyboard(view);
        }

        if (groupTokens.isEmpty()) {
            groupEmptyText.setText(StringResources.fragment_select_token__list_empty_message);
            if (selectMode == SelectMode.GROUP && selectedTabIndex == groupTabIndex)
                hideKeyboard(view);
        }

        // Sets the initial visibility, since the observer reacts only to later adapter changes.
        updateEmptyState();
    }
}
