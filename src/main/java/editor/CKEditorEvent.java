package editor;

import async.OperationException;

/**
 * Editor content loaded from the server, posted to CKEditorViewModel.result; changed marks
 * content that replaces what the editor shows.
 */
public class CKEditorEvent {
    public boolean changed;
    public String content;
    /**
     * Set when the load failed; content then stays null.
     */
    public OperationException exception;
}
