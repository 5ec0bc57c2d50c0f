package adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * The text setter the generated bindings use: the view is only touched when the text changes.
 */
public class BindingAdapters {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // The same instance, or null replacing empty text, needs no update.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared with equals; other text is compared by characters only.
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
