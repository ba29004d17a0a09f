// The library cases reach members that are private or package-private in the served SDKs (the
// login button's tooltip, the messaging token read) as the SDKs' own runnables do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.hardware.Camera
import android.os.Process
import android.os.StrictMode
import android.text.Editable
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.ResolvableFuture
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.widget.LoginButton
import com.facebook.login.widget.ToolTipPopup
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportImpl
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.LazySet
import com.google.firebase.components.OptionalProvider
import com.google.firebase.crashlytics.internal.send.ReportQueue
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.transport.PendingPerfEvent
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import io.vallazo.R
import io.vallazo.SampleActivity
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.gamification.team_creation.TeamCreationIntents
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragment
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.item.gift.RecipientSearchScreen
import io.vallazo.ui.login.LoginBSDialogFragment
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import ly.img.android.acs.CameraView
import ly.img.android.acs.constants.FlashMode
import ly.img.android.acs.constants.SceneMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * Runs one of several small tasks, selected by [taskId], on [target] and [payload].
 */
class TaskRunnable2(val taskId: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Dispatches on taskId, and each case casts target and payload to the types it expects, so a
     * mismatched pair throws ClassCastException.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // Runs the settings query on the calling thread, then hands the result and the
                // button to case 1 on the button's activity UI thread, where views may be touched.
                val appId = target as String
                val appLoginResult =
                    FetchedAppSettingsManager.queryAppSettings(appId, false)
                ((payload as LoginButton).context as Activity).runOnUiThread(
                    TaskRunnable2(
                        1,
                        appLoginResult,
                        payload
                    )
                )
            }
            1 -> {
                val loginButton = payload as LoginButton
                val settings = target as FetchedAppSettings?
                if (!CrashShieldHandler.isObjectCrashing(loginButton)) {
                    try {
                        // A tooltip shows only when settings were found, the nux flag is on and
                        // the button is visible, so a null result from case 0 does nothing.
                        if (settings != null && settings.nuxEnabled && loginButton.visibility == View.VISIBLE) {
                            loginButton.displayToolTip(settings.nuxContent)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, loginButton)
                    }
                }
            }
            2 -> {
                val jobInfoSchedulerService: JobService = target as JobInfoSchedulerService
                val jobParams = payload as JobParameters
                // Passing false tells the job scheduler the job is done and must not be
                // rescheduled.
                jobInfoSchedulerService.jobFinished(jobParams, false)
            }
            3 -> {
                val lazyReference = target as OptionalProvider<Any?>
                val pendingValue = payload as Provider<Any?>
                // A second provide is rejected, because a delegate other than the empty provider
                // means a value was already set.
                if (lazyReference.delegate !== OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler: Deferred.DeferredHandler<Any?>?
                synchronized(lazyReference) {
                    handler = lazyReference.handler
                    lazyReference.handler = null
                    lazyReference.delegate = pendingValue
                }
                handler!!.handle(pendingValue)
            }
            4 -> {
                val registry = target as LazySet<Any?>
                val pendingValue = payload as Provider<Any?>
                // Until the set exists the provider is only queued, and afterwards its value is
                // fetched at once and added, both under the set's lock.
                synchronized(registry) {
                    if (registry.actualSet == null) {
                        registry.providers.add(pendingValue)
                    } else {
                        registry.actualSet!!.add(pendingValue.get())
                    }
                }
            }
            6 -> {
                val threadFactoryImpl = target as ThreadPriorityConfig
                val interruptDetectRunnable = payload as Runnable
                // Both the priority and the StrictMode policy apply to the calling thread, so this
                // must run on the thread that then runs the wrapped runnable, and a null policy
                // leaves the current one in place.
                Process.setThreadPriority(threadFactoryImpl.priority)
                val threadPolicy = threadFactoryImpl.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                interruptDetectRunnable.run()
            }
            7 -> {
                val internalFutureFailureAccessor = target as Callable<*>
                val internalFutureCallbackWithFailure = payload as CallbackToFutureAdapter.Completer<*>
                try {
                    val value = internalFutureFailureAccessor.call()
                    val future = internalFutureCallbackWithFailure.future as ResolvableFuture<*>
                    // A null result is stored as the shared null marker.
                    val resolved = value ?: AbstractResolvableFuture.NULL
                    // The value is stored only if the future still holds null, and if it already
                    // holds a value the compare-and-set fails, the result is dropped and complete
                    // is not called again.
                    if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, resolved)) {
                        AbstractResolvableFuture.complete(future)
                    }
                } catch (e: Exception) {
                    // Exceptions from the callable fail the future through the completer instead
                    // of escaping run.
                    internalFutureCallbackWithFailure.setException(e)
                }
            }
            8 -> {
                val metricBatcher = target as ReportQueue
                val countDownLatch = payload as CountDownLatch
                try {
                    val transportInternal = metricBatcher.transport
                    val priority: Priority = Priority.HIGHEST
                    if (transportInternal is TransportImpl<*>) {
                        // Forces an upload for the transport's context raised to HIGHEST priority.
                        TransportRuntime.getInstance().uploader.logAndUpdateState(
                            transportInternal.transportContext.withPriority(
                                priority
                            ), 1
                        )
                    } else if (Log.isLoggable(Logging.getTag("ForcedSender"), 5)) {
                        Log.w(
                            Logging.getTag("ForcedSender"),
                            String.format(
                                "Expected instance of `TransportImpl`, got `%s`.",
                                transportInternal
                            )
                        )
                    }
                } catch (e2: SQLException) {
                }
                // The latch counts down whether the upload ran, was skipped or hit an
                // SQLException, so a waiting thread is released unless another exception escapes
                // first.
                countDownLatch.countDown()
            }
            10 -> {
                val firebaseMessagingServiceNamedExecutors = target as FirebaseMessaging
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                try {
                    // blockingGetToken blocks this thread, and its token or its exception
                    // completes the task, so the task finishes on success and on failure.
                    taskCompletionSource.setResult(firebaseMessagingServiceNamedExecutors.blockingGetToken())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            11 -> {
                val appLifecycleMonitor1 = target as Callable<*>
                val buildingJobManager = payload as TaskCompletionSource<Any?>
                try {
                    // Same pattern for any callable, whose return value or exception completes the
                    // task source.
                    buildingJobManager.setResult(appLifecycleMonitor1.call())
                } catch (e: Exception) {
                    buildingJobManager.setException(e)
                }
            }
            12 -> {
                val preferencesHolder = target as DeviceCacheManager
                val context = payload as Context?
                if (preferencesHolder.sharedPreferences == null && context != null) {
                    preferencesHolder.sharedPreferences = context.getSharedPreferences(
                        "FirebasePerfSharedPrefs",
                        Context.MODE_PRIVATE
                    )
                }
            }
            13 -> {
                val appStartTrace = target as AppStartTrace
                val configBuilder = payload as TraceMetric.Builder
                val traceMetric = configBuilder.build()
                // The built trace is logged under FOREGROUND_BACKGROUND rather than the app's
                // current state.
                val foreground = ApplicationProcessState.FOREGROUND_BACKGROUND
                val traceMetricBuilder = appStartTrace.transportManager
                traceMetricBuilder.log(traceMetric, foreground)
            }
            14 -> {
                val stateUpdateAction = target as TransportManager
                val processStateEvent = payload as PendingPerfEvent
                // Replays a queued event by logging its stored message under its stored process
                // state.
                stateUpdateAction.log(processStateEvent.message, processStateEvent.state)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val producerScope = target as ProducerScope<ConfigUpdate>
                val configUpdate = payload as ConfigUpdate
                // trySendBlocking can block the calling thread until the channel has room, and the
                // send result, a closed channel included, is ignored.
                producerScope.trySendBlocking(configUpdate)
            }
            16 -> {
                val sampleActivity = target as SampleActivity
                val result = payload as ly.img.android.pesdk.backend.model.EditorSDKResultReader
                // Shows the export result URI to the user in a short toast.
                Toast.makeText(sampleActivity, "Exported " + result.resultUri, Toast.LENGTH_SHORT).show()
            }
            17 -> {
                val baseVnessWebViewFragment = target as BaseVnessWebViewFragment
                val loginRedirectUrl = payload as BaseVnessWebViewFragment.LoginRedirectUrl
                baseVnessWebViewFragment.refreshLoginToken(loginRedirectUrl)
            }
            18 -> {
                val editable = target as Editable
                val removeParticipantsFragment = payload as RemoveParticipantsFragment
                // Empty text filters nothing, and otherwise the trimmed text is used, so "  ana "
                // becomes "ana" and whitespace-only input becomes an empty filter.
                if (editable.length > 0) {
                    val stringValue = editable.toString().trim()
                    removeParticipantsFragment.filterParticipants(stringValue)
                }
            }
            19 -> {
                val teamPlayerSelectionFragment =
                    target as TeamPlayerSelectionFragment
                val selectedSquadList = payload as ArrayList<*>
                // usedCredits is read once and checked against both the fragment's limit and the
                // fixed range below.
                val teamBag = teamPlayerSelectionFragment.teamViewModel.usedCredits()
                // Opens team creation only with at least 5 players and used credits below
                // creditLimit and from 90 up to but not including 125. For example, 6 players, 100
                // credits and a limit of 110 pass, while 85 credits fall through to a click on the
                // continue button.
                if (selectedSquadList
                        .size >= 5 && teamBag < teamPlayerSelectionFragment
                        .creditLimit && teamBag >= 90 && teamBag < 125
                ) {
                    val i: Intent = TeamCreationIntents.createTeamCreationIntent(
                        teamPlayerSelectionFragment.requireActivity(),
                        teamPlayerSelectionFragment.parentViewModel.matchId,
                        teamPlayerSelectionFragment.parentViewModel.match?.regEndTime,
                        teamPlayerSelectionFragment.parentViewModel.match,
                        selectedSquadList.filterIsInstance<io.vallazo.ui.gamification.data.PlayersResponse>(), teamPlayerSelectionFragment.parentViewModel.teamName,
                        true, UUID.randomUUID()
                            .toString(), teamPlayerSelectionFragment.entrySource,
                        teamPlayerSelectionFragment.parentViewModel.teamCount
                    )
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target and
                    // finishes the activities above it instead of stacking another copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    teamPlayerSelectionFragment.requireActivity()
                        .startActivity(i)
                    teamPlayerSelectionFragment.requireActivity()
                        .overridePendingTransition(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                } else {
                    teamPlayerSelectionFragment.binding.continueButton
                        .performClick()
                }
            }
            20 -> {
                // JavaScript is turned off and the named bridge removed before the result is
                // returned, so the page can no longer reach the bridge while the activity closes.
                val buyWebView = target as BuyWebView
                val paymentStatus = payload as BuyWebView.PaymentStatus
                (buyWebView.binding.webView as WebView).getSettings()
                    .setJavaScriptEnabled(false)
                (buyWebView.binding.webView as WebView).removeJavascriptInterface(
                    buyWebView.getString(R.string.js_bridge_name)
                )
                val intent2: Intent = buyWebView.getIntent()
                // The status travels as its enum ordinal, so a reader must map it back with the
                // same enum order.
                intent2.putExtra("PAYMENT_SUCCESS", paymentStatus.ordinal)
                intent2.putExtra("destination", buyWebView.destination)
                intent2.putExtra("destinationType", buyWebView.destinationType)
                // -1 is Activity.RESULT_OK, and the activity's own intent is reused as the result
                // data.
                buyWebView.setResult(-1, intent2)
                buyWebView.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                buyWebView.finish()
            }
            21 -> {
                val editable = target as Editable
                val recipientSearchScreen = payload as RecipientSearchScreen
                if (editable.length <= 0) {
                    // Returns from run, so empty text leaves the current search and paging
                    // untouched.
                    return
                }
                // lastPage and the page are reset so paging restarts for the new query.
                recipientSearchScreen.isLastPage = false
                recipientSearchScreen.currentPage = 1
                recipientSearchScreen.searchRecipients(
                    editable.toString().trim(), null)
            }
            22 -> {
                val loginBSDialogFragment = target as LoginBSDialogFragment
                val loginResponseModel = payload as LoginResponseModel2
                val analyticsLogger: AnalyticsLogger = loginBSDialogFragment.analyticsLogger
                // Logs the response details as an error before hiding the progress dialog and
                // showing a generic error toast.
                val t = AnalyticsSource.ERROR
                val p1 = loginResponseModel.details.toString()
                (analyticsLogger as AnalyticsDispatcher).logCrash(
                    t,
                    null,
                    p1
                )
                loginBSDialogFragment.progressDialog.hide()
                ViewUtils.showErrorToastWithoutCard(
                    loginBSDialogFragment.requireActivity(),
                    loginBSDialogFragment.getString(
                        R.string.validation_something_went_wrong))
            }
            23 -> {
                val input = target as String
                val callback = payload as Function1<Boolean, Unit>
                try {
                    // Input beginning with "http", https included, is judged by the server's
                    // Content-Type header, and anything else is treated as a local file path and
                    // judged by its MIME type.
                    val isVideo = if (StringUtils.startsWith(input, "http", false)) {
                        val connection = URL(input).openConnection()
                        val headerField = try {
                            // Reading the header performs the request, and the finally block
                            // disconnects even if that read throws.
                            connection.getHeaderField("Content-Type")
                        } finally {
                            (connection as? HttpURLConnection)?.disconnect()
                        }
                        // A missing header counts as not video, so "video/mp4" yields true while
                        // "image/png" or no header yields false.
                        headerField != null && StringUtils.startsWith(headerField, "video", false)
                    } else {
                        StringUtils.startsWith(ViewUtils.getMimeType(File(input)), "video", false)
                    }
                    callback(isVideo)
                } catch (error: Exception) {
                    // Any exception, such as a network failure or a malformed URL, is printed and
                    // reported to the callback as false.
                    error.printStackTrace()
                    callback(false)
                }
            }

            24 -> {
                val processHolder = target as GlJobHolder<Any?>
                val block = payload as () -> Any?
                val result1: Any? = block()
                processHolder.setResult(result1)
            }

            25 -> {
                ImageSource.a(target as ImageSource, payload as ImageLoadTask)
            }

            26 -> {
                // Refreshes the flash label, the HDR toggle and the toggle's visibility from the
                // current camera state.
                val cameraPreviewActivity = target as CameraPreviewActivity
                val sensorHandler = payload as CameraManager
                val state = cameraPreviewActivity.S1?.flashMode
                // A null view or any mode other than AUTO or ON gets the flash-off label.
                val flashText = when (state) {
                    FlashMode.AUTO ->
                        cameraPreviewActivity.resources.getString(R.string.pesdk_camera_button_flashAuto)

                    FlashMode.ON ->
                        cameraPreviewActivity.resources.getString(R.string.pesdk_camera_button_flashOn)

                    else ->
                        cameraPreviewActivity.resources.getString(R.string.pesdk_camera_button_flashOff)
                }
                cameraPreviewActivity.U1?.text = flashText
                // True only when the manager's current scene mode is HDR, and this value is
                // written to preferences and set on the toggle.
                val supportsHdr = sensorHandler.sceneMode == SceneMode.HDR
                val cameraState = cameraPreviewActivity.k0()
                val hdrPreference = cameraState.L
                synchronized(hdrPreference) {
                    // The write happens under the preference object's lock, and apply commits it
                    // asynchronously.
                    PreferenceStore.sharedPreferences.edit()
                        .putBoolean(hdrPreference.a.a, supportsHdr).apply()
                }
                cameraState.d("CameraState.HDR_MODE", false)
                cameraPreviewActivity.W1?.isChecked = supportsHdr

                val cameraView: CameraView? = cameraPreviewActivity.S1
                // Apart from the toggle's checked state, the toggle is visible only when the
                // camera lists "hdr" among its supported scene modes. No view, no parameters or a
                // failed reflective call all count as unsupported.
                val hdrIsSupport = if (cameraView == null) {
                    false
                } else {
                    val cameraController = cameraView.c
                    // Camera parameters are read under the controller's lock.
                    synchronized(cameraController) {
                        val parameters: Camera.Parameters? = cameraController.camera.getParameters()
                        if (parameters != null) {
                            var sceneModes: List<*>? = null
                            // Scene modes are read reflectively from the camera parameters.
                            try {
                                val method = parameters.javaClass.getMethod("getSupportedSceneModes")
                                val modes = method.invoke(parameters)
                                // An empty list is treated the same as no list.
                                if (modes is List<*> && modes.size > 0) {
                                    sceneModes = method.invoke(parameters) as List<*>
                                }
                            } catch (e: SecurityException) {
                                e.printStackTrace()
                            } catch (e: NoSuchMethodException) {
                                e.printStackTrace()
                            } catch (e: InvocationTargetException) {
                                e.printStackTrace()
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            }
                            sceneModes?.contains("hdr") ?: false
                        } else {
                            false
                        }
                    }
                }

                cameraPreviewActivity.W1?.visibility = when {
                    // INVISIBLE hides the toggle but keeps its layout space.
                    !hdrIsSupport -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }


            27 -> {
                val cameraPreviewActivity = target as CameraPreviewActivity
                val result = payload as ly.img.android.pesdk.backend.model.EditorSDKResult
                val progressState =
                    cameraPreviewActivity.stateHandler.getStateModel(ProgressState::class.java) as ProgressState
                synchronized(progressState) {
                    // The compare-and-set lets only one caller end the export and clear the
                    // pending tasks, and later calls go straight to finishing.
                    if (progressState.k.compareAndSet(true, false)) {
                        progressState.d("ProgressState.EXPORT_FINISH", false)
                        val pendingTasks = progressState.s
                        synchronized(pendingTasks) {
                            pendingTasks.tasks.clear()
                        }
                    }
                }
                // -1 is Activity.RESULT_OK, and the editor result's intent is returned to the
                // caller before the activity finishes.
                cameraPreviewActivity.setResult(-1, result.intent)
                cameraPreviewActivity.finish()
            }

            else -> {
                // Every other taskId lands here and must carry a tool panel and a view, including
                // 5 and 9, which have no case of their own.
                AbstractToolPanel.d(target as AbstractToolPanel, payload as View)
            }
        }
    }

    /**
     * Builds the case-1 task with the settings as target and the button as payload, the same shape
     * case 0 posts to the UI thread.
     */
    constructor(loginButton: LoginButton, settings: FetchedAppSettings?) : this(
        1,
        settings,
        loginButton
    )
}
