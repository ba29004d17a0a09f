/*
 * Each instance stores an integer selector and two untyped objects, and run() switches on the
 * selector and casts both objects to whatever that branch expects, so a caller must pair each
 * selector with matching objects or run() fails with ClassCastException. The branches cover
 * androidx.work worker results and foreground info, Play Billing service connection and
 * default-result delivery, local profile persistence, inbox clicks and background push jobs, a
 * code scanner preview restart, and runnables wrapped with a thread priority, a strict mode
 * policy, a lock release or a thread id record. The two longer branches are split into the private
 * helpers persistProfile and onServiceConnected, and any selector with no case of its own goes to
 * onServiceConnected.
 */
package com.walletconnect;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1;
import androidx.work.Worker;

import com.clevertap.android.sdk.CleverTapAPI$LogLevel;
import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.pushnotification.amp.CTBackgroundJobService;
import com.google.android.gms.internal.play_billing.zzaf;

import io.vallazo.inAppManager.PurchaseCallbackHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONObject;

/** Runs one of several small deferred tasks, selected by {@link #taskType}. */
public final class TaskRunnable4 implements Runnable {
    /**
     * Read only by run(), and not final, so it may still be changed after construction as long as
     * that happens before run().
     */
    public int taskType;
    /**
     * Cast inside run() to the type the chosen branch needs, so a mismatched object fails only
     * when the task runs, not when it is built.
     */
    public final Object target;
    public final Object payload;

