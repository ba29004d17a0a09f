package com.walletconnect

import android.app.Activity
import android.os.Handler
import android.view.View
import io.vallazo.ui.item.preview.itembinder.SaleDetailBinder
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * methodType 0 captures the view tree of target; any other value treats target as a
 * SaleDetailBinder and invokes each of its countdown tasks.
 */
class ViewTreeCaptureTask(val target: Any?,
    val methodType: Int
) : TimerTask() {
        override fun run() {
            when (methodType) {
                0 -> {
                    captureViewTree()
                }
                else -> {
                    // Throws ClassCastException if target is not a SaleDetailBinder; nothing in
                    // run catches it.
                    val t = target as SaleDetailBinder
                    for ((_, value) in t.countdownTasks) {
                        value.invoke()
                    }
                }
            }
        }

        private fun captureViewTree() {
            try {
                val j = target as ViewTreeCapture
                var activityReference: Reference<*>? = null
                // While ErrorGuard flags the class, the reference stays null and the !! below
                // throws, which the outer catch handles.
                if (!ErrorGuard.isObjectCrashing(ViewTreeCapture::class.java)) {
                    try {
                        activityReference = j.activityReference
                    } catch (e: Throwable) {
                        ErrorGuard.handleThrowable(ViewTreeCapture::class.java, e)
                    }
                }
                val activity = activityReference!!.get() as Activity?
                val view: View? = Digest.getRootView(activity)
                // Without an activity or a root view there is nothing to capture.
                if (activity == null || view == null) {
                    return
                }
                val activityScreenName = activity.javaClass.simpleName
                var isCheckingSession = false
                if (!ErrorGuard.isObjectCrashing(AppSession::class.java)) {
                    try {
                        isCheckingSession =
                            AppSession.active.get()!!
                    } catch (e: Throwable) {
                        ErrorGuard.handleThrowable(AppSession::class.java, e)
                    }
                }
                // Capture runs only while AppSession.active reads true; a failed read counts as
                // inactive.
                if (!isCheckingSession) {
                    return
                }
                val captureDisabled: Boolean? = null
                if (captureDisabled == true) {
                    DebugLogger.log("CaptureViewHierarchy", "")
                    return
                }
                var screenshot = ""
                // The screenshot is taken on the handler's thread. Waiting at most one second
                // keeps this timer thread from blocking, and on timeout or failure screenshot
                // stays empty.
                val task = FutureTask(ScreenshotTaker(view))
                var handler: Handler? = null
                if (!ErrorGuard.isObjectCrashing(ViewTreeCapture::class.java)) {
                    try {
                        handler = j.handler
                    } catch (e: Throwable) {
                        ErrorGuard.handleThrowable(ViewTreeCapture::class.java, e)
                    }
                }
                handler!!.post(task)
                try {
                    screenshot = task.get(1L, TimeUnit.SECONDS) as String
                } catch (e: Exception) {
                    ViewTreeCapture.logError()
                }
                // A JSON failure still leaves a partial tree; the fields already put are
                // serialized.
                val viewTree = JSONObject()
                try {
                    viewTree.put("screenname", activityScreenName)
                    viewTree.put("screenshot", screenshot)
                    val viewArray = JSONArray()
                    viewArray.put(ViewHierarchy.toJson(view))
                    viewTree.put("view", viewArray)
                } catch (e: JSONException) {
                    ViewTreeCapture.logError()
                }
                val tree = viewTree.toString()
                // Checked again right before hand-off; if either the class or this capture
                // instance is flagged, the tree is dropped.
                if (ErrorGuard.isObjectCrashing(ViewTreeCapture::class.java)) {
                    return
                }
                try {
                    if (ErrorGuard.isObjectCrashing(j)) {
                        return
                    }
                    // Hand the serialized tree off to a background executor
                    try {
                        AppExecutors.getExecutor().execute(SwitchRunnable(25, tree, j))
                    } catch (e: Throwable) {
                        ErrorGuard.handleThrowable(j, e)
                    }
                } catch (e: Throwable) {
                    ErrorGuard.handleThrowable(ViewTreeCapture::class.java, e)
                }
            } catch (e: Exception) {
                ViewTreeCapture.logError()
            }
        }
    }
