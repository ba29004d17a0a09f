/*
 * Submits a capture of an activity's view tree for background sending and handles the server's
 * reply. captureTree wraps a ViewTreeCaptureTask in DispatchRunnable and submits it to the shared
 * executor, dropping the work if the executor rejects it. handleResponse runs the request; on a
 * "success" of "true" it stores the sent tree's hash in lastTreeHash, and it copies any
 * "is_app_indexing_enabled" flag into AppSession.active. Each method returns at once while
 * ErrorGuard has disabled this class and passes any other throwable to ErrorGuard.
 */
package com.walletconnect

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.LoggingBehavior
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.RejectedExecutionException

class ViewTreeCapture(activity: Activity) {
    val mainHandler: Handler
    /**
     * Set only after the server reports success, so a failed send leaves the previous hash in
     * place.
     */
    var lastTreeHash: String? = null
    /**
     * A weak reference, so holding this object does not keep the activity alive.
     */
    val activityRef: WeakReference<Activity> = WeakReference<Activity>(activity)
    var timer: Timer? = null

    fun captureTree() {
        if (ErrorGuard.isDisabled(this)) {
            return
        }
        try {
            val traverseTree =
                ViewTreeCaptureTask(this, 0)
            try {
                // A rejected submission is swallowed, so that capture is simply skipped.
                AppContextProvider.getExecutor().execute(DispatchRunnable(24, this, traverseTree))
            } catch (e: RejectedExecutionException) {
            }
        } catch (th: Throwable) {
            ErrorGuard.handleThrowable(this, th)
        }
    }

    companion object {
        @JvmField
        val TAG: String = ViewTreeCapture::class.java.canonicalName ?: ""

        @JvmStatic
        val tag: String?
            get() {
                if (ErrorGuard.isDisabled(ViewTreeCapture::class.java)) {
                    return null
                }
                try {
                    return TAG
                } catch (th: Throwable) {
                    ErrorGuard.handleThrowable(ViewTreeCapture::class.java, th)
                    return null
                }
            }
    }

    fun handleResponse(request: ApiRequest?, currentTreeHash: String?) {
        if (ErrorGuard.isDisabled(this)) {
            return
        }
        if (request == null) {
            return
        }
        try {
            val error = request.execute()
            var responseJSON: JSONObject? = null
            try {
                responseJSON = error.jsonObject
                if (responseJSON != null) {
                    // optString yields an empty string for a missing key, so only the exact text
                    // "true" counts as success.
                    val success = responseJSON.optString("success")
                    success?.let {
                        if ("true" == it) {
                            AppLogger.log(LoggingBehavior.APP_EVENTS, TAG, "Successfully send UI component tree to server")
                            lastTreeHash = currentTreeHash
                        }
                    }
                    if (responseJSON.has("is_app_indexing_enabled")) {
                        // getBoolean throws JSONException on a value that is not a boolean, which
                        // the catch below drops.
                        val isAppIndexingEnabled = responseJSON.getBoolean("is_app_indexing_enabled")
                        // AppSession is checked against its own ErrorGuard entry, and its failures
                        // are reported under AppSession rather than this class.
                        if (!ErrorGuard.isDisabled(AppSession::class.java)) {
                            try {
                                AppSession.active.set(isAppIndexingEnabled)
                            } catch (th: Throwable) {
                                ErrorGuard.handleThrowable(AppSession::class.java, th)
                            }
                        }
                    }
                } else {
                    // A reply with no JSON body is logged with its request error, and lastTreeHash
                    // stays unchanged.
                    AppLogger.log(LoggingBehavior.APP_EVENTS, TAG, "Error sending UI component tree to Facebook: " + error.requestError)
                }
            } catch (e: JSONException) {
            }
        } catch (th2: Throwable) {
            ErrorGuard.handleThrowable(this, th2)
        }
    }

    init {
        // The handler is bound to the main looper, whatever thread constructs this object.
        mainHandler = Handler(Looper.getMainLooper())
    }
}