    /**
     * Argument order is selector, target, payload.
     */
    public TaskRunnable4(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores the same three fields as the other general constructor, but takes payload first and
     * the selector last; callers must match the order they pass.
     */
    public TaskRunnable4(Object payload, Object target, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes the selector to 20, the branch that reapplies camera settings and then restarts the
     * preview.
     */
    public TaskRunnable4(CodeScanner codeScanner, PreviewSize previewSize) {
        this(20, (Object) codeScanner, (Object) previewSize);
    }

    private final void persistProfile() {
        // The whole job runs under the profile map's monitor, so other code synchronizing on that
        // map cannot change it between resolving, building the JSON and saving.
        synchronized (((ProfileHolder) this.target).profileMap) {
            // Turns false once any key fails to resolve; later keys are still processed.
            boolean allResolved = true;
            HashMap<String, Object> profile = ((ProfileHolder) this.target).profileMap;
            Set<String> keys = (HashSet<String>) ProfileKeys.keys;
            for (String key : keys) {
                // Only keys listed in ProfileKeys that hold a non-null String are resolved; absent
                // keys and non-String values stay as they are.
                if (profile.get(key) != null) {
                    Object value = profile.get(key);
                    if (value instanceof String) {
                        String resolved = ((ProfileHolder) this.target).store.resolve((String) value, key);
                        // A failed resolve leaves the original value in the map, so that value is
                        // saved unchanged.
                        if (resolved == null) {
                            allResolved = false;
                        } else {
                            profile.put(key, resolved);
                        }
                    }
                }
            }
            // Built after all replacements: with keys a and b where only a resolves, the JSON
            // carries a's resolved value and b's original one.
            JSONObject profileJson = new JSONObject(profile);
            // The encryption flag update, with the constant 2, runs before the save and only when
            // at least one value failed to resolve.
            if (!allResolved) {
                Object holder = this.target;
                EncryptionFlagUpdater.updateEncryptionFlagAfterError(((ProfileHolder) holder).context, ((ProfileHolder) holder).config, 2, ((ProfileHolder) holder).store);
            }
            // payload is the profile id, used both as the save key and in the log message; the
            // returned status is only logged.
            long status = ((ProfileHolder) this.target).repository.save((String) this.payload, profileJson);
            HeaderInfo logger = ((ProfileHolder) this.target).getLogger();
            String accountName = ((ProfileHolder) this.target).config.name;
            logger.getClass();
            HeaderInfo.logMessage("Persist Local Profile complete with status " + status + " for id " + (String) this.payload);
        }
    }

    /**
     * Expects payload to be the BillingConnection and target the bound IBinder.
     */
    private final void onServiceConnected() {
        BillingConnection billingConnection = (BillingConnection) this.payload;
        IBinder service = (IBinder) this.target;
        // Holding the connection's monitor keeps the null check, logger creation, state change and
        // scheduling together for any other code that locks the same connection.
        synchronized (billingConnection) {
            // A null binder reports error code 0 and leaves the state unchanged.
            if (service == null) {
                billingConnection.reportError(0, "Null service connection");
                return;
            }
            try {
                // Creating the logger from the binder can raise RemoteException, which is reported
                // with the same code 0, again without changing the state.
                billingConnection.eventLogger = new BillingEventLogger(service);
            } catch (RemoteException e) {
                billingConnection.reportError(0, e.getMessage());
                return;
            }
            // State becomes 2 only after the logger exists, and the follow-up task is queued after
            // that, so it starts with both already set.
            billingConnection.state = 2;
            Object scheduler = billingConnection.executors.scheduler;
            ((ScheduledExecutorService) scheduler).execute(new BillingConnectionTask(billingConnection, 1));
        }
    }

    @Override
    public final void run() {
        boolean shown;
        switch (this.taskType) {
            case 0:
                // Refreshes the menu view through its presenter when both exist, then tries to
                // show the popup held in payload.
                androidx.appcompat.widget.b actionPresenter = (androidx.appcompat.widget.b) this.target;
                MenuModel menu = actionPresenter.c;
                if (menu != null) {
                    MenuPresenter menuPresenter = menu.presenter;
                    if (menuPresenter != null) {
                        menuPresenter.updateMenuView(menu);
                    }
                }
                View menuView = (View) actionPresenter.s;
                // A missing view, or one with no window token (not attached to a window), skips
                // showing; the popup is stored in M only if it was already showing or was just
                // shown because it has an anchor view.
                if (menuView != null && menuView.getWindowToken() != null) {
                    PopupHelper popup = (PopupHelper) this.payload;
                    if (popup.isShowing()) {
                        shown = true;
                    } else {
                        if (popup.anchorView != null) {
                            shown = true;
                            popup.show(0, 0, false, false);
                        } else {
                            shown = false;
                        }
                    }
                    if (shown) {
                        actionPresenter.M = popup;
                    }
                }
                // S is cleared on every path through this branch, including when nothing was
                // shown.
                actionPresenter.S = null;
                return;
            case 1:
                ((LayoutDelegate) this.target).getClass();
                throw null;
            case 2:
                CommonUtils2.checkNullCast(this.payload);
                throw null;
            case 3:
                Application application = (Application) this.payload;
                CommonUtils2.checkNullCast(this.target);
                application.unregisterActivityLifecycleCallbacks(null);
                return;
            case 4:
                try {
                    // Calls the three-argument reflected method when it is present, otherwise the
                    // two-argument fallback; both get target and false as arguments, with payload
                    // as the receiver.
                    Method method = RecreateReflection.recreateMethod;
                    Object argument = this.target;
                    Object receiver = this.payload;
                    try {
                        if (method != null) {
                            method.invoke(receiver, new Object[]{argument, Boolean.FALSE, "AppCompat recreation"});
                        } else {
                            RecreateReflection.fallbackMethod.invoke(receiver, new Object[]{argument, Boolean.FALSE});
                        }
                    } catch (RuntimeException e) {
                        // Only a RuntimeException of that exact class whose message starts with
                        // Unable to stop is rethrown; subclasses, other messages and reflection
                        // errors are swallowed.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable e) {
                        // other reflection failures are ignored
                    }
                    return;
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable e) {
                    return;
                }
            // Removes the observer in target from the lifecycle in payload.
            case 5:
                ((Lifecycle2) this.payload).removeObserver((WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1) this.target);
                return;
            case 6:
                Object continuation = this.payload;
                try {
                    // get() blocks until the future in target completes, and its value resumes the
                    // continuation in payload.
                    CancellableContinuation cancellableContinuation = (CancellableContinuation) continuation;
                    Result.Companion companion = Result.Companion;
                    cancellableContinuation.resumeWith(Result.constructor_impl(((ValueFuture) this.target).get()));
                    return;
                } catch (Throwable e) {
                    // An ExecutionException from get() carries the real error as its cause, so the
                    // cause is used when there is one, otherwise the thrown exception itself.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        cause = e;
                    }
                    // The test is on the thrown exception, not its cause: a CancellationException
                    // cancels the continuation instead of resuming it with a failure.
                    if (e instanceof CancellationException) {
                        ((CancellableContinuation) continuation).cancel(cause);
                        return;
                    }
                    CancellableContinuation failedContinuation = (CancellableContinuation) continuation;
                    Result.Companion failureCompanion = Result.Companion;
                    failedContinuation.resumeWith(Result.constructor_impl(ResultUtils.toFailure(cause)));
                    return;
                }
            case 7:
                // The exception is thrown on every run once the worker passes its null check, and
                // it is caught just below, so this branch always ends by handing it to the
                // payload's j.
                try {
                    ((Worker) this.target).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable e) {
                    ((androidx.work.impl.utils.futures.b) this.payload).j(e);
                    return;
                }
            case 8:
                // If the wrapper's result future holds a CancelMarker in a_3, the branch returns
                // without touching that future.
                if ((((WorkerWrapper) this.target).resultFuture.a_3 instanceof CancelMarker)) {
                    return;
                }
                // Waits on payload first; only if that wait succeeds does the result future get
                // the input merger's c() through k, and any failure, including one from the wait,
                // goes to j instead.
                try {
                    ((ValueFuture) this.payload).get();
                    LogTagFormatter logger = LogTagFormatter.getInstance();
                    int logId = WorkerWrapper.LOG_ID;
                    String workName = ((WorkerWrapper) this.target).workSpec.workName;
                    logger.getClass();
                    ((WorkerWrapper) this.target).resultFuture.k(((WorkerWrapper) this.target).inputMerger.c());
                    return;
                } catch (Throwable e) {
                    ((WorkerWrapper) this.target).resultFuture.j(e);
                    return;
                }
            case 9:
                Object wrapper = this.target;
                try {
                    // Blocks until the wrapper's result future completes; a non-null result is
                    // stored on the wrapper, while a null one leaves the stored result as it was.
                    WorkerResult workerResult = (WorkerResult) ((WorkerWrapper) wrapper).resultFuture.get();
                    if (workerResult == null) {
                        LogTagFormatter logger = LogTagFormatter.getInstance();
                        int logId = WorkerWrapper.LOG_ID;
                        String workName = ((WorkerWrapper) wrapper).workSpec.workName;
                        logger.getClass();
                    } else {
                        LogTagFormatter logger = LogTagFormatter.getInstance();
                        int logId = WorkerWrapper.LOG_ID;
                        String workName = ((WorkerWrapper) wrapper).workSpec.workName;
                        workerResult.toString();
                        logger.getClass();
                        ((WorkerWrapper) wrapper).result = workerResult;
                    }
                } catch (CancellationException e) {
                    LogTagFormatter logger = LogTagFormatter.getInstance();
                    int logId = WorkerWrapper.LOG_ID;
                    logger.getClass();
                } catch (InterruptedException | ExecutionException e) {
                    // Cancellation, interruption and execution failures only fetch the logger and
                    // keep the previous result; cleanUp in the finally block still runs, as it
                    // does before any other exception propagates.
                    LogTagFormatter logger = LogTagFormatter.getInstance();
                    int logId = WorkerWrapper.LOG_ID;
                    logger.getClass();
                } finally {
                    ((WorkerWrapper) wrapper).cleanUp();
                }
                return;
            case 10:
                // Passes the work spec in payload to the processor of the runner in target.
                LogTagFormatter specLogger = LogTagFormatter.getInstance();
                int runnerTag = WorkSpecRunner.TAG;
                WorkSpec workSpec = (WorkSpec) this.payload;
                String workSpecId = workSpec.id;
                specLogger.getClass();
                ((WorkSpecRunner) this.target).processor.process(workSpec);
                return;
            case 11:
                // Looks up the worker for the key in payload, among foreground workers first and
                // then among enqueued ones.
                WorkProcessor workProcessor = ((WorkSchedulerCommand) this.target).workDatabase.processor;
                String workSpecKey = (String) this.payload;
                // Only the spec reference leaves the processor lock, so that lock is released
                // before the command lock is taken and the two are never held at once.
                WorkSpec runningSpec = null;
                synchronized (workProcessor.lock) {
                    WorkerWrapper runningWrapper = (WorkerWrapper) workProcessor.foregroundWorkers.get(workSpecKey);
                    if (runningWrapper == null) {
                        runningWrapper = (WorkerWrapper) workProcessor.enqueuedWorkers.get(workSpecKey);
                    }
                    if (runningWrapper != null) {
                        runningSpec = runningWrapper.workSpec;
                    }
                }
                // No worker for the key, or a spec that is not ready, adds nothing and sends no
                // notification.
                if (runningSpec != null && runningSpec.isReady()) {
                    // Map insertion, list append and notification all happen under the command
                    // lock, so the notifier receives the list with the new spec already in it.
                    synchronized (((WorkSchedulerCommand) this.target).lock) {
                        ((WorkSchedulerCommand) this.target).pendingWork.put(WorkSpecKeys.keyOf(runningSpec), runningSpec);
                        ((WorkSchedulerCommand) this.target).pendingList.add(runningSpec);
                        ((WorkSchedulerCommand) this.target).notifier.notifyChanged(((WorkSchedulerCommand) this.target).pendingList);
                    }
                }
                return;
            case 12:
                // The release in finally runs under the payload's own lock whether target's run
                // returns or throws.
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    synchronized (((ReleasableRunnable) this.payload).lock) {
                        ((ReleasableRunnable) this.payload).release();
                    }
                }
            case 13:
                // A CancelMarker in the future's a_3 skips the whole branch.
                if (!(((WorkForegroundRunnable) this.target).future.a_3 instanceof CancelMarker)) {
                    try {
                        // Blocks on payload for the worker's ForegroundInfo; a null value becomes
                        // an IllegalStateException naming the work, which is caught below and
                        // passed to j.
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((androidx.work.impl.utils.futures.b) this.payload).get();
                        if (foregroundInfo == null) {
                            StringBuilder sb = new StringBuilder("Worker was marked important (");
                            sb.append(((WorkForegroundRunnable) this.target).workSpec.workName);
                            sb.append(") but did not provide ForegroundInfo");
                            throw new IllegalStateException(sb.toString());
                        }
                        LogTagFormatter logger = LogTagFormatter.getInstance();
                        int logId = WorkForegroundRunnable.LOG_ID;
                        String workName = ((WorkForegroundRunnable) this.target).workSpec.workName;
                        logger.getClass();
                        androidx.work.impl.utils.futures.b foregroundFuture = ((WorkForegroundRunnable) this.target).future;
                        ForegroundUpdaterImpl foregroundUpdaterImpl = (ForegroundUpdaterImpl) ((WorkForegroundRunnable) this.target).foregroundUpdater;
                        Context context = ((WorkForegroundRunnable) this.target).context;
                        UUID uuid = ((WorkForegroundRunnable) this.target).workerParameters.params.id;
                        foregroundUpdaterImpl.getClass();
                        // A fresh future goes to a ForegroundRunnable, built with last argument 1
                        // and queued on the updater's task executor, and the same future is passed
                        // to the target future's k.
                        androidx.work.impl.utils.futures.b updateFuture = new androidx.work.impl.utils.futures.b();
                        foregroundUpdaterImpl.taskExecutor.execute(new ForegroundRunnable(foregroundUpdaterImpl, updateFuture, uuid, foregroundInfo, context, 1));
                        foregroundFuture.k(updateFuture);
                        return;
                    } catch (Throwable e) {
                        ((WorkForegroundRunnable) this.target).future.j(e);
                        return;
                    }
                } else {
                    return;
                }
            case 14:
                // Delivers the billing result in target, with a null second argument, to the
                // delegate's listener; without a listener the result is dropped and only
                // loggability at level 5 (Log.WARN) is queried.
                BillingClient billingClient = (BillingClient) this.payload;
                BillingResult billingResult = (BillingResult) this.target;
                if (((BillingDelegate) billingClient.callbacks.delegate).listener != null) {
                    ((BillingDelegate) billingClient.callbacks.delegate).listener.notifyResult(billingResult, null);
                    return;
                } else {
                    BillingDelegate billingDelegate = (BillingDelegate) billingClient.callbacks.delegate;
                    int delegateLogId = BillingDelegate.LOG_ID;
                    billingDelegate.getClass();
                    int logLevel = com.google.android.gms.internal.play_billing.a.a;
                    Log.isLoggable("BillingClient", 5);
                    return;
                }
            case 15:
                // Branches 15, 16, 18 and 19 share one shape: log an event built from 24, a
                // branch-specific code and the default billing result, then hand that same result
                // to the callback in target.
                BillingClient resultClient = (BillingClient) this.payload;
                PurchaseCallbackHolder resultHolder = (PurchaseCallbackHolder) this.target;
                BillingEventLogger resultLogger = resultClient.eventLogger;
                BillingResult defaultResult = BillingErrors.defaultResult;
                resultLogger.logEvent(BillingLogFactory.buildEvent(24, 3, defaultResult));
                resultHolder.deliverBillingResult(defaultResult);
                return;
            case 16:
                // Code 13, and the holder receives a null second argument through
                // handleResultOrError.
                BillingClient errorClient = (BillingClient) this.payload;
                PurchaseCallbackHolder errorHolder = (PurchaseCallbackHolder) this.target;
                BillingEventLogger errorLogger = errorClient.eventLogger;
                BillingResult errorResult = BillingErrors.defaultResult;
                errorLogger.logEvent(BillingLogFactory.buildEvent(24, 13, errorResult));
                errorHolder.handleResultOrError(errorResult, null);
                return;
            case 17:
                // Cancels the future in payload with interruption only if it is neither done nor
                // cancelled, then runs target if it is non-null; a future that already finished
                // skips both.
                Future future = (Future) this.payload;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable onCancelled = (Runnable) this.target;
                    future.cancel(true);
                    int logLevel = com.google.android.gms.internal.play_billing.a.a;
                    Log.isLoggable("BillingClient", 5);
                    if (onCancelled != null) {
                        onCancelled.run();
                        return;
                    }
                    return;
                }
                return;
            case 18:
                // Code 9, and the holder also receives the value returned by zzaf.zzk().
                BillingClient purchasesClient = (BillingClient) this.payload;
                PurchaseCallbackHolder purchasesHolder = (PurchaseCallbackHolder) this.target;
                BillingEventLogger purchasesLogger = purchasesClient.eventLogger;
                BillingResult purchasesResult = BillingErrors.defaultResult;
                purchasesLogger.logEvent(BillingLogFactory.buildEvent(24, 9, purchasesResult));
                purchasesHolder.deliverNonEmptyPurchases(purchasesResult, zzaf.zzk());
                return;
            case 19:
                // Code 7, completing the delegate with a new empty ArrayList.
                BillingClient detailsClient = (BillingClient) this.payload;
                TaggedDelegate taggedDelegate = (TaggedDelegate) this.target;
                BillingEventLogger detailsLogger = detailsClient.eventLogger;
                BillingResult detailsResult = BillingErrors.defaultResult;
                detailsLogger.logEvent(BillingLogFactory.buildEvent(24, 7, detailsResult));
                taggedDelegate.completeWith(detailsResult, new ArrayList<>());
                return;
            case 20:
                // Does nothing unless the scanner is running; the preview size from payload and
                // the stored autofocus and flash flags are applied before restartPreview, so the
                // restarted preview uses them.
                if (((CodeScanner) this.target).running) {
                    ((CodeScanner) this.target).camera.setPreviewSize((PreviewSize) this.payload);
                    CodeScanner autoFocusScanner = (CodeScanner) this.target;
                    autoFocusScanner.camera.setAutoFocusEnabled(autoFocusScanner.autoFocus);
                    CodeScanner flashScanner = (CodeScanner) this.target;
                    flashScanner.camera.setFlashEnabled(flashScanner.flash);
                    ((CodeScanner) this.target).restartPreview();
                    return;
                }
                return;
            case 21:
                // Priority 10 is Android's background thread priority; it applies to whichever
                // thread runs this task and is not reset after payload returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.payload).run();
                return;
            case 22:
                StrictModeHolder strictModeHolder = (StrictModeHolder) this.target;
                // With strictEnabled set, any network access on this thread kills the process, and
                // the policy stays on the thread after this task.
                if (strictModeHolder.strictEnabled) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // A failure from payload goes to the holder future's j instead of propagating.
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable e) {
                    strictModeHolder.future.j(e);
                    return;
                }
            // Only checks that target is not null, since getClass throws NullPointerException on
            // null.
            case 23:
                ((CallbackManager) this.target).getClass();
                return;
            case 24:
                persistProfile();
                return;
            case 25:
                InboxClickState inboxClickState = (InboxClickState) this.target;
                // Visibility 0 is View.VISIBLE, so the click is forwarded only while the loading
                // view shows; after either outcome the loading view is set to 8 (View.GONE) and
                // the message's w to true.
                if (((InboxViewHolder) inboxClickState.viewHolder).loadingView.getVisibility() == 0) {
                    InboxItemClickListener inboxItemClickListener = (InboxItemClickListener) this.payload;
                    int position = inboxClickState.position;
                    inboxItemClickListener.getClass();
                    InboxActivityListener inboxActivityListener = null;
                    // A failure reading the activity reference leaves the listener null, which is
                    // logged and skips forwarding.
                    try {
                        inboxActivityListener = (InboxActivityListener) inboxItemClickListener.activityRef.get();
                    } catch (Throwable e) {
                        // a missing listener is handled below
                    }
                    if (inboxActivityListener == null) {
                        HeaderInfo.logDefault();
                    }
                    if (inboxActivityListener != null) {
                        HeaderInfo.logDefault();
                        Context baseContext = inboxItemClickListener.getActivity().getBaseContext();
                        // position comes from the click state and indexes the listener's message
                        // list.
                        CTInboxMessage inboxMessage = (CTInboxMessage) inboxItemClickListener.messages.get(position);
                        CTInboxActivity inboxActivity = (CTInboxActivity) inboxActivityListener;
                        String messageData = inboxMessage.x;
                        HeaderInfo.logDefault();
                        HeaderInfo.logDefault();
                        InboxCallback inboxCallback = null;
                        // The callback is looked up the same way; when present,
                        // handleMessageDidShow is posted as a BillingQueryTask with selector 7 on
                        // the account's task manager rather than run here.
                        try {
                            inboxCallback = (InboxCallback) inboxActivity.L1.get();
                        } catch (Throwable e) {
                            // a missing callback is handled below
                        }
                        if (inboxCallback == null) {
                            HeaderInfo inboxLogger = inboxActivity.K1.b();
                            String accountName = inboxActivity.K1.a;
                            inboxLogger.getClass();
                            HeaderInfo.logMessage("InboxActivityListener is null for notification inbox ");
                        }
                        if (inboxCallback != null) {
                            PushRegistration callbackOwner = (PushRegistration) inboxCallback;
                            ExecutorsProvider.executors(callbackOwner.config.settings).getTaskManager().post("handleMessageDidShow", new BillingQueryTask(7, callbackOwner, inboxMessage, null));
                        }
                    }
                }
                ((InboxViewHolder) inboxClickState.viewHolder).loadingView.setVisibility(8);
                ((CTInboxMessage) inboxClickState.message).w = true;
                return;
            case 26:
                CTBackgroundJobService jobService = (CTBackgroundJobService) this.target;
                Context applicationContext = jobService.getApplicationContext();
                JobParameters jobParameters = (JobParameters) this.payload;
                HashMap instances = PushRegistration.instances;
                // With no instance map, only the default instance from getInstance(context, null)
                // is tried, and a disabled one logs a warning.
                if (instances == null) {
                    PushRegistration defaultInstance = PushRegistration.getInstance(applicationContext, null);
                    if (defaultInstance != null) {
                        if (defaultInstance.config.settings.enabled) {
                            defaultInstance.config.jobHandler.handleJob(applicationContext, jobParameters);
                        } else {
                            HeaderInfo.logWarning();
                        }
                    }
                } else {
                    // Otherwise each registered account is checked, and paused is tested before
                    // enabled, so an account that is both paused and enabled does not handle the
                    // job.
                    for (String accountId : (Set<String>) instances.keySet()) {
                        PushRegistration pushRegistration = (PushRegistration) PushRegistration.instances.get(accountId);
                        if (pushRegistration != null && pushRegistration.config.settings.paused) {
                            HeaderInfo.logVerbose();
                        } else if (pushRegistration != null && pushRegistration.config.settings.enabled) {
                            pushRegistration.config.jobHandler.handleJob(applicationContext, jobParameters);
                        } else {
                            HeaderInfo.logVerbose();
                        }
                    }
                }
                // jobFinished is called with true on every path, which asks the system to
                // reschedule the job.
                jobService.jobFinished(jobParameters, true);
                return;
            case 27:
                ((ErrorHandler) ((ErrorHolder) this.target).handler).getClass();
                // Checks that the handler is not null, then reads the exception and the log levels
                // without passing them anywhere.
                Exception exception = (Exception) this.payload;
                int debugLevel = PushRegistration.debugLevel;
                CleverTapAPI$LogLevel.INFO.intValue();
                return;
            // The current thread's id is stored in the holder before payload runs, so it is
            // already set while payload executes.
            case 28:
                ((ThreadIdHolder) this.target).threadId = Thread.currentThread().getId();
                ((Runnable) this.payload).run();
                return;
            // Every selector without its own case, including negative ones, connects the billing
            // service.
            default:
                onServiceConnected();
                return;
        }
    }
}
