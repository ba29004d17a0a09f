package com.walletconnect

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.appsflyer.internal.AFa1bSDK
import com.appsflyer.internal.AFc1ySDK
import com.appsflyer.internal.AFf1dSDK
import com.facebook.appevents.FlushReason
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.sidesheet.SideSheetBehavior
import org.json.JSONArray
import java.io.InputStream
import java.util.Locale

// Runs one of several deferred actions, picked by caseId, on the captured target.
class DispatchRunnable(
    val target: Any,
    val caseId: Int
) : Runnable {

    /**
     * Each case casts target to the type that case expects, so a caseId paired with a different
     * target type throws ClassCastException. Ids with no case of their own, such as 2 and 25, fall
     * to the else branch.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                DeferredTarget.dispatch(target as DeferredTarget)
            }
            1 -> {
                androidx.compose.ui.text.input.i.a(target as androidx.compose.ui.text.input.i)
            }
            3 -> {
                ViewVisibilityUtils.setViewsVisibility(4, target as ArrayList<View>)
            }
            4 -> {
                val fragment = target as androidx.fragment.app.c
                val viewLifecycleOwner = fragment.Z1
                val savedState = fragment.d_2
                viewLifecycleOwner.savedStateController.performRestore(savedState)
                // Cleared after the restore so that the same saved state is not handed over a
                // second time.
                fragment.d_2 = null
            }
            5 -> {
                val tracker = target as TableChangeTracker
                // Locks are taken in this order: trackerLock, then observedTables. Taking them in
                // the opposite order elsewhere could deadlock.
                synchronized(tracker.trackerLock) {
                    tracker.initialized = false
                    val observedTables = tracker.observedTables
                    synchronized(observedTables) {
                        // Every trigger state is reset to false and needsSync is set, so the next
                        // sync starts from a fully cleared state.
                        observedTables.triggerStates.fill(false)
                        observedTables.needsSync = true
                    }
                    tracker.cleanupStatement?.close()
                }
            }
            6 -> {
                val worker = target as CoroutineWorker
                // Cancel the coroutine once the future has been cancelled.
                if (worker.k.a_3 is FutureCancellation) {
                    worker.e.cancel()
                }
            }
            7 -> {
                val worker = target as ConstraintTrackingWorker
                // Nothing is started if the worker's future has already been cancelled.
                if (worker.s.a_3 !is FutureCancellation) {
                    val className = worker.b.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME") as? String
                    WorkLogger.get()
                    // A missing or empty delegate class name fails the work outright instead of
                    // retrying. The same applies to a delegate that cannot be created and to a
                    // work spec that cannot be found.
                    if (className.isNullOrEmpty()) {
                        WorkLogTags.level
                        worker.s.i(FailureResult())
                    } else {
                        worker.u = DelegateWorkerFactory.createWorker(worker.a, className, worker.e)
                        if (worker.u == null) {
                            WorkLogTags.level
                            worker.s.i(FailureResult())
                        } else {
                            val workManagerImpl = WorkManagerRuntime.getInstance(worker.a)
                            val workSpecDao = workManagerImpl.workDatabase.workSpecDao()
                            val workSpec = workSpecDao.getWorkSpec(worker.b.a.toString())
                            if (workSpec == null) {
                                WorkLogTags.level
                                worker.s.i(FailureResult())
                            } else {
                                val constraintsTracker = ConstraintsTracker(workManagerImpl.trackers, worker)
                                // The tracker is given only this work's spec, so the check below
                                // concerns this work id alone.
                                constraintsTracker.replace(CollectionHelpers.listOf(workSpec))
                                // Start the delegate only when all of its constraints are met.
                                if (constraintsTracker.areAllConstraintsMet(worker.b.a.toString())) {
                                    WorkLogTags.level
                                    try {
                                        val delegate = worker.u!!
                                        val innerFuture = delegate.startWork()
                                        // The delegate's result is forwarded through a listener
                                        // that runs on the worker.b.c executor.
                                        innerFuture.addListener(DualTargetRunnable(13, worker, innerFuture), worker.b.c)
                                    } catch (throwable: Throwable) {
                                        WorkLogTags.level
                                        // If startWork throws, q is read under the worker.k lock:
                                        // a set flag gives a retry, anything else gives a failure.
                                        synchronized(worker.k) {
                                            if (worker.q) {
                                                worker.s.i(RetryResult())
                                            } else {
                                                worker.s.i(FailureResult())
                                            }
                                        }
                                    }
                                } else {
                                    WorkLogTags.level
                                    // Unmet constraints give a retry, not a failure.
                                    worker.s.i(RetryResult())
                                }
                            }
                        }
                    }
                }
            }
            8 -> {
                val stream = target as InputStream
                CompositionCache.entries
                StreamUtils.closeQuietly(stream)
            }
            9 -> {
                val drawable = target as com.airbnb.lottie.b
                val semaphore = drawable.R1
                val layer = drawable.B
                if (layer != null) {
                    try {
                        // If the wait for the permit is interrupted, the interruption is dropped
                        // and the progress update is skipped.
                        semaphore.acquire()
                        layer.setProgress(drawable.b.d())
                    } catch (interruptedException: InterruptedException) {
                    } finally {
                        semaphore.release()
                    }
                }
            }
            10 -> {
                val task = target as AnimationTask
                val result = task.result
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(task) {
                            // Listeners are copied before the loop so that a listener adding or
                            // removing listeners does not disturb the iteration. The calls still
                            // run under the task's lock.
                            for (listener in ArrayList(task.successListeners)) {
                                (listener as AnimationListener).onResult(value)
                            }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val listeners = ArrayList(task.failureListeners)
                            // A failure with no failure listener is logged rather than thrown.
                            if (listeners.isEmpty()) {
                                AnimationLog.error("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in listeners) {
                                    (listener as AnimationListener).onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            11 -> {
                AFa1bSDK.b(target as AFc1ySDK)
            }
            12 -> {
                AFf1dSDK.a(target as AFf1dSDK)
            }
            13 -> {
                drainQueues()
            }
            14 -> {
                val reason = target as FlushReason
                EventQueue.state
                // If CrashShield has flagged this class, the flush is skipped. Any throwable is
                // handed to CrashShield instead of propagating. Cases 16, 17, 18 and 23 follow the
                // same pattern.
                if (!CrashShield.isCrashing(EventQueue::class.java)) {
                    try {
                        EventQueue.flushEvents(reason)
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(EventQueue::class.java, th)
                    }
                }
            }
            15 -> {
                com.facebook.appevents.cloudbridge.b.a(target as ApiRequest)
            }
            16 -> {
                val appId = target as String
                CodelessSession.instance
                if (!CrashShield.isCrashing(CodelessSession::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = SdkContext.getApplicationContext()
                        AttributionIds.cached
                        val attributionIds = AttributionIdsProvider.getAttributionIds(context)
                        // Entries in extinfo are positional: model, advertiser id, "0", emulator
                        // flag ("1" or "0"), then locale. A missing value is written as "" so the
                        // later entries keep their positions.
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (attributionIds != null && attributionIds.getAdvertiserId() != null) {
                            extInfoArray.put(attributionIds.getAdvertiserId())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (DeviceUtils.isEmulator()) "1" else "0")
                        var locale: Locale? = null
                        try {
                            // Reading the configuration locale may throw. In that case, or when it
                            // is null, Locale.getDefault() is used.
                            locale = SdkContext.getApplicationContext().resources.configuration.locale
                        } catch (exception: Exception) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        // For example, language "en" and country "US" give "en_US".
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", CodelessSession.currentSessionId())
                        bundle.putString("extinfo", extInfo)
                        ApiRequest.requestTag
                        // Locale.US keeps the formatting locale-independent. For example, appId
                        // "123" gives "123/app_indexing_session".
                        val path = String.format(Locale.US, "%s/app_indexing_session", appId)
                        val json = RequestFactory.newPostRequest(path, bundle, null).executeAndWait().jsonObject
                        val appIndexingEnabled = CodelessSession.appIndexingEnabled
                        // A null response, or a response without the field, counts as disabled.
                        appIndexingEnabled.set(json != null && json.optBoolean("is_app_indexing_enabled", false))
                        // When disabled, the device session id is dropped. When enabled, the view
                        // indexer is scheduled if one exists.
                        if (!appIndexingEnabled.get()) {
                            CodelessSession.deviceSessionId = null
                        } else {
                            CodelessSession.viewIndexer?.schedule()
                        }
                        // Reached only if nothing above threw.
                        CodelessSession.checkingSession = false
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(CodelessSession::class.java, th)
                    }
                }
            }
            17 -> {
                val indexingTask = target as IndexingTask
                IndexingTask.companion
                if (!CrashShield.isCrashing(IndexingTask::class.java)) {
                    try {
                        indexingTask.process()
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IndexingTask::class.java, th)
                    }
                }
            }
            18 -> {
                val scanTask = target as ViewScanTask
                ViewScanTask.companion
                if (!CrashShield.isCrashing(ViewScanTask::class.java)) {
                    try {
                        // Ordinary exceptions during the scan are dropped silently. Other
                        // throwables reach CrashShield.
                        try {
                            // The activity reference may already be cleared, so both the root view
                            // and the activity are checked for null before use.
                            val rootView = DeviceUtils.getRootView(scanTask.activityReference.get() as Activity?)
                            val activity = scanTask.activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in ViewHierarchyUtils.getChildViews(rootView) as ArrayList<View>) {
                                    // Views flagged as sensitive are never given a click attacher.
                                    if (SensitiveDataFilter.isSensitive(view)) {
                                        continue
                                    }
                                    val text = ViewHierarchyUtils.getTextOfView(view)
                                    // Only views whose text is 1 to 300 characters long are
                                    // attached.
                                    if (text.length > 0 && text.length <= 300) {
                                        SuggestedEventsState.trackedViews
                                        ViewClickAttacher.attach(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(ViewScanTask::class.java, th)
                    }
                }
            }
            19 -> {
                ScheduledRefresh.perform(target as ScheduledRefresh)
            }
            20 -> {
                val featureCheck = target as PendingFeatureCheck
                FeatureConfigState.loading
                FeatureFlags.instance
                val enabled = FeatureFlags.isEnabled(featureCheck.feature)
                featureCheck.callback.onCompleted(enabled)
            }
            21 -> {
                target as PendingCallback
                CallbackHub.instance
            }
            22 -> {
                val dialog = target as DeviceAuthDialog
                DeviceAuthDialog.I2
                dialog.G0()
            }
            23 -> {
                val backgroundTask = target as BackgroundTask
                if (!CrashShield.isCrashing(BackgroundTask::class.java)) {
                    try {
                        backgroundTask.execute()
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(BackgroundTask::class.java, th)
                    }
                }
            }
            24 -> {
                val scheduler = target as TaskScheduler
                val task = IndexedRunnable(scheduler, 15)
                (scheduler.executor as SerialExecutor).execute(task)
            }
            26 -> {
                val tracker = target as SettleTracker
                tracker.posted = false
                val dragHelper = (tracker.behavior as SideSheetBehavior<*>).i
                // While the drag helper is still settling, settling continues toward targetState.
                // Otherwise targetState is applied through y, but only when h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else {
                    val behavior = tracker.behavior as SideSheetBehavior<*>
                    if (behavior.h == 2) {
                        behavior.y(tracker.targetState)
                    }
                }
            }
            27 -> {
                (target as ClearTextIconController).animateIcon(true)
            }
            28 -> {
                val controller = target as DropdownIconController
                val popupShowing = controller.autoCompleteTextView.isPopupShowing
                // The checked icon and dropdownPopupDirty both follow whether the popup is showing
                // at this moment.
                controller.setEndIconChecked(popupShowing)
                controller.dropdownPopupDirty = popupShowing
            }
            else -> {
                val installations = target as com.google.firebase.installations.a
                com.google.firebase.installations.a.m
                installations.a(false)
            }
        }
    }

    /**
     * Active callbacks are verified and left in place. Pending callbacks are verified and then
     * cleared under the same lock, so each pending callback is seen once.
     */
    private fun drainQueues() {
        val registry = target as CallbackRegistry
        val activeCallbacks = registry.activeCallbacks as List<*>
        synchronized(activeCallbacks) {
            for (callback in activeCallbacks) {
                CallbackChecks.verify(callback)
                DebugSettings.enabled
            }
        }
        val pendingCallbacks = registry.pendingCallbacks as MutableList<*>
        synchronized(pendingCallbacks) {
            for (callback in pendingCallbacks) {
                CallbackChecks.verify(callback)
                DebugSettings.enabled
            }
            pendingCallbacks.clear()
        }
    }
}
