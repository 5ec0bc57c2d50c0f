package editor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import solrabex.select.DataLoadTask;

/**
 * Loads a draft's HTML once and keeps it (and what the editor holds later) across re-creations.
 */
public class CKEditorViewModel extends AndroidViewModel {

    public final MutableLiveData<CKEditorEvent> result = new MutableLiveData<>();

    public CKEditorViewModel(Application application, String draftId) {
        super(application);
        // No fragment exists here; with viewModel set, failures go to result instead.
        ActionModeCallbackFactory source = new ActionModeCallbackFactory(1, null);
        source.viewModel = this;
        // Started in the constructor, so the draft loads once per view model, not once per
        // fragment re-creation.
        new DataLoadTask(application, draftId, source, 2).execute();
    }
}
