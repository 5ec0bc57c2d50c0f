/*
 * Fragment for recording audio: it holds the chronometer, the record button, a MediaRecorder and
 * the .aac file it writes to, and asks for confirmation before closing while hasUnsavedRecording
 * is true. The instance is retained across configuration changes, so its root view and bound views
 * are inflated and bound once and reused by later views. The toolbar's home item and the
 * confirmation dialog both go through handleClose, and a back-press callback is added each time a
 * view is created.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.ClickDispatchListener;
import app.dispatch.DialogClickDispatchListener;
import app.dispatch.ListenerRegistry;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.ui.UiUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import res.FontResources;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

public class VoiceRecorderFragment extends BaseFragment {

    public Chronometer recordingTimer;
    public ImageView recordButton;
    public MediaRecorder mediaRecorder;
    public File outputFile;
    public boolean hasUnsavedRecording = false;
    public View rootView;

    /**
     * Returns without creating a file while detached, leaving outputFile as it was.
     */
    public final void createOutputFile() throws IOException {

        if (getActivity() == null)
            return;

        // Names follow AAC_ plus yyyyMMdd_HHmmss plus an underscore, then digits added by
        // createTempFile and the .aac suffix; Locale.US keeps the digits ASCII.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String audioFileName = "AAC_" + timeStamp + "_";
        // If this is null, createTempFile falls back to the default temporary directory.
        File storageDir = getActivity().getExternalCacheDir();
        outputFile = File.createTempFile(
                audioFileName,  /* prefix */
                ".aac",         /* suffix */
                storageDir      /* directory */
        );
    }

    public final void handleClose() {

        if (getActivity() == null)
            return;

        // Finishing straight away happens only when nothing is unsaved; otherwise the dialog
        // decides.
        if (hasUnsavedRecording) {

            UiUtils.showConfirmDialog(
                    ((AppCompatActivity) getActivity()),
                    StringResources.fragment_voice_recorder__confirm_dialog_message,
                    new DialogClickDispatchListener(1, this)
            );
        } else {

            getActivity().finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Retaining the instance keeps the recorder, file and views through rotation instead of
        // creating them again.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated once; a retained instance hands back the same root view when its view is
        // created again.
        if (this.rootView == null)
            this.rootView = inflater.inflate(LayoutIds.fragment_voice_recorder, container, false);

        // Tied to the view lifecycle, so each callback is removed with its view and a new one is
        // added for the next view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new ListenerRegistry(this, 0));

        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Views are bound once per instance; a retained instance keeps them with its reused root
        // view, and an instance restored after the process died binds its new one.
        if (recordingTimer == null) {

            recordingTimer = rootView.findViewById(IdResources.fragment_voice_recorder__chronometer);
            recordButton = rootView.findViewById(IdResources.fragment_voice_recorder__button_record);
            if (getActivity() == null)
                return;

            if (getActivity() != null)
                recordingTimer.setTypeface(ResourcesCompat.getFont(getActivity(), FontResources.iran_sans_mobile_light));
            recordButton.setOnClickListener(new ClickDispatchListener(1, this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar close icon arrives as the home item, so it follows the same
        // unsaved-recording check as handleClose.
        if (item.getItemId() == android.R.id.home) {

            handleClose();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
