/*
 * Runs one of many unrelated deferred actions, chosen by the int kind given at construction, so a
 * single Runnable type can carry any of them to an executor, handler or view queue. The
 * constructors store up to two operands in primary and secondary, and run() casts them to the
 * types its branch expects. A wrong pairing of kind and operands fails with ClassCastException
 * only when the task runs. Branches cover task and listener completion, a single-worker serial
 * queue, work scheduling and constraint tracking, RecyclerView and activity-recreation callbacks,
 * coroutine batching, and many measurement-engine steps, including full engine startup in kind 21.
 * Many of the measurement branches first check that they are on the engine's worker thread, and
 * several take the lock of the object they change.
 */
package app.task;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;
import androidx.recyclerview.widget.s0_2;
import androidx.recyclerview.widget.x_2;

import app.adapters.ItemViewHolder;
import app.api.ApiConnection;
import app.api.ConnectionCallbackState;
import app.background.DelayedWorkScheduler;
import app.background.TimedPreferences;
import app.common.AccountAccessor;
import app.common.Checks;
import app.common.ThreadUtils;
import app.compat.AppCompatBase;
import app.compat.PackageWrappers;
import app.components.ComponentBase;
import app.concurrent.SerialQueueExecutor;
import app.concurrent.WorkerState;
import app.constraints.ConstraintsTracking;
import app.context.EmptyContext;
import app.coroutines.ContinuationHandle;
import app.coroutines.CoroutineJob;
import app.coroutines.EventLoopDispatcher;
import app.coroutines.ExceptionHandling;
import app.coroutines.TaskDispatcher;
import app.coroutines.handler.HandlerDispatcher;
import app.dispatch.ListenerRegistration;
import app.fonts.FontCallback;
import app.foreground.ForegroundDispatcher;
import app.function.ValueConsumer;
import app.lang.Equality;
import app.measurement.AdServicesHelper;
import app.measurement.AnalyticsController;
import app.measurement.AppIdentity;
import app.measurement.ConsentSettings;
import app.measurement.ConsentStatus;
import app.measurement.ConsentType;
import app.measurement.ConsentUploadTask;
import app.measurement.DeferredTask;
import app.measurement.DelayedTask;
import app.measurement.DeviceInfo;
import app.measurement.DmaConsentSettings;
import app.measurement.DmaUploadTask;
import app.measurement.EventDispatcher;
import app.measurement.FlagRegistry;
import app.measurement.InitParams;
import app.measurement.JobMonitor;
import app.measurement.LocalStorage;
import app.measurement.LogChannel;
import app.measurement.LongPreference;
import app.measurement.MeasurementConfig;
import app.measurement.MeasurementCore;
import app.measurement.MeasurementEngine;
import app.measurement.MeasurementHolder;
import app.measurement.MeasurementImpl;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementPreferences;
import app.measurement.MeasurementServiceApi;
import app.measurement.ReferrerRequest;
import app.measurement.ScreenInfo;
import app.measurement.ServiceHost;
import app.measurement.SessionManager;
import app.measurement.TcfListener;
import app.measurement.UserPropertySink;
import app.measurement.WorkerScheduler;
import app.model.WorkRequestSpec;
import app.playservices.ApiClient;
import app.receivers.ReceiverCompat;
import app.recreation.RecreationCallbacks;
import app.recreation.RecreationHelper;
import app.requests.DraftRequestParams;
import app.scheduling.BoundedDispatcher;
import app.shared.ResourceHolder;
import app.shared.StringPreference;
import app.tasks.FailureCallback;
import app.tasks.ListenerEntry;
import app.tasks.ListenerKey;
import app.tasks.ResultTask;
import app.text.AppLogger;
import app.ui.callbacks.MultiDelegate;
import app.ui.support.MultiTargetWrapper;
import app.work.HandlerFactory;
import app.work.WorkConstraints;
import app.work.WorkLogger;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.o8_2;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run() and toString(). Values 0 to 28 have their own cases in run().
     * Any other value, such as the 29 set by the screen constructor, falls through to the default
     * branch, which reports the current screen to the service.
     */
    public final int kind;
    /**
     * Not final because two branches reassign it. drainQueue stores the task it is currently
     * running here so toString can report it. Kind 14 swaps in the next batched task before
     * running it or handing itself back to the dispatcher.
     */
    public Object primary;
    /**
     * For most kinds this is the object that owns the state being changed or the lock being taken.
     * For kinds 13 and 16 it is instead the argument passed to the object held in primary.
     */
    public final Object secondary;

    /**
     * Stores the operands in the order given, unlike the four-argument constructor below, which
     * puts its first object in secondary. Callers must pair kind with operand types that match the
     * casts in run().
     */
    public TaskRunnable(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Notifies a failure listener while holding the listener entry's lock, so the call cannot
     * overlap with a removal of the same listener under that lock (kind 2). requireNonNull on the
     * task's exception checks that the task really failed; if the exception is null, it throws out
     * of run() and the listener is never called.
     */
    private void flushPending() {
        synchronized (((ListenerEntry) this.secondary).lock) {
            FailureCallback callback = (FailureCallback) ((ListenerEntry) this.secondary).listener;
            Checks.requireNonNull(((ResultTask) this.primary).getException());
            callback.onFailure();
        }
    }

    /**
     * Reads the completed task's result and then counts down the delegate's latch once, all under
     * the entry lock. Each call releases one count, so a waiter on a latch created with a count of
     * N needs N such runs. If getResult throws, the latch is not counted down.
     */
    private void signalDone() {
        synchronized (((ListenerEntry) this.secondary).lock) {
            MultiDelegate delegate = (MultiDelegate) ((ListenerEntry) this.secondary).listener;
            ((ResultTask) this.primary).getResult();
            ((CountDownLatch) delegate.latch).countDown();
        }
    }

    /**
     * Starts constraint tracking for the work id held in primary, but only if the processor still
     * reports that work as running and its constraints differ from WorkConstraints.NONE. A null
     * spec, meaning the work is no longer running, leaves everything unchanged.
     */
    private void cacheSession() {
        WorkRequestSpec spec = ((ForegroundDispatcher) this.secondary).workManager.processor.getRunningWorkSpec((String) this.primary);
        if (spec != null && !Equality.areEqual(WorkConstraints.NONE, spec.constraints)) {
            // Both maps are keyed by the same generational id and are written under the
            // dispatcher's lock. A reader holding that lock therefore sees each spec together with
            // its tracking job.
            synchronized (((ForegroundDispatcher) this.secondary).lock) {
                ((ForegroundDispatcher) this.secondary).workSpecsById.put(HandlerFactory.generationalId(spec), spec);
                ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.secondary;
                CoroutineJob job = ConstraintsTracking.listen(dispatcher.constraintsTracker, spec, (TaskDispatcher) dispatcher.taskExecutor.dispatcher, dispatcher);
                ((ForegroundDispatcher) this.secondary).trackedJobs.put(HandlerFactory.generationalId(spec), job);
            }
        }
    }

    /**
     * Runs the wrapped task and then, in a finally block, calls scheduleNext under the holder's
     * lock. The holder advances to its next task even when this one throws. The exception still
     * propagates to the caller after scheduleNext returns.
     */
    private void runAndRelease() {
        try {
            ((Runnable) this.secondary).run();
        } finally {
            synchronized (((ResourceHolder) this.primary).lock) {
                ((ResourceHolder) this.primary).scheduleNext();
            }
        }
    }

    /**
     * drainQueue already catches RuntimeExceptions for each task, so only an Error reaches this
     * catch. Setting the state back to IDLE under the queue lock stops drainQueue's RUNNING check
     * from turning away every later worker. The Error is rethrown unchanged.
     */
    private void runGuarded() {
        try {
            drainQueue();
        } catch (Error error) {
            synchronized (((SerialQueueExecutor) this.secondary).queue) {
                ((SerialQueueExecutor) this.secondary).workerState = WorkerState.IDLE;
            }
            throw error;
        }
    }

    /**
     * Applies a conditional property held in primary to the engine. When zzah.q.J() returns null,
     * the property is deleted; otherwise it is set. Both paths look up app metadata by zzah.o,
     * which must be non-null. If no metadata exists for that id, the property is dropped without
     * logging.
     */
    private void dispatchAppEvent() {
        MeasurementEngine engine = ((EventDispatcher) this.secondary).engine;
        // The engine must be running before its metadata tables are read.
        engine.ensureRunning();
        zzah zzah = (zzah) this.primary;
        if (zzah.q.J() == null) {
            engine.getClass();
            String str = zzah.o;
            Checks.requireNonNull(str);
            zzr metadata = engine.getAppMetadata(str);
            if (metadata == null) {
                return;
            }
            engine.deleteConditional(zzah, metadata);
            return;
        }
        engine.getClass();
        String str2 = zzah.o;
        Checks.requireNonNull(str2);
        zzr metadata2 = engine.getAppMetadata(str2);
        if (metadata2 != null) {
            engine.setConditional(zzah, metadata2);
        }
    }

    /**
     * Answers a session-id request through the receiver in primary. The stored id is returned only
     * if analytics-storage consent is granted, the session has not expired at the current
     * wall-clock time, and the stored value is nonzero. In every other case receiver.o(null) is
     * called instead.
     */
    private void fetchSessionId() {
        n0_2 receiver = (n0_2) this.primary;
        ComponentBase component = (AnalyticsController) this.secondary;
        MeasurementCore measurementCore = (MeasurementCore) component.owner;
        MeasurementCore measurementCore2 = (MeasurementCore) component.owner;
        SessionManager sessionManager = measurementCore.sessionManager;
        MeasurementCore.verifyService(sessionManager);
        MeasurementCore measurementCore3 = (MeasurementCore) sessionManager.owner;
        MeasurementPreferences preferences = measurementCore3.preferences;
        MeasurementCore.verifyStore(preferences);
        Long sessionId;
        // Without analytics-storage consent, the stored id is not read at all; only a warning is
        // logged before the null reply.
        if (!preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            MeasurementLogger measurementLogger = measurementCore3.logger;
            MeasurementCore.verifyComponent(measurementLogger);
            measurementLogger.warnings.message("Analytics storage consent denied; will not get session id");
            sessionId = null;
        } else {
            MeasurementCore.verifyStore(preferences);
            LongPreference sessionPref = preferences.sessionId;
            measurementCore3.clock.getClass();
            // A stored value of 0 means no id was ever saved. For example, an unexpired session
            // with a stored id of 0 still produces the null reply.
            if (!preferences.isSessionExpired(System.currentTimeMillis()) && sessionPref.get() != 0L) {
                sessionId = sessionPref.get();
            } else {
                sessionId = null;
            }
        }
        if (sessionId != null) {
            UserPropertySink utils = measurementCore2.utils;
            MeasurementCore.verifyStore(utils);
            utils.returnLong(receiver, sessionId);
            return;
        }
        try {
            // A RemoteException from the null reply is logged and swallowed, so a failed reply
            // never escapes run().
            receiver.o(null);
        } catch (RemoteException e) {
            MeasurementLogger measurementLogger = measurementCore2.logger;
            MeasurementCore.verifyComponent(measurementLogger);
            measurementLogger.errors.messageWithArg(e, "getSessionId failed with exception");
        }
    }

    /**
     * Stores proposed DMA consent only if its source may override the source of the settings
     * already saved, as decided by ConsentSettings.canOverride. After saving, an available service
     * gets a ConsentUploadTask. Otherwise a DmaUploadTask carrying freshly built app metadata is
     * queued, but only if the client can send directly. A proposal whose source is not allowed to
     * override is only logged at info level.
     */
    private void applyDmaConsent() {
        ComponentBase component = (AnalyticsController) this.secondary;
        MeasurementCore measurementCore2 = (MeasurementCore) component.owner;
        MeasurementPreferences preferences = measurementCore2.preferences;
        MeasurementLogger measurementLogger2 = measurementCore2.logger;
        MeasurementCore.verifyStore(preferences);
        preferences.ensureWorkerThread();
        preferences.ensureWorkerThread();
        // When nothing is stored, getString returns null and parse is given null. The resulting
        // stored source is what the proposal's source is compared against.
        DmaConsentSettings stored = DmaConsentSettings.parse(preferences.getPreferences().getString("dma_consent_settings", null));
        DmaConsentSettings proposed = (DmaConsentSettings) this.primary;
        int source = proposed.source;
        if (ConsentSettings.canOverride(source, stored.source)) {
            // apply() writes asynchronously, so the value is in the in-memory preferences before
            // the upload tasks below read it.
            SharedPreferences.Editor editor = preferences.getPreferences().edit();
            editor.putString("dma_consent_settings", proposed.serialized);
            editor.apply();
            MeasurementCore.verifyComponent(measurementLogger2);
            measurementLogger2.verbose.messageWithArg(proposed, "Setting DMA consent(FE)");
            MeasurementCore core = (MeasurementCore) component.owner;
            if (core.getServiceClient().isServiceAvailable()) {
                MeasurementImpl impl = core.getServiceClient();
                impl.ensureWorkerThread();
                impl.ensureStarted();
                impl.enqueue(new ConsentUploadTask(impl, 1));
                return;
            }
            // If the service is not available and the client cannot send directly, nothing is
            // queued and the new settings stay only in preferences.
            MeasurementImpl impl = core.getServiceClient();
            impl.ensureWorkerThread();
            impl.ensureStarted();
            if (impl.canSendDirectly()) {
                zzr metadata = impl.buildAppMetadata(false);
                impl.enqueue(new DmaUploadTask(impl, metadata));
            }
            return;
        }
        MeasurementCore.verifyComponent(measurementLogger2);
        measurementLogger2.info.messageWithArg(source, "Lower precedence consent source ignored, proposed source");
    }

    /**
     * Installs the event interceptor in primary on the analytics controller. Installing the same
     * instance again, or installing one when none is set, passes. Any different value while one is
     * already set fails checkState; this includes null, so an installed interceptor cannot be
     * cleared this way.
     */
    private void setEventInterceptor() {
        AnalyticsController analytics = ((AppMeasurementDynamiteService) this.secondary).f.analytics;
        MeasurementCore.verifyService(analytics);
        DraftRequestParams interceptor = (DraftRequestParams) this.primary;
        analytics.ensureWorkerThread();
        analytics.ensureStarted();
        DraftRequestParams current = analytics.eventInterceptor;
        if (interceptor != current) {
            Checks.checkState("EventInterceptor already set.", current == null);
        }
        analytics.eventInterceptor = interceptor;
    }

    /**
     * Queues trigger records from the list in secondary for registration. The worker-thread check
     * runs first; below API level 30 the method then returns without touching the list.
     */
    private void registerTriggers() {
        AnalyticsController analytics = (AnalyticsController) this.primary;
        analytics.ensureWorkerThread();
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        List list = (List) this.secondary;
        MeasurementPreferences preferences = ((MeasurementCore) analytics.owner).preferences;
        MeasurementCore.verifyStore(preferences);
        // Maps each trigger id (zzoh.q) to the timestamp saved for it. A trigger is queued when
        // its id is absent or when the saved time is lower than zzoh.p. For example, with 100
        // saved for id 5, a trigger with p equal to 100 is skipped and one with p equal to 101 is
        // queued.
        SparseArray sparseArray = preferences.getTriggerTimestamps();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            zzoh zzoh = (zzoh) iterator.next();
            int i = zzoh.q;
            // Skip triggers that were already registered at or after this timestamp
            if (!sparseArray.contains(i) || ((Long) sparseArray.get(i)).longValue() < zzoh.p) {
                analytics.getPendingTriggers().add(zzoh);
            }
        }
        // Runs even when nothing was added, so triggers queued earlier still get processed.
        analytics.processPendingTriggers();
    }

    /**
     * Always stores the new app id from secondary. Caches are reset only when a previous non-null
     * id differs from it. For example, null to x does not reset, x to y does, and x to x does not.
     */
    private void setAppId() {
        MeasurementCore measurementCore = (MeasurementCore) ((AnalyticsController) this.primary).owner;
        AppIdentity identity = measurementCore.getIdentity();
        boolean changed = true;
        String str = (String) this.secondary;
        String str2 = identity.currentAppId;
        if (str2 == null || str2.equals(str)) {
            changed = false;
        }
        identity.currentAppId = str;
        if (changed) {
            measurementCore.getIdentity().resetCaches();
        }
    }

    /**
     * Drains the executor's queue on the current thread, letting only one worker run at a time. On
     * the first pass, under the queue lock, it returns if another worker is already RUNNING.
     * Otherwise it counts the run in workerRunCount and marks itself RUNNING.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SerialQueueExecutor) this.secondary).queue) {
                    if (!started) {
                        SerialQueueExecutor executor = (SerialQueueExecutor) this.secondary;
                        if (executor.workerState == WorkerState.RUNNING) {
                            return;
                        }
                        executor.workerRunCount += 1L;
                        executor.workerState = WorkerState.RUNNING;
                        started = true;
                    }
                    // Each task is taken from the queue under the lock but run outside it, so
                    // other threads can add to the queue while a task runs. On an empty queue, the
                    // state goes back to IDLE inside the same lock, so the empty queue and the
                    // IDLE state are always seen together.
                    this.primary = (Runnable) ((SerialQueueExecutor) this.secondary).queue.poll();
                    if (this.primary == null) {
                        ((SerialQueueExecutor) this.secondary).workerState = WorkerState.IDLE;
                        return;
                    }
                }
                // Thread.interrupted() clears the interrupt flag before each task, so a task does
                // not see an interrupt aimed at the worker. Any interrupt seen is accumulated and
                // restored in the outer finally, once draining stops.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.primary).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop moves on to the next task. An
                    // Error is not caught here; it propagates to runGuarded, which resets the
                    // state to IDLE.
                    SerialQueueExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.primary), e);
                } finally {
                    // Clearing primary makes toString report the executor's state rather than a
                    // task that has already finished.
                    this.primary = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs the branch selected by kind. Each branch reads primary and secondary as the types it
     * expects and returns once its action is done. Kind 20 always ends by throwing, and failures
     * in the other branches are handled inside them as each one describes.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Completes a trigger registration whose future is in primary. An ExecutionException
            // from i4_2.l is unwrapped to its cause before being passed to onFailure. Other
            // RuntimeExceptions and Errors are passed as they are. Either way, the success steps
            // below are skipped.
            case 0: {
                DraftRequestParams draftRequestParams = (DraftRequestParams) this.secondary;
                ResultFuture future = (ResultFuture) this.primary;
                try {
                    com.google.android.gms.internal.measurement.i4_2.l(future);
                } catch (ExecutionException e) {
                    draftRequestParams.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e2) {
                    draftRequestParams.onFailure(e2);
                    return;
                }
                AnalyticsController analytics = (AnalyticsController) draftRequestParams.link;
                analytics.ensureWorkerThread();
                draftRequestParams.onSuccess();
                // A success clears the registering flag and resets the backoff to 1, so the next
                // failure starts backing off from its lowest value. processPendingTriggers then
                // moves on to the next queued trigger.
                analytics.registeringTrigger = false;
                analytics.triggerBackoff = 1;
                MeasurementLogger measurementLogger = ((MeasurementCore) analytics.owner).logger;
                MeasurementCore.verifyComponent(measurementLogger);
                measurementLogger.debug.messageWithArg(((zzoh) draftRequestParams.value).o, "Successfully registered trigger URI");
                analytics.processPendingTriggers();
                return;
            }
            case 1: {
                // Retries a finished swipe or drag animation until it can be acted on. Work starts
                // only when helper.r is non-null, its G flag is set, the animation's k flag is
                // clear, and the holder's b() is not -1. Otherwise the runnable returns without
                // reposting itself.
                androidx.recyclerview.widget.t_2 animation = (androidx.recyclerview.widget.t_2) this.primary;
                p1_2 viewHolder = animation.e;
                x_2 helper = (x_2) this.secondary;
                RecyclerView recyclerView = helper.r;
                if (recyclerView != null && recyclerView.G && !animation.k && viewHolder.b() != -1) {
                    s0_2 itemAnimator = helper.r.getItemAnimator();
                    // When the item animator reports f() as true, or any entry in helper.p still
                    // has l clear, the runnable posts itself back to helper.r to try again on a
                    // later frame.
                    if (itemAnimator == null || !itemAnimator.f()) {
                        ArrayList arrayList = helper.p;
                        int size = arrayList.size();
                        int i = 0;
                        while (true) {
                            if (i >= size) {
                                // No recover animation is still running
                                CustomRecyclerView customRecyclerView = helper.m.recyclerView;
                                // Without an adapter nothing is selected. Otherwise the holder's
                                // c() position becomes the selected position and the adapter
                                // refreshes its views.
                                if (customRecyclerView.adapter == null) {
                                    return;
                                }
                                int position = viewHolder.c();
                                ItemViewHolder itemViewHolder = customRecyclerView.adapter;
                                itemViewHolder.selectedPosition = position;
                                itemViewHolder.refresh();
                                return;
                            }
                            // The first entry with l clear ends the scan early and leads to the
                            // repost below.
                            if (!((androidx.recyclerview.widget.t_2) arrayList.get(i)).l) {
                                break;
                            }
                            i++;
                        }
                    }
                    helper.r.post(this);
                }
                return;
            }
            case 2:
                // Removes the registration's key from its container map while holding the listener
                // entry's lock. This is the same lock that flushPending and signalDone hold while
                // they notify. A removal therefore cannot happen halfway through a notification.
                synchronized (((ListenerEntry) this.secondary).lock) {
                    ListenerRegistration registration = (ListenerRegistration) ((ListenerEntry) this.secondary).listener;
                    ((Map) ((ListenerRegistration) registration.container).container).remove((ListenerKey) registration.key);
                }
                return;
            case 3:
                flushPending();
                return;
            case 4:
                signalDone();
                return;
            case 5: {
                // Completes the task in primary with the Callable's result. Any Throwable is
                // caught and stored as the task's exception; a non-Exception such as an Error is
                // wrapped in RuntimeException first. The task therefore always completes and
                // nothing is rethrown from run().
                ResultTask task = (ResultTask) this.primary;
                try {
                    task.setResult(((Callable) this.secondary).call());
                    return;
                } catch (Throwable th) {
                    if (th instanceof Exception) {
                        task.setException((Exception) th);
                        return;
                    } else {
                        task.setException(new RuntimeException(th));
                        return;
                    }
                }
            }
            case 6:
                cacheSession();
                return;
            case 7: {
                // Handles a service-broker connection result for the API key in state. If the
                // manager no longer holds a connection for that key, the result is ignored. A
                // result whose p is not 0 is passed straight to the connection's failure handler.
                ConnectionResult connectionResult = (ConnectionResult) this.primary;
                ConnectionCallbackState state = (ConnectionCallbackState) this.secondary;
                ApiClient apiClient = state.client;
                ApiConnection connection = (ApiConnection) state.manager.connections.get(state.apiKey);
                if (connection != null) {
                    if (connectionResult.p == 0) {
                        state.serviceBrokerBound = true;
                        // While the client is still connecting, the stored account accessor and
                        // scopes are used, and the call is skipped when the accessor is null.
                        // Otherwise the service is requested with no account and the client's own
                        // scopes.
                        if (apiClient.isConnecting()) {
                            if (state.serviceBrokerBound) {
                                AccountAccessor accountAccessor = state.accountAccessor;
                                if (accountAccessor != null) {
                                    apiClient.getRemoteService(accountAccessor, state.scopes);
                                }
                            }
                        } else {
                            try {
                                apiClient.getRemoteService(null, apiClient.getScopes());
                            } catch (SecurityException security) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", security);
                                apiClient.setAttributionTag("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        connection.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            case 8:
                ((RecreationCallbacks) this.primary).currentActivity = this.secondary;
                return;
            case 9:
                ((Application) this.primary).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.secondary);
                return;
            case 10: {
                // Stops the activity in secondary through the thread object in primary by
                // reflection. The overload that takes a reason is used when it was found;
                // otherwise the two-argument form is used.
                Object obj = this.secondary;
                Object obj2 = this.primary;
                try {
                    Method method = RecreationHelper.performStopWithReason;
                    if (method != null) {
                        method.invoke(obj2, obj, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStop.invoke(obj2, obj, Boolean.FALSE);
                    }
                } catch (RuntimeException e3) {
                    if (e3.getClass() == RuntimeException.class && e3.getMessage() != null
                            && e3.getMessage().startsWith("Unable to stop")) {
                        throw e3;
                    }
                } catch (Throwable th2) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th2);
                }
                return;
            }
            case 11:
                // The holder's scheduleNext still runs if the task throws; see runAndRelease.
                runAndRelease();
                return;
            case 12:
                ((ContinuationHandle) this.secondary).resumeDirectly((EventLoopDispatcher) this.primary);
                return;
            case 13:
                ((ContinuationHandle) this.primary).resumeDirectly((HandlerDispatcher) this.secondary);
                return;
            case 14: {
                // Runs tasks from the bounded dispatcher in one batch. A task's exception goes to
                // handleException with the empty context and the loop continues. The batch ends
                // when nextTask returns null.
                BoundedDispatcher boundedDispatcher = (BoundedDispatcher) this.secondary;
                TaskDispatcher dispatcher = boundedDispatcher.dispatcher;
                int i = 0;
                do {
                    try {
                        ((Runnable) this.primary).run();
                    } catch (Throwable th3) {
                        ExceptionHandling.handleException(th3, EmptyContext.INSTANCE);
                    }
                    Runnable next = boundedDispatcher.nextTask();
                    if (next == null) {
                        return;
                    }
                    // The next task is stored before the loop condition is checked. When the batch
                    // yields, that task is therefore the first to run once this runnable is
                    // dispatched again. For example, after the sixteenth task i becomes 16, and
                    // from then on the loop continues only while needsDispatch is false.
                    this.primary = next;
                    // After 16 tasks, yield back to the dispatcher if it wants the thread
                } while (++i < 16 || !dispatcher.needsDispatch(boundedDispatcher));
                dispatcher.dispatch(boundedDispatcher, this);
                return;
            }
            case 15: {
                // Delivers the fetched typeface to the wrapper's callback. If the target has been
                // cleared to null, the typeface is dropped.
                MultiTargetWrapper multiTargetWrapper = (MultiTargetWrapper) this.primary;
                Typeface typeface = (Typeface) this.secondary;
                FontCallback callback = (FontCallback) multiTargetWrapper.target;
                if (callback != null) {
                    callback.onFontRetrieved(typeface);
                }
                return;
            }
            case 16:
                ((ValueConsumer) this.primary).accept(this.secondary);
                return;
            case 17:
                // The serial-queue worker is run through the Error guard; see runGuarded and
                // drainQueue.
                runGuarded();
                return;
            case 18:
                // Logs the work id and then hands the spec to the wrapped scheduler.
                WorkLogger.get().debug(DelayedWorkScheduler.TAG, "Scheduling work " + ((WorkRequestSpec) this.primary).id);
                ((DelayedWorkScheduler) this.secondary).scheduler.schedule((WorkRequestSpec) this.primary);
                return;
            case 19: {
                // Fires a delayed task at most once. If this runs on the main thread, it reposts
                // itself to the worker and returns, so the task always executes off the main
                // thread.
                ServiceHost host = (ServiceHost) this.primary;
                host.checkHost();
                if (ThreadUtils.isMainThread()) {
                    host.getScheduler().runOnWorker(this);
                    return;
                }
                DelayedTask task = (DelayedTask) this.secondary;
                // A nonzero scheduledTime marks the task as pending. It is reset to 0 before
                // execute, so a second run of the same post does nothing. For example, if the
                // runnable was posted twice, the first run executes the task and the second sees 0
                // and returns.
                boolean z = task.scheduledTime != 0L;
                task.scheduledTime = 0L;
                if (z) {
                    task.execute();
                    return;
                }
                return;
            }
            case 20: {
                // Calls the referrer binder with a bundle naming the package. The parcel is passed
                // to binder.c with code 1, the reply is decoded into a Bundle, and the reply
                // parcel is recycled. A null response is logged as an error, and any exception is
                // logged using only its message.
                ReferrerRequest request = (ReferrerRequest) this.secondary;
                MeasurementCore measurementCore2 = request.connection.core;
                WorkerScheduler scheduler = measurementCore2.scheduler;
                MeasurementCore.verifyComponent(scheduler);
                scheduler.ensureWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", request.packageName);
                c0_2 referrerService = (c0_2) this.primary;
                try {
                    com.google.android.gms.internal.measurement.x_2 binder = (a0_2) referrerService;
                    Parcel data = binder.e();
                    com.google.android.gms.internal.measurement.z_2.b(data, bundle);
                    Parcel reply = binder.c(data, 1);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.z_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementLogger measurementLogger2 = measurementCore2.logger;
                        MeasurementCore.verifyComponent(measurementLogger2);
                        measurementLogger2.errors.message("Install Referrer Service returned a null response");
                    }
                } catch (Exception e5) {
                    MeasurementLogger measurementLogger2 = measurementCore2.logger;
                    MeasurementCore.verifyComponent(measurementLogger2);
                    measurementLogger2.errors.messageWithArg(e5.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                // Both the success and the failure paths reach this point, so after a
                // worker-thread check this branch always ends by throwing IllegalStateException.
                WorkerScheduler scheduler2 = measurementCore2.scheduler;
                MeasurementCore.verifyComponent(scheduler2);
                scheduler2.ensureWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 21: {
                // Starts the measurement engine on its worker thread. It first builds and attaches
                // device info, app identity, storage and the service client. It then initializes
                // utils, preferences, identity and the job monitor in that order; each refuses a
                // second init and adds one to initializedComponents. After that it logs, checks
                // the component count, registers receivers, resolves consent, TCF and the app id,
                // and schedules the trigger fetch. Setting startupCompleted is its final step.
                MeasurementCore measurementCore3 = (MeasurementCore) this.secondary;
                InitParams initParams = (InitParams) this.primary;
                WorkerScheduler scheduler = measurementCore3.scheduler;
                MeasurementLogger measurementLogger3 = measurementCore3.logger;
                MeasurementPreferences preferences = measurementCore3.preferences;
                UserPropertySink utils = measurementCore3.utils;
                MeasurementCore.verifyComponent(scheduler);
                scheduler.ensureWorkerThread();
                MeasurementConfig config = measurementCore3.config;
                ((MeasurementCore) config.owner).getClass();
                DeviceInfo deviceInfo = new DeviceInfo(measurementCore3);
                deviceInfo.attachInfo();
                measurementCore3.deviceInfo = deviceInfo;
                zzdd zzdd = initParams.dynamiteParams;
                // Without dynamite params, the identity is built with a dynamite version of 0.
                long j2 = zzdd == null ? 0L : zzdd.o;
                AppIdentity identity = new AppIdentity(measurementCore3, initParams.appIdOverride, j2);
                identity.attach();
                measurementCore3.identity = identity;
                LocalStorage localStorage = new LocalStorage(measurementCore3);
                localStorage.attach();
                measurementCore3.storage = localStorage;
                MeasurementImpl measurementImpl = new MeasurementImpl(measurementCore3);
                measurementImpl.attach();
                measurementCore3.serviceClient = measurementImpl;
                boolean utilsInitialized = utils.initialized;
                MeasurementCore measurementCore4 = (MeasurementCore) utils.owner;
                if (utilsInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.ensureWorkerThread();
                // Seeds utils from SecureRandom and draws a second time if the first value is 0.
                // If that second value is also 0, a warning is logged but 0 is still stored as the
                // seed.
                Random secureRandom = new SecureRandom();
                long nextLong = secureRandom.nextLong();
                if (nextLong == 0L) {
                    nextLong = secureRandom.nextLong();
                    if (nextLong == 0L) {
                        MeasurementLogger measurementLogger4 = ((MeasurementCore) utils.owner).logger;
                        MeasurementCore.verifyComponent(measurementLogger4);
                        measurementLogger4.serviceWarnings.message("Utils falling back to Random for random id");
                    }
                }
                utils.randomSeed.set(nextLong);
                measurementCore4.initializedComponents.incrementAndGet();
                utils.initialized = true;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // Opens the measurement preferences file in private mode (0). has_been_opened
                // reads false only on the very first start and is persisted as true right after.
                // hasBeenOpened is therefore false for that first run only.
                preferences.sharedPreferences = ((MeasurementCore) preferences.owner).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                boolean hasBeenOpened = preferences.sharedPreferences.getBoolean("has_been_opened", false);
                preferences.hasBeenOpened = hasBeenOpened;
                if (!hasBeenOpened) {
                    SharedPreferences.Editor edit = preferences.sharedPreferences.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // The sampling interval from the flag is clamped at zero, so a negative flag value
                // becomes 0.
                preferences.sampler = new TimedPreferences(preferences, Math.max(0L, ((Long) FlagRegistry.samplingInterval.get(null)).longValue()));
                ((MeasurementCore) preferences.owner).initializedComponents.incrementAndGet();
                preferences.initialized = true;
                AppIdentity appIdentity = measurementCore3.identity;
                if (appIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                String fallbackAppId = "";
                MeasurementCore measurementCore5 = (MeasurementCore) appIdentity.owner;
                MeasurementLogger versionLogger = measurementCore5.logger;
                MeasurementLogger measurementLogger5 = measurementCore5.logger;
                MeasurementCore.verifyComponent(versionLogger);
                versionLogger.verbose.messageWithArgs(appIdentity.sdkVersion, appIdentity.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion");
                Context context = measurementCore5.context;
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                String installerPackageName;
                String versionName;
                String appName;
                int versionCode;
                // Without a PackageManager, the installer, version name and app name take
                // placeholder values and the version code becomes Integer.MIN_VALUE.
                if (packageManager == null) {
                    MeasurementCore.verifyComponent(measurementLogger5);
                    measurementLogger5.errors.messageWithArg(MeasurementLogger.safeId(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                    installerPackageName = "unknown";
                    versionName = "Unknown";
                    appName = "Unknown";
                    versionCode = Integer.MIN_VALUE;
                } else {
                    versionName = "Unknown";
                    try {
                        installerPackageName = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException unused2) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.errors.messageWithArg(MeasurementLogger.safeId(packageName), "Error retrieving app installer package name. appId");
                        installerPackageName = "unknown";
                    }
                    // A null installer is recorded as manual_install. The single store package
                    // named in the check is replaced by an empty string, and any other installer
                    // is kept as returned.
                    if (installerPackageName == null) {
                        installerPackageName = "manual_install";
                    } else if ("com.android.vending".equals(installerPackageName)) {
                        installerPackageName = "";
                    }
                    appName = "Unknown";
                    versionCode = Integer.MIN_VALUE;
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException unused3) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        // At this point appName still holds its placeholder, so the log line
                        // carries "Unknown".
                        measurementLogger5.errors.messageWithArgs(MeasurementLogger.safeId(packageName), appName, "Error retrieving package info. appId, appName");
                    }
                    if (packageInfo != null) {
                        CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                        // An empty application label falls back to "Unknown". The version name and
                        // code come straight from the package info.
                        appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                        versionName = packageInfo.versionName;
                        versionCode = packageInfo.versionCode;
                    }
                }
                appIdentity.packageName = packageName;
                appIdentity.installerPackageName = installerPackageName;
                appIdentity.appVersion = versionName;
                appIdentity.appVersionCode = versionCode;
                appIdentity.appName = appName;
                appIdentity.certHash = 0L;
                // The collection state picks the log line. 0 means enabled and 1 means deactivated
                // via the manifest. 3, 4, 6, 7 and 8 each have their own message. Any other value,
                // such as 2 or 5, logs "App measurement disabled" together with an internal error.
                int g = measurementCore5.getCollectionState();
                if (g == 0) {
                    MeasurementCore.verifyComponent(measurementLogger5);
                    measurementLogger5.verbose.message("App measurement collection enabled");
                } else if (g != 1) {
                    if (g == 3) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.info.message("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                    } else if (g == 4) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.info.message("App measurement disabled via the manifest");
                    } else if (g == 6) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.warnings.message("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                    } else if (g != 7) {
                        if (g != 8) {
                            MeasurementCore.verifyComponent(measurementLogger5);
                            measurementLogger5.info.message("App measurement disabled");
                            MeasurementCore.verifyComponent(measurementLogger5);
                            measurementLogger5.internalErrors.message("Invalid scion state in identity");
                        } else {
                            MeasurementCore.verifyComponent(measurementLogger5);
                            measurementLogger5.info.message("App measurement disabled due to denied storage consent");
                        }
                    } else {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.info.message("App measurement disabled via the global data collection setting");
                    }
                } else {
                    MeasurementCore.verifyComponent(measurementLogger5);
                    measurementLogger5.info.message("App measurement deactivated via the manifest");
                }
                appIdentity.googleAppId = "";
                try {
                    // An empty resolved id is replaced by the fallback. An IllegalStateException
                    // is logged and leaves googleAppId at the value assigned just before the try.
                    String resolvedAppId = MeasurementHolder.resolveGoogleAppId(context, measurementCore5.customAppId);
                    appIdentity.googleAppId = !TextUtils.isEmpty(resolvedAppId) ? resolvedAppId : fallbackAppId;
                    if (g == 0) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.verbose.messageWithArgs(appIdentity.packageName, appIdentity.googleAppId, "App measurement enabled for app package, google app id");
                    }
                } catch (IllegalStateException e) {
                    MeasurementCore.verifyComponent(measurementLogger5);
                    measurementLogger5.errors.messageWithArgs(MeasurementLogger.safeId(packageName), e, "Fetching Google App Id failed with exception. appId");
                }
                appIdentity.safelistedEvents = null;
                MeasurementConfig identityConfig = measurementCore5.config;
                MeasurementCore measurementCore6 = (MeasurementCore) identityConfig.owner;
                Checks.requireNotEmpty("analytics.safelisted_events");
                BaseBundle metadata = identityConfig.getMetadata();
                Integer resourceId;
                // A missing metadata bundle is logged as an error. A bundle without the key yields
                // no resource id. In both cases no string array is loaded.
                if (metadata == null) {
                    MeasurementLogger configLogger = measurementCore6.logger;
                    MeasurementCore.verifyComponent(configLogger);
                    configLogger.errors.message("Failed to load metadata: Metadata bundle is null");
                    resourceId = null;
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    resourceId = metadata.getInt("analytics.safelisted_events");
                } else {
                    resourceId = null;
                }
                List list = null;
                if (resourceId != null) {
                    try {
                        String[] stringArray = measurementCore6.context.getResources().getStringArray(resourceId);
                        if (stringArray != null) {
                            list = Arrays.asList(stringArray);
                        }
                    } catch (Resources.NotFoundException e) {
                        MeasurementLogger configLogger = measurementCore6.logger;
                        MeasurementCore.verifyComponent(configLogger);
                        configLogger.errors.messageWithArg(e, "Failed to load string array from metadata: resource not found");
                    }
                }
                if (list == null) {
                    appIdentity.safelistedEvents = list;
                } else {
                    // An empty list is ignored with a warning. In a non-empty list, the first name
                    // that fails validation stops the check and leaves safelistedEvents null.
                    if (list.isEmpty()) {
                        MeasurementCore.verifyComponent(measurementLogger5);
                        measurementLogger5.warnings.message("Safelisted event list is empty. Ignoring");
                    } else {
                        // The list is only kept when every entry is a valid event name
                        boolean allValid = true;
                        for (Object event : list) {
                            UserPropertySink userPropertySink = measurementCore5.utils;
                            MeasurementCore.verifyStore(userPropertySink);
                            if (!userPropertySink.isValidEventName("safelisted event", (String) event)) {
                                allValid = false;
                                break;
                            }
                        }
                        if (allValid) {
                            appIdentity.safelistedEvents = list;
                        }
                    }
                }
                // Instant-app detection needs the PackageManager; without it the flag is 0.
                if (packageManager != null) {
                    appIdentity.instantApp = AppCompatBase.isInstantApp2(context) ? 1 : 0;
                } else {
                    appIdentity.instantApp = 0;
                }
                ((MeasurementCore) appIdentity.owner).initializedComponents.incrementAndGet();
                appIdentity.initialized = true;
                JobMonitor jobMonitor = new JobMonitor(measurementCore3);
                jobMonitor.attach();
                measurementCore3.jobMonitor = jobMonitor;
                // The job monitor follows the same single-init rule as the components above and
                // fetches the job scheduler system service.
                if (jobMonitor.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                jobMonitor.jobScheduler = (JobScheduler) ((MeasurementCore) jobMonitor.owner).context.getSystemService("jobscheduler");
                ((MeasurementCore) jobMonitor.owner).initializedComponents.incrementAndGet();
                jobMonitor.initialized = true;
                MeasurementCore.verifyComponent(measurementLogger3);
                LogChannel debugLog = measurementLogger3.debug;
                LogChannel infoLog = measurementLogger3.info;
                LogChannel verboseLog = measurementLogger3.verbose;
                LogChannel errorLog = measurementLogger3.errors;
                // The config cache is cleared before the startup log lines read configuration.
                config.resetCache();
                infoLog.messageWithArg(133005L, "App measurement initialized, version");
                MeasurementCore.verifyComponent(measurementLogger3);
                infoLog.message(("To enable debug logging run: adb shell setprop " + "log.tag" + "." + "FA" + " " + "VERBOSE"));
                String appId = identity.getAppId();
                // Compares the app id with the configured debug app id to choose which adb hint is
                // printed.
                if (utils.isDebugEnabled(appId, config.debugAppId)) {
                    MeasurementCore.verifyComponent(measurementLogger3);
                    infoLog.message("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                } else {
                    MeasurementCore.verifyComponent(measurementLogger3);
                    infoLog.message("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appId)));
                }
                MeasurementCore.verifyComponent(measurementLogger3);
                debugLog.message("Debug-level message logging enabled");
                int expected = measurementCore3.expectedComponents;
                AtomicInteger atomicInteger = measurementCore3.initializedComponents;
                // A count mismatch is only logged. Startup continues and initialized is still set
                // to true.
                if (expected != atomicInteger.get()) {
                    MeasurementCore.verifyComponent(measurementLogger3);
                    errorLog.messageWithArgs(measurementCore3.expectedComponents, atomicInteger.get(), "Not all components initialized");
                }
                measurementCore3.initialized = true;
                long firstOpen = measurementCore3.firstOpenTime;
                AnalyticsController analytics = measurementCore3.analytics;
                WorkerScheduler scheduler2 = measurementCore3.scheduler;
                MeasurementCore.verifyComponent(scheduler2);
                scheduler2.ensureWorkerThread();
                MeasurementCore.verifyJobComponent(measurementCore3.jobMonitor);
                o3_2 eligibility = measurementCore3.jobMonitor.getUploadEligibility();
                o3_2 eligible = o3_2.CLIENT_UPLOAD_ELIGIBLE;
                o8_2.a();
                boolean triggersEnabled = config.isEnabled(null, FlagRegistry.triggerUris);
                boolean uploadEligible = eligibility == eligible;
                boolean triggersSupported = false;
                // Trigger support is queried only when the trigger flag is on. A support value of
                // 1 counts as supported.
                if (triggersEnabled) {
                    utils.ensureWorkerThread();
                    triggersSupported = utils.getTriggerSupport() == 1L;
                }
                // One receiver for both actions is registered when triggers are supported or
                // client upload is eligible. An upload job is scheduled with the flag's delay only
                // when upload is eligible.
                if (triggersSupported || uploadEligible) {
                    utils.ensureWorkerThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    zzw zzw = new zzw(measurementCore4);
                    ReceiverCompat.registerReceiver(measurementCore4.context, zzw, intentFilter, 2);
                    MeasurementLogger measurementLogger6 = measurementCore4.logger;
                    MeasurementCore.verifyComponent(measurementLogger6);
                    measurementLogger6.debug.message("Registered app receiver");
                    if (uploadEligible) {
                        MeasurementCore.verifyJobComponent(measurementCore3.jobMonitor);
                        measurementCore3.jobMonitor.scheduleUpload((Long) FlagRegistry.uploadDelay.get(null));
                    }
                }
                StringPreference appInstanceId = preferences.appInstanceId;
                ConsentSettings storedConsent = preferences.getConsent();
                int storedSource = storedConsent.source;
                ConsentStatus adStorage = config.getManifestConsent("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsStorage = config.getManifestConsent("google_analytics_default_allow_analytics_storage", false);
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                ConsentSettings consent;
                // Manifest defaults for ad and analytics storage form consent with source -10, but
                // only if at least one is set and -10 may override the stored consent_source. When
                // that key is absent the stored source reads as 100. Such consent is applied with
                // true; otherwise the stored consent is used.
                if ((adStorage != uninitialized || analyticsStorage != uninitialized) && ConsentSettings.canOverride(-10, preferences.getPreferences().getInt("consent_source", 100))) {
                    EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap<>(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, adStorage);
                    enumMap.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
                    consent = new ConsentSettings(enumMap, -10);
                } else {
                    // With a non-empty app id and a stored source of 0, 30, 10 or 40, an empty
                    // source -10 consent is applied with false before falling back to the stored
                    // settings.
                    if (!TextUtils.isEmpty(measurementCore3.getIdentity().getGoogleAppId()) && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                        MeasurementCore.verifyService(analytics);
                        analytics.applyConsent(new ConsentSettings(-10), false);
                    }
                    consent = null;
                }
                if (consent != null) {
                    MeasurementCore.verifyService(analytics);
                    analytics.applyConsent(consent, true);
                } else {
                    consent = storedConsent;
                }
                MeasurementCore.verifyService(analytics);
                MeasurementCore analyticsOwner = (MeasurementCore) analytics.owner;
                analytics.applyInitialConsent(consent);
                preferences.ensureWorkerThread();
                int dmaSource = DmaConsentSettings.parse(preferences.getPreferences().getString("dma_consent_settings", null)).source;
                ConsentStatus adPersonalization = config.getManifestConsent("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalization != uninitialized) {
                    MeasurementCore.verifyComponent(measurementLogger3);
                    verboseLog.messageWithArg(adPersonalization, "Default ad personalization consent from Manifest");
                }
                ConsentStatus adUserData = config.getManifestConsent("google_analytics_default_allow_ad_user_data", true);
                // Ad-user-data consent is chosen from three sources in order. A manifest default
                // is used if -10 may override the stored DMA source. Next, an empty -10 setting is
                // used when an app id exists and the stored source is 0 or 30. Last, when the app
                // id is empty, the dynamite bundle is used.
                if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                    MeasurementCore.verifyService(analytics);
                    EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap<>(ConsentType.class);
                    enumMap.put(ConsentType.AD_USER_DATA, adUserData);
                    analytics.applyDmaConsent(new DmaConsentSettings(enumMap, -10, null, null), true);
                } else if (!TextUtils.isEmpty(measurementCore3.getIdentity().getGoogleAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    MeasurementCore.verifyService(analytics);
                    analytics.applyDmaConsent(new DmaConsentSettings((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else if (TextUtils.isEmpty(measurementCore3.getIdentity().getGoogleAppId()) && zzdd != null) {
                    Bundle consentBundle = zzdd.r;
                    // The bundle settings are applied only if source 30 may override the stored
                    // source and at least one status in them is not UNINITIALIZED.
                    if (consentBundle != null && ConsentSettings.canOverride(30, dmaSource)) {
                        DmaConsentSettings bundleConsent = DmaConsentSettings.fromBundle(30, consentBundle);
                        Iterator it = bundleConsent.statuses.values().iterator();
                        while (it.hasNext()) {
                            if (((ConsentStatus) it.next()) != ConsentStatus.UNINITIALIZED) {
                                MeasurementCore.verifyService(analytics);
                                analytics.applyDmaConsent(bundleConsent, true);
                                break;
                            }
                        }
                    }
                }
                Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                // TCF handling is on when the flag is absent or true. The listener and its
                // deferred task are created only once, and then the listener is registered and TCF
                // data refreshed.
                if (tcfEnabled == null || tcfEnabled.booleanValue()) {
                    MeasurementCore.verifyComponent(measurementLogger3);
                    debugLog.message("TCF client enabled.");
                    MeasurementCore.verifyService(analytics);
                    analytics.ensureWorkerThread();
                    MeasurementLogger measurementLogger7 = analyticsOwner.logger;
                    MeasurementCore.verifyComponent(measurementLogger7);
                    measurementLogger7.debug.message("Register tcfPrefChangeListener.");
                    if (analytics.tcfListener == null) {
                        analytics.tcfTask = new DeferredTask(analytics, analyticsOwner, 2);
                        analytics.tcfListener = new TcfListener(analytics);
                    }
                    MeasurementPreferences ownerPreferences = analyticsOwner.preferences;
                    MeasurementCore.verifyStore(ownerPreferences);
                    ownerPreferences.getTcfPreferences().registerOnSharedPreferenceChangeListener(analytics.tcfListener);
                    MeasurementCore.verifyService(analytics);
                    analytics.refreshTcf();
                }
                LongPreference firstOpenPref = preferences.firstOpenTime;
                // A stored first-open time of 0 means none was saved yet, so the engine's value is
                // persisted only once.
                if (firstOpenPref.get() == 0L) {
                    MeasurementCore.verifyComponent(measurementLogger3);
                    verboseLog.messageWithArg(firstOpen, "Persisting first open");
                    firstOpenPref.set(firstOpen);
                }
                MeasurementCore.verifyService(analytics);
                AdServicesHelper adServicesHelper = analytics.adServicesHelper;
                // The stored deferred link is cleared only when ad services are both supported and
                // enabled.
                if (adServicesHelper.isSupported() && adServicesHelper.isEnabled()) {
                    MeasurementPreferences helperPreferences = adServicesHelper.core.preferences;
                    MeasurementCore.verifyStore(helperPreferences);
                    helperPreferences.deferredLink.set(null);
                }
                // When the engine is not ready but collection is enabled, each missing permission
                // and component is logged. The receiver and service checks are skipped for instant
                // apps and package-side configs. The final line states that uploading is
                // impossible.
                if (!measurementCore3.isReady()) {
                    if (measurementCore3.isCollectionEnabled()) {
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementCore.verifyComponent(measurementLogger3);
                            errorLog.message("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementCore.verifyComponent(measurementLogger3);
                            errorLog.message("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context appContext = measurementCore3.context;
                        if (!PackageWrappers.of(appContext).isCallerInstantApp() && !config.isPackageSide()) {
                            if (!UserPropertySink.isReceiverEnabled(appContext)) {
                                MeasurementCore.verifyComponent(measurementLogger3);
                                errorLog.message("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!UserPropertySink.isServiceEnabled(appContext)) {
                                MeasurementCore.verifyComponent(measurementLogger3);
                                errorLog.message("AppMeasurementService not registered/enabled");
                            }
                        }
                        MeasurementCore.verifyComponent(measurementLogger3);
                        errorLog.message("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    if (!TextUtils.isEmpty(measurementCore3.getIdentity().getGoogleAppId())) {
                        String googleAppId = measurementCore3.getIdentity().getGoogleAppId();
                        preferences.ensureWorkerThread();
                        String string = preferences.getPreferences().getString("gmp_app_id", null);
                        boolean empty = TextUtils.isEmpty(googleAppId);
                        boolean storedEmpty = TextUtils.isEmpty(string);
                        // Only two non-empty ids that differ trigger a reset. For example, stored
                        // A and current B clear all preferences but keep measurement_enabled, wipe
                        // analytics data, reconnect the service, restore first open and clear the
                        // app instance id.
                        if (!empty && !storedEmpty) {
                            Checks.requireNonNull(googleAppId);
                            if (!googleAppId.equals(string)) {
                                MeasurementCore.verifyComponent(measurementLogger3);
                                infoLog.message("Rechecking which service to use due to a GMP App Id change");
                                preferences.ensureWorkerThread();
                                preferences.ensureWorkerThread();
                                Boolean measurementEnabled = preferences.getPreferences().contains("measurement_enabled") ? Boolean.valueOf(preferences.getPreferences().getBoolean("measurement_enabled", true)) : null;
                                SharedPreferences.Editor edit2 = preferences.getPreferences().edit();
                                edit2.clear();
                                edit2.apply();
                                if (measurementEnabled != null) {
                                    preferences.ensureWorkerThread();
                                    SharedPreferences.Editor edit3 = preferences.getPreferences().edit();
                                    edit3.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                    edit3.apply();
                                }
                                measurementCore3.getStorage().resetAnalyticsData();
                                measurementCore3.serviceClient.disconnect();
                                measurementCore3.serviceClient.reconnect();
                                firstOpenPref.set(firstOpen);
                                appInstanceId.set(null);
                            }
                        }
                        // The current id is saved unconditionally, so the next start compares
                        // against it.
                        String currentAppId = measurementCore3.getIdentity().getGoogleAppId();
                        preferences.ensureWorkerThread();
                        SharedPreferences.Editor edit4 = preferences.getPreferences().edit();
                        edit4.putString("gmp_app_id", currentAppId);
                        edit4.apply();
                    }
                    // Without analytics-storage consent, the cached app instance id is cleared
                    // before being copied into appInstanceIdRef, which then holds null.
                    if (!preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        appInstanceId.set(null);
                    }
                    MeasurementCore.verifyService(analytics);
                    String cachedInstanceId = appInstanceId.get();
                    analytics.appInstanceIdRef.set(cachedInstanceId);
                    try {
                        // The remote-config class is looked up through the app's class loader. If
                        // it is absent, any saved feature rollouts are cleared with a warning.
                        measurementCore4.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException unused4) {
                        StringPreference featureRollouts = preferences.featureRollouts;
                        if (!TextUtils.isEmpty(featureRollouts.get())) {
                            MeasurementCore.verifyComponent(measurementLogger3);
                            measurementLogger3.serviceWarnings.message("Remote config removed with active feature rollouts");
                            featureRollouts.set(null);
                        }
                    }
                    if (!TextUtils.isEmpty(measurementCore3.getIdentity().getGoogleAppId())) {
                        boolean collectionEnabled = measurementCore3.isCollectionEnabled();
                        SharedPreferences sharedPreferences = preferences.sharedPreferences;
                        // Deferred collection is written only when neither preferences nor config
                        // already define it. The value written is the inverse of collection being
                        // enabled.
                        if ((sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) && !config.hasDeferredFlag()) {
                            preferences.setDeferredCollection(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            MeasurementCore.verifyService(analytics);
                            analytics.startCollection();
                        }
                        SessionManager sessionManager = measurementCore3.sessionManager;
                        MeasurementCore.verifyService(sessionManager);
                        sessionManager.engagementTracker.reset();
                        measurementCore3.getServiceClient().requestAppInstanceId(new AtomicReference<>());
                        measurementCore3.getServiceClient().sendConsentDiagnostics(preferences.adServicesState.serialize());
                    }
                }
                o8_2.a();
                if (config.isEnabled(null, FlagRegistry.triggerUris)) {
                    utils.ensureWorkerThread();
                    if (utils.getTriggerSupport() == 1L) {
                        // The delay is max(500, bootDelaySeconds*1000 + jitter - uptime). With 60
                        // s, a jitter of 2000 and 30000 ms uptime, it is 32000 ms; with 100000 ms
                        // uptime it drops to 500. The task is created once and rescheduled on
                        // later starts.
                        long bootDelaySeconds = ((Integer) FlagRegistry.bootDelaySeconds.get(null)).intValue();
                        int jitter = new Random().nextInt(5000);
                        measurementCore3.clock.getClass();
                        long delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                        if (delay > 500L) {
                            MeasurementCore.verifyComponent(measurementLogger3);
                            verboseLog.messageWithArg(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        MeasurementCore.verifyService(analytics);
                        analytics.ensureWorkerThread();
                        if (analytics.triggerFetchTask == null) {
                            analytics.triggerFetchTask = new DeferredTask(analytics, analyticsOwner, 0);
                        }
                        analytics.triggerFetchTask.schedule(delay);
                    }
                }
                // This flag is set after every other startup step has returned.
                preferences.startupCompleted.setFlag(true);
                return;
            }
            case 22:
                dispatchAppEvent();
                return;
            case 23:
                fetchSessionId();
                return;
            case 24:
                ((AnalyticsController) this.secondary).setMeasurementEnabled((Boolean) this.primary, true);
                return;
            case 25:
                applyDmaConsent();
                return;
            case 26:
                setEventInterceptor();
                return;
            case 27:
                registerTriggers();
                return;
            case 28:
                setAppId();
                return;
            default: {
                // Reports the current screen to the connected service. With no service bound, an
                // error is logged and nothing is sent. A null screen is sent as id 0 with null
                // name and class. recordServiceCall runs only after a successful call, and a
                // RemoteException is logged.
                MeasurementImpl measurementImpl = (MeasurementImpl) this.secondary;
                MeasurementServiceApi service = measurementImpl.service;
                MeasurementCore measurementCore8 = (MeasurementCore) measurementImpl.owner;
                if (service == null) {
                    MeasurementLogger measurementLogger8 = measurementCore8.logger;
                    MeasurementCore.verifyComponent(measurementLogger8);
                    measurementLogger8.errors.message("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screen = (ScreenInfo) this.primary;
                    if (screen == null) {
                        service.setCurrentScreen(0L, null, null, measurementCore8.context.getPackageName());
                    } else {
                        service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, measurementCore8.context.getPackageName());
                    }
                    measurementImpl.recordServiceCall();
                    return;
                } catch (RemoteException e6) {
                    MeasurementLogger measurementLogger9 = measurementCore8.logger;
                    MeasurementCore.verifyComponent(measurementLogger9);
                    measurementLogger9.errors.messageWithArg(e6, "Failed to send current screen to the service");
                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only kinds 0 and 17 describe themselves; every other kind uses Object.toString().
        switch (this.kind) {
            case 0: {
                // Builds the description by linking one DraftRequestParams node, created with 3
                // and holding the request params, onto the logger's tail. AppLogger.toString()
                // then renders the chain.
                AppLogger appLogger = new AppLogger(TaskRunnable.class.getSimpleName());
                DraftRequestParams params = (DraftRequestParams) this.secondary;
                DraftRequestParams draftRequestParams = new DraftRequestParams(3);
                ((DraftRequestParams) appLogger.tail).link = draftRequestParams;
                appLogger.tail = draftRequestParams;
                draftRequestParams.value = params;
                return appLogger.toString();
            }
            case 17: {
                // Shows the task drainQueue is running. Between tasks primary is null, so the
                // executor's worker state is shown instead.
                Runnable running = (Runnable) this.primary;
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SerialQueueExecutor) this.secondary).workerState + "}";
            }
            default:
                return super.toString();
        }
    }

    /**
     * Puts the first object in secondary and the second in primary, the reverse of the
     * three-argument constructor. Callers must follow this order for the kind they pass.
     */
    public TaskRunnable(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Sets kind 20, with the referrer binder in primary and the request in secondary.
     */
    public TaskRunnable(ReferrerRequest request, c0_2 referrerService, ReferrerRequest unusedRequest) {
        this.kind = 20;
        this.primary = referrerService;
        this.secondary = request;
    }

    /**
     * Sets kind 23. A null controller fails here at construction rather than later on the worker
     * thread.
     */
    public TaskRunnable(AnalyticsController analytics, n0_2 receiver) {
        this.kind = 23;
        this.primary = receiver;
        Objects.requireNonNull(analytics);
        this.secondary = analytics;
    }

    /**
     * Sets kind 29, which has no case of its own and so runs the default screen-reporting branch.
     * A null screen is allowed, but a null client fails at construction.
     */
    public TaskRunnable(MeasurementImpl measurementImpl, ScreenInfo screen) {
        this.kind = 29;
        this.primary = screen;
        Objects.requireNonNull(measurementImpl);
        this.secondary = measurementImpl;
    }

    /**
     * Sets kind 17 with primary left null; drainQueue fills it in only while a task runs.
     */
    public TaskRunnable(SerialQueueExecutor executor) {
        this.kind = 17;
        this.secondary = executor;
    }

    /**
     * Sets kind 1, with the touch helper in secondary and the finished animation in primary.
     */
    public TaskRunnable(x_2 helper, androidx.recyclerview.widget.t_2 animation, int i) {
        this.kind = 1;
        this.secondary = helper;
        this.primary = animation;
    }
}
