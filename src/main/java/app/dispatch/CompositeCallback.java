/*
 * Bundles four unrelated callbacks in one class, with mode choosing the behaviour where it
 * matters: window insets become start, end and bottom padding, and a splash screen stays up only
 * in mode 9. Absolute corner sizes get clamped and operation errors are ignored. The corner and
 * error callbacks behave the same for every mode.
 */
package app.dispatch;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import async.ErrorListener;
import async.OperationException;

public final class CompositeCallback
        implements OnApplyWindowInsetsListener, SplashScreen.KeepOnScreenCondition,
        ShapeAppearanceModel.CornerSizeUnaryOperator, ErrorListener {

    public final int mode;

    public CompositeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (mode == 0) {
            // Mode 0 and every other mode differ only in the inset type mask they pass (7 versus
            // 143); top padding is zeroed in both.
            Insets bars = insets.getInsets(7);
            v.setPaddingRelative(bars.left, 0, bars.right, bars.bottom);
        } else {
            Insets bars = insets.getInsets(143);
            v.setPaddingRelative(bars.left, 0, bars.right, bars.bottom);
        }
        // The insets are returned unchanged, so they still reach child views.
        return insets;
    }

    @Override
    public void onExceptionOccurred(int reserved, OperationException unused) {
    }

    @Override
    public CornerSize apply(CornerSize config) {
        if (!(config instanceof AbsoluteCornerSize)) {
            return config;
        }
        return new ClampedCornerSize(((AbsoluteCornerSize) config).getCornerSize());
    }

    @Override
    public boolean shouldKeepOnScreen() {
        switch (mode) {
            case 9: {
                return true;
            }
            default:
                return false;
        }
    }
}
