package editor;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

import async.OperationException;
import callbacks.InventoryCallback;

/**
 * Told the result of saving the draft: once saved, the editor is closed; a failure is shown. As the
 * source of a draft load (DataLoadTask) it holds the view model that receives the draft, or its
 * failure.
 */
public final class ActionModeCallbackFactory extends InventoryCallback {

    public final int kind;
    public final CKEditorFragment fragment;
    /**
     * Set only when this object is the source of a draft load; failures then go to the view model,
     * not the fragment.
     */
    public CKEditorViewModel viewModel;

    public ActionModeCallbackFactory(int kind, CKEditorFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onInserted(Boolean inserted) {
        // Only a true result closes the editor; false or null leaves it open, as does a detached
        // fragment.
        if (Boolean.TRUE.equals(inserted) && fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        // This path must come first: a draft load passes a null fragment.
        if (viewModel != null) {
            CKEditorEvent event = new CKEditorEvent();
            event.exception = exception;
            viewModel.result.setValue(event);
            return;
        }
        // A save failure is shown through the fragment's own error handler.
        fragment.serverErrorHandler.handle(fragment.getActivity(), exception, "CKEditorFragment$SaveCallback.onExceptionOccurred():" + requestCode);
    }
}
