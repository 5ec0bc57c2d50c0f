/*
 * Hosts the onboarding screen in a coordinator layout and, on first creation, places an
 * OnBoardingFragment in the container, handing it the launching intent's extras as its arguments.
 * Pressing back pops the fragment back stack, starts SelectInitialDataActivity and finishes this
 * activity, so back moves on to initial data selection instead of returning to the previous
 * screen.
 */
package com.jaltetec.didgah.common.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;

import views.HandlerFactory;

public class OnBoardingActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();
        startActivity(new Intent(this, SelectInitialDataActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout and make sure the fragment container is present.
        View view = getLayoutInflater().inflate(LayoutIds.activity_onboarding, null, false);
        int fragmentContainerId = IdResources.activity_on_boarding__fragment_container;
        // Fails fast with the container's resource name if the layout lacks it, since the fragment
        // transaction below targets that id.
        if (HandlerFactory.findChildViewById(fragmentContainerId, view) == null) {
            String resourceName = view.getResources().getResourceName(fragmentContainerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) view);

        // After a configuration change the fragment manager restores the fragment itself; adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle arguments = intent.getExtras();

            Fragment fragment = new OnBoardingFragment();
            fragment.setArguments(arguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(IdResources.activity_on_boarding__fragment_container, fragment, "tag_on_boarding_fragment");
            transaction.commit();
        }
    }
}
