/*
 * Builds a CKEditorViewModel from the activity's Application and the draft id whatever kind or
 * class is asked for; its constructor starts the draft load.
 */
package requests;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import editor.CKEditorViewModel;

/**
 * Builds the view model of a draft editor (kind 8: CKEditorViewModel) for the given draft.
 */
public final class DraftRequestParams implements ViewModelProvider.Factory {

    public final int kind;
    public final FragmentActivity activity;
    public final String draftId;

    public DraftRequestParams(int kind, FragmentActivity activity, String draftId) {
        this.kind = kind;
        this.activity = activity;
        this.draftId = draftId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // T is erased, so this cast is not checked at this point.
        return (T) new CKEditorViewModel(activity.getApplication(), draftId);
    }
}
