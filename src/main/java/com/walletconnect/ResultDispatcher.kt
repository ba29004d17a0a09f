package com.walletconnect

import timber.log.Timber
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
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.more.MoreFragment
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen
import java.util.Hashtable
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CompletableDeferred

/** Routes listener callbacks to [target]; [kind] selects which behaviour applies. */
class ResultDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult>, OnSuccessListener<Any>, OnFailureListener,
    OnCompleteListener<Any>, ComponentFactory<Any?> {
    /**
     * The meaning of kind is set per callback: in handle, 2 means a scan screen and any other
     * value means the more fragment, while createComponents, onComplete, onFailure and onSuccess
     * each read kind against a different target type.
     */
    override fun onActivityResult(value: ActivityResult) {
        val owner = target
        when (kind) {
            2 -> {
                val screen = owner as WalletConnectScanQRCodeScreen
                val result = value as ActivityResult
                // -1 is Activity.RESULT_OK, so a cancelled picker returns here with no message.
                if (result.resultCode != -1) return
                
                // A result with no Intent is ignored without a message, but an Intent with no Uri
                // shows an error.
                val data = result.data ?: return
                val uri = data.data ?: run {
                    ViewUtils.showErrorToast(screen, "Invalid Uri")
                    return
                }

                // Opening, decoding and validating all run in this try, so a failure at any step
                // ends in the same logged crash and generic error toast.
                try {
                    val stream = screen.getContentResolver().openInputStream(uri)
                    val bitmap = BitmapFactory.decodeStream(stream)
                    val hints = Hashtable<DecodeHintType, Any>().apply {
                        put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, true)
                    }
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
                    val decoded = try { MultiFormatReader().decode(source, hints) } catch (e: NotFoundException) { null }
                    // When no barcode is found, nothing is shown to the user.
                    if (decoded != null) {
                        val text = decoded.text
                        // Preview restarts only for a URI that passes validation. Any other
                        // decoded text gets the generic error.
                        if (screen.validateWalletConnectUri(text)) {
                            screen.codeScanner.startPreview()
                        } else {
                            val errString = screen.getString(R.string.validation_something_went_wrong)
                            ViewUtils.showErrorToast(screen, errString)
                        }
                    }
                } catch (e: Exception) {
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
                // Only RESULT_OK counts as success. A cancel or any other code is just logged.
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
            // For kinds 0 and 1 the target is already the component and is returned as is.
            0, 1 -> return owner
            else -> {
                // Crashlytics' own component factory builds it from the container (settings,
                // build ids, crash markers and the uncaught exception handler); its steps are
                // not public in the served library.
                return CrashlyticsRegistrar().components[0].factory.create(container)
            }
        }
    }

    override fun onComplete(task: Task<Any>) {
        val owner = target
        when (kind) {
            0 -> WakefulBroadcastReceiver.completeWakefulIntent(owner as Intent)
            1 -> {
                val deferred = owner as TaskCompletionSource<Any?>
                // The deferred completes with null whatever the outcome of the task.
                deferred.trySetResult(null)
            }
            // false lets a run that has already started finish rather than being interrupted.
            2 -> (owner as ScheduledFuture<*>).cancel(false)
            3 -> {
                val activity = owner as DashboardScreenActivity
                // commit writes the token synchronously before the push registration is updated.
                // The push store is skipped when getInstance returns null.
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
                val deferred = owner as CompletableDeferred<Any>
                val exception = task.exception
                if (exception != null) deferred.completeExceptionally(exception)
                else if (task.isCanceled) deferred.cancel() else deferred.complete(task.result)
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> (target as RemoteConfigManager).onFetchFailure(e)
            else -> (target as Function1<Exception, Unit>).invoke(e)
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                val messaging = target as FirebaseMessaging
                val messagingTask = value as MessagingTask
                // Both checks must hold. completed is read under the messagingTask lock so it is
                // not raced by another thread setting it.
                if (messaging.isAutoInitEnabled && messagingTask.tokenTask.getResult() != null) {
                    val completed = synchronized(messagingTask) { messagingTask.completed }
                    if (!completed) messagingTask.resetDelay(0L)
                }
            }
            1 -> (target as RemoteConfigManager).onFetchSuccess(value as Boolean?)
            else -> (target as Function1<Any?, Unit>).invoke(value)
        }
    }
}
