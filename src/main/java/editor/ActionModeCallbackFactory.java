package editor;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

import async.OperationException;
import callbacks.InventoryCallback;

/**
 * Told the result of saving the draft: once saved, the editor is closed; a failure is shown.
 */
public final class ActionModeCallbackFactory extends InventoryCallback {

    public final int kind;
    public final CKEditorFragment fragment;

    public ActionModeCallbackFactory(int kind, CKEditorFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onInserted(Boolean inserted) {
        if (Boolean.TRUE.equals(inserted) && fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        fragment.lifecycleHelper.handle(fragment.getActivity(), exception, "CKEditorFragment$SaveCallback.onExceptionOccurred():" + requestCode);
    }
}
