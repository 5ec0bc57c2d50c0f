/*
 * Hosts the voice recorder screen: a toolbar whose up button shows a close icon, a fixed title,
 * and a VoiceRecorderFragment placed in the container under the tag "tag_fragment_voice_recorder",
 * with window insets of the content view going to a custom listener.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.CompositeCallback;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import res.DrawableIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

public class VoiceRecorderActivity extends AppCompatActivity {

    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_voice_recorder);

        setSupportActionBar(findViewById(IdResources.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up button keeps android.R.id.home as its item id, and VoiceRecorderFragment
            // handles that id by closing through its own confirmation check.
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_page_close);
        }

        this.setTitle(StringResources.activity_voice_recorder__title);

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // replacing it again would discard the restored instance and its recording state.
        if (savedInstanceState == null) {

            VoiceRecorderFragment fragment = new VoiceRecorderFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(IdResources.activity_voice_recorder__frame_layout_container, fragment, "tag_fragment_voice_recorder");
            fragmentTransaction.commit();
        }

        // Registered on the content root, so this listener receives the insets in place of that
        // view's default handling.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new CompositeCallback(0));
    }

}
