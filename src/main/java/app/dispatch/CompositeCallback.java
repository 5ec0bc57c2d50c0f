package app.dispatch;

import android.view.View;

import androidx.transition.Transition;

import com.jaltetec.didgah.chipsview.SelectTokenActivity;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.inventory.SplashActivity;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.List;
import java.util.Set;

import app.components.ComponentFactory;
import app.components.LazyValue;
import app.concurrent.DefaultExecutor;
import app.graphics.InsetValues;
import app.shape.ClampedShapeSize;
import app.shape.FixedShapeSize;
import app.shape.ShapeSize;
import app.shape.ShapeSizeTransform;
import app.transition.TransitionListener;
import app.transition.TransitionNotifier;
import app.ui.callbacks.Callback;
import app.ui.callbacks.CallbackPublisher;
import app.ui.callbacks.MultiDelegate;
import app.view.InsetsListener;
import app.view.WindowInsetsData;

import async.ErrorListener;
import async.OperationException;

/**
 * One class serves several callback interfaces, and mode decides what each of its methods returns
 * or does.
 */
public final class CompositeCallback
        implements InsetsListener, ComponentFactory, com.google.android.material.textfield.x_2,
        ShapeSizeTransform, TransitionNotifier, ErrorListener {

    public final int mode;

    public CompositeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
        // Mode 0 pads with insets of type mask 7 and every other mode with mask 143; the top
        // padding is always zeroed.
        if (mode == 0) {
            int i = VoiceRecorderActivity.NO_VALUE;
            InsetValues c = insets.impl.getInsets(7);
            v.setPaddingRelative(c.left, 0, c.right, c.bottom);
        } else {
            List list = SelectTokenActivity.selectedTokens;
            InsetValues c = insets.impl.getInsets(143);
            v.setPaddingRelative(c.left, 0, c.right, c.bottom);
        }
        return insets;
    }

    @Override
    public void onExceptionOccurred(int reserved, OperationException unused) {
    }

    /**
     * Modes 16 to 19 map to start, end, cancel and pause; every other mode, including unrelated
     * ones, resumes.
     */
    @Override
    public void notifyListener(TransitionListener transaction, Transition transitionImpl) {
        switch (mode) {
            case 16: transaction.onTransitionStart(transitionImpl); break;
            case 17: transaction.onTransitionEnd(transitionImpl); break;
            case 18: transaction.onTransitionCancel(transitionImpl); break;
            case 19: transaction.onTransitionPause(); break;
            default: transaction.onTransitionResume(); break;
        }
    }

    @Override
    public Object create(androidx.emoji2.text.x_2 registrar2) {
        switch (mode) {
            case 1: {
                return FirebaseInstallationsRegistrar.a(registrar2);
            }
            // Double-checked lazy creation keeps a single MultiDelegate across threads.
            case 8: {
                Set callbacks = registrar2.r(Callback.class);
                MultiDelegate delegate = MultiDelegate.instance;
                if (delegate == null) {
                    synchronized (MultiDelegate.class) {
                        delegate = MultiDelegate.instance;
                        if (delegate == null) {
                            delegate = new MultiDelegate(0);
                            MultiDelegate.instance = delegate;
                        }
                    }
                }
                return new CallbackPublisher(callbacks, delegate);
            }
            case 25: {
                return ExecutorsRegistrar.a.get();
            }
            case 26: {
                return ExecutorsRegistrar.c.get();
            }
            case 27: {
                return ExecutorsRegistrar.b.get();
            }
            // Unlisted modes return the shared DefaultExecutor.
            default: {
                LazyValue executor = ExecutorsRegistrar.a;
                return DefaultExecutor.INSTANCE;
            }
        }
    }

    @Override
    public ShapeSize transform(ShapeSize config) {
        int i = MaskableFrameLayout.w;
        if (!(config instanceof FixedShapeSize)) {
            return config;
        }
        return new ClampedShapeSize(((FixedShapeSize) config).size);
    }

    /**
     * Only mode 9 returns true.
     */
    public boolean shouldSkipSplash() {
        switch (mode) {
            case 9: {
                int flags = SplashActivity.DEFAULT_VALUE;
                return true;
            }
            default:
                return false;
        }
    }
}
