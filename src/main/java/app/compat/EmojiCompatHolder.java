/*
 * Lazily builds a single o_2 on first call from the application context, or from the given context
 * when that is null, locking the shared instance so concurrent first calls create just one; later
 * calls return it and ignore their context.
 */
package app.compat;

import android.content.Context;

import androidx.emoji2.text.o_2;

public final class EmojiCompatHolder {
    public static final EmojiCompatHolder instance = new EmojiCompatHolder();
    public o_2 emojiCompat = null;

    public static o_2 getEmojiCompat(Context context) {
        synchronized (instance) {
            if (instance.emojiCompat == null) {
                final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instance.emojiCompat = new o_2(appContext, 2);
            }

            return instance.emojiCompat;
        }
    }

}
