package app.dispatch;

/**
 * Handler a CustomEditText can be given for its speech-to-text button; it declares nothing.
 */
public interface CustomEditTextHandler {
}
