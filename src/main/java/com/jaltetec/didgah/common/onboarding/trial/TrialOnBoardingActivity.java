/*
 * Hosts the trial onboarding screen, which reports that it needs no login, and on first creation
 * places a TrialOnBoardingFragment in its container. Only the key_from_settings flag is copied
 * from the launching intent into fresh fragment arguments, unlike OnBoardingActivity, which
 * forwards all extras.
 */
package com.jaltetec.didgah.common.onboarding.trial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.ui.BaseActivity;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;

import views.HandlerFactory;

public class TrialOnBoardingActivity extends BaseActivity {

    @Override
    public final boolean requiresLogin() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout and make sure the fragment container is present.
        View view = getLayoutInflater().inflate(LayoutIds.activity_trial_onboarding, null, false);
        int fragmentContainerId = IdResources.activity_trial_on_boarding__fragment_container;
        // Fails fast with the container's resource name if it is absent, since the transaction
        // below targets that id.
        if ((FrameLayout) HandlerFactory.findChildViewById(fragmentContainerId, view) == null) {
            String resourceName = view.getResources().getResourceName(fragmentContainerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) view);

        // On restore the fragment manager brings back the fragment and its arguments, so it is
        // added only once.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            // An absent extra counts as false, which makes the fragment register its back-press
            // callback.
            final boolean fromSettings = intent.getBooleanExtra("key_from_settings", false);
            final Fragment fragment = new TrialOnBoardingFragment();

            final Bundle arguments = new Bundle();
            arguments.putBoolean("key_from_settings", fromSettings);
            fragment.setArguments(arguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(
                    IdResources.activity_trial_on_boarding__fragment_container, fragment, "tag_trial_on_boarding_fragment");
            transaction.commit();
        }
    }
}
