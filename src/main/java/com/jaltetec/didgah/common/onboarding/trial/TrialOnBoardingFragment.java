/*
 * Trial onboarding screen: onCreateView looks up five views by id and builds the binding by hand,
 * then onViewCreated loads feature items from the TrialOnBoardingItems.json asset, reads the
 * trial-registered flag from client_config preferences and the subscription type from the
 * application, and fills a five-column feature grid. The description and register button appear
 * only for the BASE subscription. Close and register clicks go to ClickListener with codes 0 and
 * 1, and unless the screen was opened from settings a ListenerRegistry with code 3 is added as a
 * back-press callback; navigateToSelectInitialData leaves for SelectInitialDataActivity.
 */
package com.jaltetec.didgah.common.onboarding.trial;

import app.dispatch.ListenerRegistry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemLoader;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

import app.account.SubscriptionType;

import databinding.FragmentTrialOnBoardingBinding;

import features.ClickListener;
import features.FeatureAdapter;

import views.HandlerFactory;

public class TrialOnBoardingFragment extends BaseFragment {

    /**
     * Set in onCreateView, so onViewCreated depends on it having run first.
     */
    public FragmentTrialOnBoardingBinding binding;
    /**
     * Null when the asset could not be read.
     */
    public ArrayList items;
    public boolean isRegistered;
    public boolean fromSettings;
    /**
     * Taken from BaseApplication.currentPage; only BASE shows the description and register button.
     */
    public SubscriptionType subscriptionType;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                LayoutIds.fragment_trial_on_boarding, container, false);
        // id holds the last id looked up, so the exception names the first missing view; with the
        // footer absent, it reports the footer's resource name.
        int id = IdResources.fragment_trial_on_boarding__button_close;
        AppCompatImageButton buttonClose = (AppCompatImageButton) HandlerFactory.findChildViewById(id, view);
        if (buttonClose != null) {
            id = IdResources.fragment_trial_on_boarding__button_register_trial;
            MaterialButton buttonRegisterTrial = (MaterialButton) HandlerFactory.findChildViewById(id, view);
            if (buttonRegisterTrial != null) {
                id = IdResources.fragment_trial_on_boarding__footer;
                LinearLayout footer = (LinearLayout) HandlerFactory.findChildViewById(id, view);
                if (footer != null) {
                    id = IdResources.fragment_trial_on_boarding__recycler_view_features;
                    RecyclerView recyclerViewFeatures = (RecyclerView) HandlerFactory.findChildViewById(id, view);
                    if (recyclerViewFeatures != null) {
                        id = IdResources.fragment_trial_on_boarding__text_view_description;
                        ContentTextView textViewDescription = (ContentTextView) HandlerFactory.findChildViewById(id, view);
                        if (textViewDescription != null) {
                            // The binding is built only once all five views were found.
                            binding = new FragmentTrialOnBoardingBinding((ConstraintLayout) view, buttonClose, buttonRegisterTrial, recyclerViewFeatures, textViewDescription);
                            return view;
                        }
                    }
                }
            }
        }
        // Reached when any of the five lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // May be null on an I/O failure, and is handed to FeatureAdapter as is.
        this.items = OnBoardingItemLoader.loadItems(requireActivity(), "TrialOnBoardingItems.json");
        // The trial registration flag is kept in the client config preferences.
        Context context = requireActivity();
        // Defaults to false when key_trial_registered has never been written to the client_config
        // preferences.
        this.isRegistered = context == null ? false
                : (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences("client_config", 0)).getBoolean("key_trial_registered", false);
        this.subscriptionType = ((BaseApplication) requireActivity().getApplication()).currentPage;

        if (getArguments() != null) {
            // Without arguments fromSettings keeps its default false, so the back-press callback
            // is registered.
            this.fromSettings = getArguments().getBoolean("key_from_settings", false);
        }

        final Activity activity = this.getActivity();

        if (this.getActivity() != null) {
            binding.buttonClose.setOnClickListener(new ClickListener(this, 0));
        }
        if (this.getActivity() != null) {
            // The grid has five columns; FeatureAdapter.SpanSizeLookup decides how many of them
            // each item spans.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            layoutManager.setSpanSizeLookup(new FeatureAdapter.SpanSizeLookup());
            binding.recyclerViewFeatures.setLayoutManager(layoutManager);
            binding.recyclerViewFeatures.setAdapter(new FeatureAdapter(this.getActivity(), this.items));
        }

        if (this.subscriptionType == SubscriptionType.BASE) {
            binding.textViewDescription.setVisibility(View.VISIBLE);
            // Registered and unregistered users get different description strings.
            binding.textViewDescription.setText(isRegistered ? StringResources.fragment_trial_on_boarding__description_trial_registered : StringResources.fragment_trial_on_boarding__description_trial_not_registered);
        } else {
            binding.textViewDescription.setVisibility(View.GONE);
        }

        // Register trial button is only shown on the Base package.
        if (this.subscriptionType == SubscriptionType.BASE) {
            binding.buttonRegisterTrial.setVisibility(View.VISIBLE);
            binding.buttonRegisterTrial.setOnClickListener(new ClickListener(this, 1));
        } else {
            binding.buttonRegisterTrial.setVisibility(View.GONE);
        }

        // When opened from settings no callback is added, so back uses the activity's normal
        // handling.
        if (!this.fromSettings) {
            OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
            ListenerRegistry listenerRegistry = new ListenerRegistry(this, 3);
            dispatcher.addCallback(listenerRegistry);
        }
    }

    /**
     * Does nothing once detached; otherwise starts SelectInitialDataActivity and finishes the host
     * so back does not return here.
     */
    public final void navigateToSelectInitialData() {
        if (this.getActivity() == null) {
            return;
        }

        ((BaseApplication) this.getActivity().getApplication()).getClass();
        this.startActivity(new Intent(this.getActivity(), SelectInitialDataActivity.class));
        this.getActivity().finish();
    }
}
