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

import androidx.appcompat.app.t_2;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.c0_2;
import androidx.transition.Transition;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.google.firebase.FirebaseCommonRegistrar;

import foreground.ForegroundAction;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import result.Empty;

import platform.AppInfoHelper;
import platform.CancelListener;

import editorstate.EditorResult;

import futures.FutureCompleter;
import futures.FutureResolver;
import futures.PendingFuture;

import work.CompletionFlagTask;
import work.InlineExecutor;

import components.ComponentSpec;
import components.InstanceFactory;

import toggle.CheckedDispatchListener;

import app.api.Provider;

/**
 * The kind picks the branch. owner and extra are cast to the types that branch expects.
 */
public final class ForwardingCallback implements InstanceFactory, CancelListener, c0_2, FutureResolver {

    public final int kind;
    public final Object owner;
    public final Object extra;

    public ForwardingCallback(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void a(Object pendingDynamicLinkData) {
        CKEditorFragment fragment = (CKEditorFragment) owner;
        Bundle savedInstanceState = (Bundle) extra;
        EditorResult result = (EditorResult) pendingDynamicLinkData;
        // A null result is skipped completely, so the listeners below are not attached in that
        // case.
        if (result == null) {
            return;
        }
        if (result.exception != null) {
            fragment.lifecycleHelper.reportError(fragment.getActivity(), result.exception, "CKEditorFragment$CKEditorCallback.onExceptionOccurred:");
        } else if (result.data != null) {
            // When a saved instance state exists, the data is applied after 500 ms instead of at
            // once, likely so the restored web view is ready.
            new Handler(Looper.getMainLooper()).postDelayed(new t_2(18,
                    fragment, result), savedInstanceState == null ? 0 : 500);
        }
        ((CKEditorWebView) fragment.binding.webView).setShowActionModeMenu(result.showActionMode);
        ((SwitchCompat) fragment.binding.actionModeSwitch).setChecked(result.showActionMode);
        ((SwitchCompat) fragment.binding.actionModeSwitch).setOnCheckedChangeListener(new CheckedDispatchListener(1,
                fragment));
        ((AppCompatImageButton) fragment.binding.actionButton).setOnClickListener(new ClickDispatchListener(11, fragment));
    }

    @Override
    public Object create(androidx.emoji2.text.x_2 container) {
        switch (this.kind) {
            case 0:
                String gmpAppId = (String) owner;
                CompositeCallback callback = (CompositeCallback) extra;
                Context context = (Context) container.a(Context.class);
                // Stays empty when the information is missing or no branch matches.
                String versionName = "";
                switch (callback.mode) {
                    case 11:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            versionName = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 12:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // minSdkVersion is only read on API 24 and above. Below that the value
                        // stays empty.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            versionName = String.valueOf(AppInfoHelper.minSdkOf(applicationInfo2));
                        }
                        break;
                    case 13:
                        int sdk = Build.VERSION.SDK_INT;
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
                            versionName = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new VersionEntry(gmpAppId, versionName);
            default:
                String name = (String) owner;
                ComponentSpec callback2 = (ComponentSpec) extra;
                try {
                    // The trace section is closed in finally, so it stays balanced even when the
                    // factory throws.
                    Trace.beginSection(name);
                    return callback2.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public Object startWork(FutureCompleter request) {
        switch (this.kind) {
            case 4:
                Executor executor = (Executor) owner;
                ForegroundAction future = (ForegroundAction) extra;

                // The flag is shared between the cancellation listener and the task. The listener
                // is added inline, before the work is sent to the executor.
                AtomicBoolean mCompleted = new AtomicBoolean(false);
                CompletionFlagTask callback = new CompletionFlagTask(mCompleted, 0);
                InlineExecutor mWorkerContextExecutor = InlineExecutor.INSTANCE;
                PendingFuture dirtyCheck = request.future;
                if (dirtyCheck != null) {
                    dirtyCheck.addListener(callback, mWorkerContextExecutor);
                }
                executor.execute(new androidx.emoji2.text.m_2(mCompleted, request, future, 1));
                // This string is returned as the label of the pending work.
                return "setForegroundAsync";
            default:
                Executor tm = (Executor) owner;
                Provider callback_ = (Provider) extra;

                AtomicBoolean mCompleted2 = new AtomicBoolean(false);
                CompletionFlagTask callback2 = new CompletionFlagTask(mCompleted2, 1);
                InlineExecutor mWorkerContextExecutor2 = InlineExecutor.INSTANCE;
                PendingFuture dirtyCheck2 = request.future;
                if (dirtyCheck2 != null) {
                    dirtyCheck2.addListener(callback2, mWorkerContextExecutor2);
                }
                tm.execute(new androidx.emoji2.text.m_2(mCompleted2, request, callback_, 2));
                return Empty.VALUE;
        }
    }

    @Override
    public void onCancel() {
        Transition transition = (Transition) owner;
        androidx.fragment.app.d_2 listener = (androidx.fragment.app.d_2) extra;
        // The transition is acted on before the listener runs.
        transition.d();
        listener.run();
    }
}
