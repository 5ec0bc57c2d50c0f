/*
 * Receives editor events for a CKEditorFragment and also builds Firebase components, reading owner
 * and extra differently in each role. As an Observer, onChanged treats owner as the fragment and
 * extra as its saved-state Bundle. It pushes loaded content into the web view, reports errors, and
 * wires the action-mode switch and the action button. As a ComponentFactory, kind 0 builds a
 * library-version component whose version string comes from the Context, chosen by the callback's
 * mode. Any other kind runs a wrapped Component's factory inside a named trace section.
 */
package app.ui.callbacks;

import app.dispatch.ClickDispatchListener;
import app.dispatch.CompositeCallback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.transition.Transition;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import editor.CKEditorEvent;

import org.json.JSONObject;

public final class ForwardingCallback implements ComponentFactory, Observer {

    /**
     * Chooses the branch in create; onChanged ignores it.
     */
    public final int kind;
    /**
     * Cast per role: the fragment in onChanged, the string handed to LibraryVersionComponent for
     * kind 0, or the trace section name for other kinds.
     */
    public final Object owner;
    /**
     * Cast per role: the saved-state Bundle (possibly null) in onChanged, a CompositeCallback for
     * kind 0, or the wrapped Component for other kinds.
     */
    public final Object extra;

    public ForwardingCallback(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object event) {
        CKEditorFragment fragment = (CKEditorFragment) owner;
        Bundle savedInstanceState = (Bundle) extra;
        CKEditorEvent result = (CKEditorEvent) event;
        // A null event returns before any view is touched, so the switch and button listeners stay
        // as they were.
        if (result == null) {
            return;
        }
        // An exception wins over content, but the switch and button setup below still runs for
        // error events.
        if (result.exception != null) {
            fragment.serverErrorHandler.handle(fragment.getActivity(), result.exception, "CKEditorFragment$CKEditorCallback.onExceptionOccurred:");
        } else if (result.content != null) {
            // JSONObject.quote turns the content into a JavaScript string literal, so a"b becomes
            // "a\"b". The call runs at once on a fresh fragment and after 500 ms when restoring
            // from saved state.
            new Handler(Looper.getMainLooper()).postDelayed(() -> ((CKEditorWebView) fragment.binding.webView).evaluateJavascript(
                    "editor.setData(" + JSONObject.quote(result.content) + ")", null), savedInstanceState == null ? 0 : 500);
        }
        ((CKEditorWebView) fragment.binding.webView).setShowActionModeMenu(result.changed);
        ((SwitchCompat) fragment.binding.actionModeSwitch).setChecked(result.changed);
        ((SwitchCompat) fragment.binding.actionModeSwitch).setOnCheckedChangeListener((button, isChecked) ->
                ((CKEditorWebView) fragment.binding.webView).setShowActionModeMenu(isChecked));
        ((AppCompatImageButton) fragment.binding.actionButton).setOnClickListener(new ClickDispatchListener(11, fragment));
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kind 0 computes a version string; every other kind only traces the wrapped factory.
        switch (this.kind) {
            case 0:
                String gmpAppId = (String) owner;
                CompositeCallback callback = (CompositeCallback) extra;
                Context context = container.get(Context.class);
                // Stays empty when the chosen branch finds nothing, for example when the package
                // manager reports no installer.
                String versionName = "";
                switch (callback.mode) {
                    // Mode 11 reports the target SDK, 12 the minimum SDK, 13 the device form
                    // factor, and any other mode the installer package.
                    case 11:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            versionName = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 12:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // keep the empty string.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            versionName = String.valueOf(applicationInfo2.minSdkVersion);
                        }
                        break;
                    case 13:
                        int sdk = Build.VERSION.SDK_INT;
                        // Features are tested in order and the first match wins; "embedded" is
                        // only checked on API 26 and later.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            versionName = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            versionName = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            versionName = "auto";
                        } else if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            versionName = "embedded";
                        }
                        break;
                    default:
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            // Spaces and slashes become underscores, so "a b/c" becomes "a_b_c".
                            versionName = installerPackageName.replace(' ', '_').replace('/', '_');
                        }
                        break;
                }
                // The component is built and its factory run at once against the same container.
                return LibraryVersionComponent.create(gmpAppId, versionName).getFactory().create(container);
            default:
                String name = (String) owner;
                Component component = (Component) extra;
                try {
                    // The finally block ends the section even if the factory throws, keeping begin
                    // and end paired on this thread.
                    Trace.beginSection(name);
                    return component.getFactory().create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
