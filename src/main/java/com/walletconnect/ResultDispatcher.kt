/*
 * One object serves as an activity-result callback, a Play services task listener (success,
 * failure and completion) and a Firebase component factory. Each callback switches on kind and
 * casts target to the type that kind expects; a mismatched pair throws ClassCastException. For
 * activity results, kind 2 reads a picked image as a QR code for the WalletConnect scan screen,
 * and any other kind reports an in-app update result. The factory either hands back target or
 * builds a FirebaseCrashlytics instance step by step. The task callbacks release wake locks,
 * complete futures and deferreds, and store a refreshed FCM token.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import timber.log.Timber
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.BuildIdInfo
import com.google.firebase.crashlytics.internal.common.CLSUUID
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.CrashlyticsFileMarker
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.crashlytics.internal.common.ExecutorUtils
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.SystemCurrentTimeProvider
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.metadata.LogFileManager
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.CachedSettingsIo
import com.google.firebase.crashlytics.internal.settings.DefaultSettingsSpiCall
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.crashlytics.internal.settings.SettingsJsonParser
import com.google.firebase.crashlytics.internal.settings.SettingsRequest
import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutFallbackStrategy
import com.google.firebase.crashlytics.internal.stacktrace.RemoveRepeatsStrategy
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import java.util.concurrent.Callable
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.legacy.content.WakefulBroadcastReceiver
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.common.DeliveryMechanism
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultPointCallback
import com.google.zxing.common.HybridBinarizer
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Hashtable
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CompletableDeferred

/** Routes listener callbacks to [target]; [kind] selects which behaviour applies. */
class ResultDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult>, OnSuccessListener<Any>, OnFailureListener,
    OnCompleteListener<Any>, ComponentFactory<Any?> {
    override fun onActivityResult(value: ActivityResult) {
        val owner = target
        // Kind 2 expects a WalletConnectScanQRCodeScreen as target; any other kind expects a
        // MoreFragment.
        when (kind) {
            2 -> {
                val screen = owner as WalletConnectScanQRCodeScreen
                val result = value as ActivityResult
                // -1 is Activity.RESULT_OK. A cancelled or failed pick returns without any
                // message.
                if (result.resultCode != -1) return
                
                // A missing Intent ends silently. An Intent without a Uri shows the "Invalid Uri"
                // toast instead.
                val data = result.data ?: return
                val uri = data.data ?: run {
                    ViewUtils.showErrorToast(screen, "Invalid Uri")
                    return
                }

                try {
                    val stream = screen.getContentResolver().openInputStream(uri)
                    // use closes the stream once decoding ends. If the image can't be decoded, the
                    // bitmap is null and the next lines throw, which lands in the catch below.
                    val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                    val hints = Hashtable<DecodeHintType, Any>().apply {
                        // The hint registers a result-point callback that ignores every point it
                        // is given.
                        put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, ResultPointCallback { })
                    }
                    // The array holds one ARGB int per pixel, so a 640x480 image needs 307200
                    // entries.
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    // RGBLuminanceSource turns the pixels into grey levels, HybridBinarizer turns
                    // those into black and white, and MultiFormatReader then tries each barcode
                    // format it supports.
                    val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
                    // NotFoundException means no code was found. The result is then null and the
                    // method ends without a message.
                    val decoded = try { MultiFormatReader().decode(source, hints) } catch (e: NotFoundException) { null }
                    if (decoded != null) {
                        val text = decoded.text
                        // The camera preview restarts only for text that validateWalletConnectUri
                        // accepts; any other decoded text shows the generic error toast.
                        if (screen.validateWalletConnectUri(text)) {
                            screen.codeScanner.startPreview()
                        } else {
                            val errString = screen.getString(R.string.validation_something_went_wrong)
                            ViewUtils.showErrorToast(screen, errString)
                        }
                    }
                } catch (e: Exception) {
                    // Any other failure, from opening the stream through validation, is printed,
                    // sent to the analytics logger with the DEFAULT source, and then shown as the
                    // generic error toast. A null message is logged as the text "null".
                    e.printStackTrace()
                    val logger = screen.analyticsLogger
                    val source = AnalyticsSource.DEFAULT
                    val msg = e.message.toString()
                    (logger as AnalyticsDispatcher).logCrash(source, e, msg)
                    val errString = screen.getString(R.string.validation_something_went_wrong)
                    ViewUtils.showErrorToast(screen, errString)
                }
            }
            else -> {
                val fragment = owner as MoreFragment
                val result = value as ActivityResult
                // RESULT_OK shows the update-success toast in the hosting activity; any other code
                // logs an error with an empty message.
                if (result.resultCode == -1) {
                    val activity = fragment.requireActivity()
                    val successMsg = fragment.getString(R.string.more_app_update_success)
                    ViewUtils.showSuccessToast(activity, successMsg)
                } else {
                    Timber.e("")
                }
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        val owner = target
        when (kind) {
            // For kinds 0 and 1 the component instance is target itself.
            0, 1 -> return owner
            else -> {
                // Any other kind assembles Crashlytics from the container: the FirebaseApp,
                // deferred native and analytics providers, and the installations API.
                val app = container.get(FirebaseApp::class.java)
                val scopeProvider = container.getDeferred(CrashlyticsNativeComponent::class.java)
                val analyticsProvider = container.getDeferred(AnalyticsConnector::class.java)
                val idSource = container.get(FirebaseInstallationsApi::class.java)

                app.options
                val context = app.applicationContext
                val packageName = context.getPackageName()
                val fileStore = FileStore(context)
                val arbiter = DataCollectionArbiter(app)
                val appData = IdManager(context, packageName, idSource, arbiter)
                val eventSource = CrashlyticsNativeComponentDeferredProxy(scopeProvider)
                val eventBridge = AnalyticsDeferredProxy(analyticsProvider)
                // This single-thread executor fills both slots of CrashlyticsWorkers. It also runs
                // the 3-second background initialization below.
                val newExecutor = ExecutorUtils.buildSingleThreadExecutorService("Crashlytics Exception Handler")
                val eventHandler1 = eventBridge.deferredBreadcrumbSource
                val eventHandler2 = eventBridge.analyticsEventLogger
                val workers = CrashlyticsWorkers(newExecutor, newExecutor)
                val controller = CrashlyticsCore(app, appData, eventSource, arbiter, eventHandler1, eventHandler2, fileStore, CrashlyticsAppQualitySessionsSubscriber(arbiter, fileStore), RemoteConfigDeferredProxy(container.getDeferred(FirebaseRemoteConfigInterop::class.java)), workers)

                app.options
                val applicationId = app.options.applicationId
                val appIdentifier = CommonUtils.getMappingFileId(context)
                // Build ids come from three parallel string-array resources. They are used only
                // when all three resource ids are non-zero and the arrays have equal lengths;
                // entry i of each array forms one BuildIdInfo. Lengths 2, 2, 2 give two entries,
                // while 2, 2, 3 leave the list empty.
                val buildIds = ArrayList<BuildIdInfo>()
                val libResId = CommonUtils.getResourcesIdentifier(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
                val archResId = CommonUtils.getResourcesIdentifier(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
                val buildIdResId = CommonUtils.getResourcesIdentifier(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")

                if (libResId != 0 && archResId != 0 && buildIdResId != 0) {
                    val libs = context.getResources().getStringArray(libResId)
                    val archs = context.getResources().getStringArray(archResId)
                    val buildIdValues = context.getResources().getStringArray(buildIdResId)
                    if (libs.size == buildIdValues.size && archs.size == buildIdValues.size) {
                        for (i in buildIdValues.indices) buildIds.add(BuildIdInfo(libs[i], archs[i], buildIdValues[i]))
                    } else {
                        String.format("Lengths did not match: %d %d %d", libs.size, archs.size, buildIdValues.size)
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    }
                } else {
                    String.format("Could not find resources: %d %d %d", libResId, archResId, buildIdResId)
                    Log.isLoggable("FirebaseCrashlytics", 3)
                }

                Log.isLoggable("FirebaseCrashlytics", 3)
                for (info in buildIds) {
                    String.format("Build id for %s on %s: %s", info.libraryName, info.arch, info.buildId)
                    Log.isLoggable("FirebaseCrashlytics", 3)
                }

                val serviceFactory = DevelopmentPlatformProvider(context)

                // A missing package makes create return null, so no Crashlytics component is
                // built. A null versionName becomes "0.0".
                val settings = try {
                    val pkgName = context.getPackageName()
                    val installerPackage = appData.installerPackageName
                    val packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0)
                    val versionCode = packageInfo.versionCode.toString()
                    val versionName = packageInfo.versionName ?: "0.0"
                    AppData(applicationId, appIdentifier, buildIds, installerPackage, pkgName, versionCode, versionName, serviceFactory)
                } catch (e: PackageManager.NameNotFoundException) {
                    return null
                }

                Log.isLoggable("FirebaseCrashlytics", 2)
                val startupExecutor = ExecutorUtils.buildSingleThreadExecutorService("com.google.firebase.crashlytics.startup")
                val identityFunctionHolder = HttpRequestFactory()
                // packageName2 holds the version code and version holds the version name. Both
                // feed the identifier hash and the settings request.
                val packageName2 = settings.versionCode as String?
                val version = settings.versionName as String?
                val installerPackage = appData.installerPackageName
                val sessionManager = SystemCurrentTimeProvider()
                val cacheAdapter1 = SettingsJsonParser(sessionManager)
                val cacheAdapter2 = CachedSettingsIo(fileStore)
                val locale = Locale.US
                // The settings endpoint is formatted with Locale.US and the Firebase application
                // id.
                val settingsUrl = String.format(locale, "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/%s/settings", applicationId)
                val retrofitBuilder = DefaultSettingsSpiCall(settingsUrl, identityFunctionHolder)
                
                // Device description, OS versions and a SHA-1 over the app's identifiers
                val deviceParts = arrayOfNulls<Any>(2)
                val manufacturer = Build.MANUFACTURER
                val sanitize = IdManager.FORWARD_SLASH_REGEX
                // Characters matching IdManager.FORWARD_SLASH_REGEX are removed from each field before it goes into the
                // device string.
                deviceParts[0] = manufacturer.replace(sanitize.toRegex(), "")
                deviceParts[1] = Build.MODEL.replace(sanitize.toRegex(), "")
                // deviceInfo has the form "manufacturer/model", built from the cleaned fields.
                val deviceInfo = String.format(locale, "%s/%s", *deviceParts)
                val osBuild = Build.VERSION.INCREMENTAL.replace(sanitize.toRegex(), "")
                val osRelease = Build.VERSION.RELEASE.replace(sanitize.toRegex(), "")
                // The four identifiers are the mapping file id, the application id, the version
                // name and the version code. Null ones are skipped.
                val idParts = arrayOf<String?>(CommonUtils.getMappingFileId(context), applicationId, version, packageName2)
                val normalizedIds = ArrayList<String>()
                for (i in 0 until 4) {
                    val part = idParts[i]
                    // Hyphens are dropped and letters lowercased, so "AB-c1" becomes "abc1".
                    if (part != null) normalizedIds.add(part.replace("-", "").lowercase(Locale.US))
                }
                // Sorting makes the joined text independent of the order in which the identifiers
                // were listed, so "b2" and "a1" always join as "a1b2".
                Collections.sort(normalizedIds)
                val builder = StringBuilder()
                for (part in normalizedIds) builder.append(part)
                val joined = builder.toString()
                var combinedHash: String? = ""
                // joined is empty only when every identifier is null or empty. The hash is then
                // null. If no SHA-1 provider exists, the initial value is kept; otherwise the
                // digest is stored as hex text.
                if (joined.length > 0) {
                    val bytes = joined.toByteArray()
                    val instance = try { MessageDigest.getInstance("SHA-1") } catch (e: NoSuchAlgorithmException) { null }
                    if (instance != null) {
                        instance.update(bytes)
                        combinedHash = CommonUtils.hexify(instance.digest())
                    }
                } else {
                    combinedHash = null
                }

                // The delivery mechanism id is derived from the installer package name.
                val deliveryId = DeliveryMechanism.determineFrom(installerPackage).id
                val settingsRequest = SettingsRequest(applicationId, deviceInfo, osBuild, osRelease, appData, combinedHash, version, packageName2, deliveryId)
                val settingsController = SettingsController(context, settingsRequest, sessionManager, cacheAdapter1, cacheAdapter2, retrofitBuilder, arbiter)
                // Settings load on the workers without being awaited, so create carries on at
                // once. The continuation on the startup executor only logs a failed fetch.
                settingsController.loadSettingsData(workers).continueWith(startupExecutor, Continuation<Void, Any?> { task -> if (!task.isSuccessful) Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception); null })

                val dataValue = controller.crashlyticsWorkers
                val fileStore2 = controller.fileStore
                val appContext = controller.context
                // A bool resource named com.crashlytics.RequireBuildId decides first. Otherwise a
                // string resource of that name is parsed, where only "true" in any case gives
                // true. With neither, or without a context or resources, the build id is required.
                val requireBuildId: Boolean = if (appContext != null) {
                    val resources = appContext.getResources()
                    if (resources != null) {
                        val boolResId = CommonUtils.getResourcesIdentifier(appContext, "com.crashlytics.RequireBuildId", "bool")
                        if (boolResId > 0) resources.getBoolean(boolResId)
                        else {
                            val stringResId = CommonUtils.getResourcesIdentifier(appContext, "com.crashlytics.RequireBuildId", "string")
                            if (stringResId > 0) java.lang.Boolean.parseBoolean(appContext.getString(stringResId))
                            else true
                        }
                    } else true
                } else true

                val buildId = settings.buildId as String?
                val buildIdPresent = if (!requireBuildId) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    true
                } else {
                    !TextUtils.isEmpty(buildId)
                }
                if (!buildIdPresent) throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
                
                // This session id is shared by UserMetadata and by the exception handler installed
                // below.
                val idProvider = CLSUUID()
                val providerId = idProvider.sessionId
                
                // False when a previous run left its initialization marker behind and the network is usable
                val initOk: Boolean = try {
                    controller.crashMarker = CrashlyticsFileMarker("crash_marker", fileStore2)
                    controller.initializationMarker = CrashlyticsFileMarker("initialization_marker", fileStore2)
                    val keyStore = UserMetadata(providerId, fileStore2, dataValue)
                    val logFileHolder = LogFileManager(fileStore2)
                    // Stack traces are trimmed by removing repeats, with middle-out trimming as
                    // the fallback. The coordinator built next uses this chain.
                    val strategies = arrayOf<StackTraceTrimmingStrategy>(RemoveRepeatsStrategy(10))
                    val strategyChain = MiddleOutFallbackStrategy(1024, *strategies)
                    val reportSender = SessionReportingCoordinator.create(controller.context, controller.idManager, controller.fileStore, settings, logFileHolder, keyStore, strategyChain, settingsController, controller.onDemandCounter, controller.sessionsSubscriber, controller.crashlyticsWorkers)
                    val ctx = controller.context
                    val worker = controller.crashlyticsWorkers
                    val ids = controller.idManager
                    val controllerArbiter = controller.dataCollectionArbiter
                    val store = controller.fileStore
                    val crashMarker = controller.crashMarker
                    val nativeProvider = controller.nativeComponent
                    val analyticsSource = controller.analyticsEventLogger
                    controller.controller = CrashlyticsController(ctx, ids, controllerArbiter, store, crashMarker, settings, keyStore, logFileHolder, reportSender, nativeProvider, analyticsSource, controller.sessionsSubscriber, worker)
                    val initMarker = controller.initializationMarker
                    val markerStore = initMarker.fileStore as FileStore
                    val fileName = initMarker.markerName as String
                    val dir = markerStore.crashlyticsDir as File
                    // The marker file is checked before markInitializationStarted is submitted, so
                    // it shows the state that existed before this call.
                    val exists = File(dir, fileName).exists()
                    val task = dataValue.common.submit(Runnable { controller.markInitializationStarted() })
                    // Waits for the marker task even on the main thread. Any failure of that wait
                    // is ignored.
                    try { Utils.awaitEvenIfOnMainThread(task) } catch (e2: Exception) { }
                    val core = controller.controller
                    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                    // Installs the Crashlytics handler, which is given the current default
                    // uncaught-exception handler.
                    core.enableExceptionHandling(providerId, defaultHandler, settingsController)
                    
                    // Without the marker, background initialization is deferred to the startup
                    // executor. With it, a missing ACCESS_NETWORK_STATE permission counts as
                    // online.
                    if (!exists) { Log.isLoggable("FirebaseCrashlytics", 3); true }
                    else {
                        val hasPerm = (appContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0)
                        val online = if (hasPerm) {
                            val cm = appContext.getSystemService("connectivity") as ConnectivityManager
                            val active = cm.getActiveNetworkInfo()
                            (active != null && active.isConnectedOrConnecting())
                        } else true
                        
                        // When online, initialization runs now on the exception-handler executor,
                        // with up to 3 seconds of waiting. Interrupts, failures and timeouts are
                        // ignored, and false stops it from running a second time below.
                        if (online) {
                            Log.isLoggable("FirebaseCrashlytics", 3)
                            val initTask = Runnable { controller.doBackgroundInitializationAsync(settingsController) }
                            val future = newExecutor.submit(initTask)
                            Log.isLoggable("FirebaseCrashlytics", 3)
                            try { future.get(3L, TimeUnit.SECONDS) } catch (e2: InterruptedException) { } catch (e2: ExecutionException) { } catch (e2: TimeoutException) { }
                            false
                        } else {
                            Log.isLoggable("FirebaseCrashlytics", 3)
                            true
                        }
                    }
                } catch (e: Exception) {
                    // Any failure during setup clears the controller and skips the deferred
                    // initialization.
                    controller.controller = null
                    false
                }
                // The deferred initialization runs only when initOk is true. The
                // FirebaseCrashlytics wrapper is returned in every case.
                Tasks.call(startupExecutor, Callable { if (initOk) controller.doBackgroundInitializationAsync(settingsController); null })
                return FirebaseCrashlytics(controller)
            }
        }
    }

    override fun onComplete(task: Task<Any>) {
        val owner = target
        when (kind) {
            // Kind 0 releases the wake lock held for the Intent that target holds.
            0 -> WakefulBroadcastReceiver.completeWakefulIntent(owner as Intent)
            1 -> {
                val deferred = owner as TaskCompletionSource<Any?>
                // trySetResult does nothing if the source was already completed.
                deferred.trySetResult(null)
            }
            // false cancels the scheduled future without interrupting a run in progress.
            2 -> (owner as ScheduledFuture<*>).cancel(false)
            3 -> {
                val activity = owner as DashboardScreenActivity
                // A successful token is stored under "fcm_token" with commit, which writes at
                // once, and is then passed to the default CleverTap instance if one exists. A
                // non-String result throws ClassCastException.
                if (task.isSuccessful) {
                    val token = task.result
                    val prefsEditor = SessionPrefs.mPrefsEditor
                    prefsEditor.putString("fcm_token", token as String)
                    prefsEditor.commit()
                    Timber.i("Refreshed FCM token")
                    CleverTapAPI.getDefaultInstance(activity)?.also {
                        it.pushFcmRegistrationId(task.result as String, true)
                    }
                } else if (task.exception != null) {
                    task.exception!!.printStackTrace()
                    val logger = activity.analyticsLogger
                    val source = AnalyticsSource.DEFAULT
                    val ex = task.exception!!
                    (logger as AnalyticsDispatcher).logCrash(source, ex, "fetchFCMToken: Fetch FCM Token")
                }
            }
            else -> {
                // Bridges the Task to the coroutine deferred. An exception wins, then
                // cancellation, and otherwise the task result completes it.
                val deferred = owner as CompletableDeferred<Any>
                val exception = task.exception
                if (exception != null) deferred.completeExceptionally(exception)
                else if (task.isCanceled) deferred.cancel() else deferred.complete(task.result)
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            // Kind 0 passes the failure to RemoteConfigManager. Any other kind treats target as a
            // function and calls it with the exception.
            0 -> (target as RemoteConfigManager).onFetchFailure(e)
            else -> (target as Function1<Exception, Unit>).invoke(e)
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                val messaging = target as FirebaseMessaging
                val messagingTask = value as MessagingTask
                // Acts only when auto-init is enabled and the token task holds a result. completed
                // is read under the MessagingTask's lock, and an unfinished task has its delay
                // reset to 0.
                if (messaging.isAutoInitEnabled && messagingTask.tokenTask.getResult() != null) {
                    val completed = synchronized(messagingTask) { messagingTask.completed }
                    if (!completed) messagingTask.resetDelay(0L)
                }
            }
            // The value is cast to Boolean? for the fetch-success handler. Other kinds pass the
            // value unchanged to target, called as a function.
            1 -> (target as RemoteConfigManager).onFetchSuccess(value as Boolean?)
            else -> (target as Function1<Any?, Unit>).invoke(value)
        }
    }
}
