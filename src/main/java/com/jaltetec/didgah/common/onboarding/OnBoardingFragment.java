/*
 * Shows the onboarding item list: onCreateView inflates the data-bound layout and reads the
 * serialized item list from the arguments, then onViewCreated fills the header with the app name,
 * binds the items to a vertical list through OnBoardingItemAdapter and wires the continue button
 * to a ClickDispatchListener. The arguments come from the hosting activity's intent extras.
 */
package com.jaltetec.didgah.common.onboarding;

import app.dispatch.ClickDispatchListener;
import app.dispatch.OnBoardingItemAdapter;
import app.databinding.OnBoardingFragmentBindingBase;
import app.ui.UiUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltetec.didgah.common.ui.BaseFragment;

import java.util.List;

import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

public class OnBoardingFragment extends BaseFragment {

    public OnBoardingFragmentBindingBase binding;
    public List items;

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        this.binding
                = DataBindingUtil.inflate(inflater, LayoutIds.fragment_on_boarding, container, false);

        // Without arguments items stays null, and the list is left unset in onViewCreated.
        if (getArguments() != null) {
            this.items = (List) getArguments().getSerializable("key_on_boarding_items");
        }

        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.getActivity() != null) {
            //Title
            this.binding.titleLabel.setText(
                    this.getString(StringResources.fragment_on_boarding__header, getArguments() != null ? getArguments().getString("key_app_name", "") : ""));
        }
        // A null or empty item list leaves the recycler view with no layout manager or adapter.
        if (this.getActivity() != null && !UiUtils.isNullOrEmpty(this.items)) {
            this.binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            this.binding.itemsRecyclerView.setAdapter(new OnBoardingItemAdapter(this.items));
        }
        if (this.getActivity() == null) {
            return;
        }
        this.binding.buttonContinue.setOnClickListener(new ClickDispatchListener(2, this));
    }
}
