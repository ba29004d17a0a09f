// The library cases reach members that are internal, private or package-private in the served
// libraries (the app event queue, the codeless manager, the fragment's view state, Lottie's
// drawable and task, the side sheet and end-icon delegates) as the libraries' own runnables do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.firebase.installations.FirebaseInstallations
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.AttributionIdentifiers
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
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
                (target as DeferredTarget).dispatch()
            }
            1 -> {
                val service = target as TextInputServiceAndroid
                service.frameCallback = null
                service.processInputCommands()
            }
            3 -> {
                FragmentTransition.setViewVisibility(target as ArrayList<View>, 4)
            }
            4 -> {
                val fragment = target as Fragment
                val viewLifecycleOwner = fragment.mViewLifecycleOwner
                val savedState = fragment.mSavedViewRegistryState
                viewLifecycleOwner.performRestore(savedState)
                // Cleared after the restore so that the same saved state is not handed over a
                // second time.
                fragment.mSavedViewRegistryState = null
            }
            5 -> {
                // The invalidation tracker's reset is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            6 -> {
                val worker = target as CoroutineWorker
                // Cancel the coroutine once the work has been stopped (its future cancelled).
                if (worker.isStopped) {
                    worker.onStopped()
                }
            }
            7 -> {
                // The constraint set-up and delegate start are private in the served WorkManager:
                // its public startWork runs them (fails the work without a delegate class name,
                // a delegate or a work spec; starts the delegate once its constraints are met).
                (target as ConstraintTrackingWorker).startWork()
            }
            8 -> {
                val stream = target as InputStream
                LottieCompositionFactory.taskCache
                Utils.closeQuietly(stream)
            }
            9 -> {
                val drawable = target as LottieDrawable
                val semaphore = drawable.setProgressDrawLock
                val layer = drawable.compositionLayer
                if (layer != null) {
                    try {
                        // If the wait for the permit is interrupted, the interruption is dropped
                        // and the progress update is skipped.
                        semaphore.acquire()
                        layer.setProgress(drawable.animator.getAnimatedValueAbsolute())
                    } catch (interruptedException: InterruptedException) {
                    } finally {
                        semaphore.release()
                    }
                }
            }
            10 -> {
                val task = target as LottieTask<Any?>
                val result = task.result
                if (result != null) {
                    val value = result.value
                    if (value != null) {
                        synchronized(task) {
                            // Listeners are copied before the loop so that a listener adding or
                            // removing listeners does not disturb the iteration. The calls still
                            // run under the task's lock.
                            for (listener in ArrayList(task.successListeners)) {
                                (listener as LottieListener<Any?>).onResult(value)
                            }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val listeners = ArrayList(task.failureListeners)
                            // A failure with no failure listener is logged rather than thrown.
                            if (listeners.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in listeners) {
                                    (listener as LottieListener<Throwable>).onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            11 -> {
                // The attribution SDK's step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            12 -> {
                // The attribution SDK's step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            13 -> {
                // The callback queues' check is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            14 -> {
                val reason = target as FlushReason
                // If CrashShieldHandler has flagged the queue, the flush is skipped. Any throwable is
                // handed to it instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flush(reason)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, AppEventQueue::class.java)
                    }
                }
            }
            15 -> {
                // The conversions API request step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            16 -> {
                val appId = target as String
                CodelessManager
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = FacebookSdk.getApplicationContext()
                        AttributionIdentifiers.Companion
                        val attributionIds = AttributionIdentifiers.getAttributionIdentifiers(context)
                        // Entries in extinfo are positional: model, advertiser id, "0", emulator
                        // flag ("1" or "0"), then locale. A missing value is written as "" so the
                        // later entries keep their positions.
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (attributionIds != null && attributionIds.androidAdvertiserId != null) {
                            extInfoArray.put(attributionIds.androidAdvertiserId)
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (AppEventUtility.isEmulator()) "1" else "0")
                        var locale: Locale? = null
                        try {
                            // Reading the configuration locale may throw. In that case, or when it
                            // is null, Locale.getDefault() is used.
                            locale = FacebookSdk.getApplicationContext().resources.configuration.locale
                        } catch (exception: Exception) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        // For example, language "en" and country "US" give "en_US".
                        extInfoArray.put(locale!!.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", CodelessManager.getCurrentDeviceSessionID())
                        bundle.putString("extinfo", extInfo)
                        GraphRequest.Companion
                        // Locale.US keeps the formatting locale-independent. For example, appId
                        // "123" gives "123/app_indexing_session".
                        val path = String.format(Locale.US, "%s/app_indexing_session", appId)
                        val json = GraphRequest.newPostRequestWithBundle(null, path, bundle, null).executeAndWait().jsonObject
                        val appIndexingEnabled = CodelessManager.isAppIndexingEnabled
                        // A null response, or a response without the field, counts as disabled.
                        appIndexingEnabled.set(json != null && json.optBoolean("is_app_indexing_enabled", false))
                        // When disabled, the device session id is dropped. When enabled, the view
                        // indexer is scheduled if one exists.
                        if (!appIndexingEnabled.get()) {
                            CodelessManager.deviceSessionID = null
                        } else {
                            CodelessManager.viewIndexer?.schedule()
                        }
                        // Reached only if nothing above threw.
                        CodelessManager.isCheckingSession = false
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, CodelessManager::class.java)
                    }
                }
            }
            17 -> {
                val indexingTask = target as ViewObserver
                ViewObserver.Companion
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        indexingTask.process()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ViewObserver::class.java)
                    }
                }
            }
            18 -> {
                val scanTask = target as ViewObserver
                ViewObserver.Companion
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        // Ordinary exceptions during the scan are dropped silently. Other
                        // throwables reach CrashShieldHandler.
                        try {
                            // The activity reference may already be cleared, so both the root view
                            // and the activity are checked for null before use.
                            val rootView = AppEventUtility.getRootView(scanTask.activityWeakReference.get() as Activity?)
                            val activity = scanTask.activityWeakReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                                    // Views flagged as sensitive are never given a click attacher.
                                    if (SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                        continue
                                    }
                                    val text = SuggestedEventViewHierarchy.getTextOfViewRecursively(view)
                                    // Only views whose text is 1 to 300 characters long are
                                    // attached.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewOnClickListener.Companion
                                        ViewOnClickListener.attachListener(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (exception: Exception) {
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ViewObserver::class.java)
                    }
                }
            }
            19 -> {
                // The scheduled refresh is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            20 -> {
                // The feature check callback is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            21 -> {
                // The pending callback is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            22 -> {
                val dialog = target as DeviceAuthDialog
                DeviceAuthDialog.Companion
                dialog.poll()
            }
            23 -> {
                // The background task is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            24 -> {
                // The serial task scheduling is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            26 -> {
                // The side sheet's settle step is not public in the served library: the target is the step itself, handed
                // in as a runnable.
                (target as Runnable).run()
            }
            27 -> {
                (target as ClearTextEndIconDelegate).animateIcon(true)
            }
            28 -> {
                val controller = target as DropdownMenuEndIconDelegate
                val popupShowing = controller.autoCompleteTextView!!.isPopupShowing
                // The checked icon and dropdownPopupDirty both follow whether the popup is showing
                // at this moment.
                controller.setEndIconChecked(popupShowing)
                controller.dropdownPopupDirty = popupShowing
            }
            else -> {
                val installations = target as FirebaseInstallations
                FirebaseInstallations.lockGenerateFid
                installations.doRegistrationOrRefresh(false)
            }
        }
    }
}
