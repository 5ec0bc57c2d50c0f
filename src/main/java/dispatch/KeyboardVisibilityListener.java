package dispatch;

/**
 * Told when the soft keyboard opens or closes over a keyboard-listener layout.
 */
public interface KeyboardVisibilityListener {

    /**
     * visible is true when the keyboard has opened and false when it has closed.
     */
    void onKeyboardVisibilityChanged(boolean visible);
}
