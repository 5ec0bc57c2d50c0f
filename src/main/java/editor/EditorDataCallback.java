package editor;

import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

/**
 * Keeps the editor's current text (and the menu switch) in the view model when the fragment's
 * state is saved, so a re-created fragment shows it again.
 */
public final class EditorDataCallback implements ValueCallback<String> {

    public final CKEditorFragment fragment;

    public EditorDataCallback(CKEditorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * value is the script's result as JSON: here a quoted string.
     */
    @Override
    public void onReceiveValue(String value) {
        // Gson unquotes the JSON string; the JSON literal null gives null.
        String data = value == null ? null : new Gson().fromJson(value, String.class);
        // Nothing is kept when the script returned nothing or the fragment has no view model.
        if (data == null || fragment.viewModel == null) {
            return;
        }
        CKEditorEvent event = new CKEditorEvent();
        event.content = data;
        // Kept with the text so the re-created editor restores the switch as well.
        event.changed = fragment.binding.actionModeSwitch.isChecked();
        fragment.viewModel.result.setValue(event);
    }
}
