/*
 * A TimerTask that does one of two jobs, chosen by methodType. For 0 it captures the current
 * activity's view hierarchy for the Facebook SDK's codeless indexer; for any other value it runs
 * every countdown callback of a SaleDetailBinder. Capture reads the indexer's activity reference
 * and UI handler, takes a screenshot on the UI thread with a one-second limit, packs the screen
 * name, screenshot and view dictionary into JSON, and sends it from the SDK executor. Calls into
 * the SDK are guarded by CrashShieldHandler checks, and the file-level suppression gives access to
 * non-public SDK members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.internal.UnityReflection
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.vallazo.ui.item.preview.itembinder.SaleDetailBinder
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * target must match methodType: a ViewIndexer for 0, a SaleDetailBinder otherwise. A mismatch
 * throws ClassCastException, which is caught and logged only in the capture case.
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
                    val t = target as SaleDetailBinder
                    // Invokes every value of countdownTasks in the map's iteration order; the keys
                    // are ignored.
                    for ((_, value) in t.countdownTasks) {
                        value.invoke()
                    }
                }
            }
        }

        private fun captureViewTree() {
            try {
                val j = target as ViewIndexer
                var activityReference: Reference<*>? = null
                // When the SDK has flagged ViewIndexer as crashing, the read is skipped and
                // activityReference stays null. The !! below then throws, and the outer catch logs
                // it.
                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        activityReference = j.activityReference
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewIndexer::class.java)
                    }
                }
                val activity = activityReference!!.get() as Activity?
                val view: View? = AppEventUtility.getRootView(activity)
                // Nothing is captured when the activity has been collected or has no root view.
                if (activity == null || view == null) {
                    return
                }
                val activityScreenName = activity.javaClass.simpleName
                var isCheckingSession = false
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                    try {
                        isCheckingSession =
                            CodelessManager.getIsAppIndexingEnabled()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
                    }
                }
                // Capture runs only while app indexing is enabled; a CodelessManager flagged as
                // crashing counts as disabled.
                if (!isCheckingSession) {
                    return
                }
                val captureDisabled: Boolean? = null
                if (captureDisabled == true) {
                    UnityReflection.captureViewHierarchy()
                    return
                }
                var screenshot = ""
                // The screenshot is taken on the UI thread: the task is posted to the indexer's
                // handler, and this timer thread waits at most one second. On timeout or failure,
                // the screenshot keeps its initial value and the tree is still built and sent.
                val task = FutureTask(ViewIndexer.ScreenshotTaker(view))
                var handler: Handler? = null
                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        handler = j.uiThreadHandler
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewIndexer::class.java)
                    }
                }
                handler!!.post(task)
                try {
                    screenshot = task.get(1L, TimeUnit.SECONDS) as String
                } catch (e: Exception) {
                    Log.e(ViewIndexer.TAG, "Failed to take screenshot.", e)
                }
                // A JSONException leaves viewTree partly filled, and that partial object is still
                // serialized and sent.
                val viewTree = JSONObject()
                try {
                    viewTree.put("screenname", activityScreenName)
                    viewTree.put("screenshot", screenshot)
                    val viewArray = JSONArray()
                    viewArray.put(ViewHierarchy.getDictionaryOfView(view))
                    viewTree.put("view", viewArray)
                } catch (e: JSONException) {
                    Log.e(ViewIndexer.TAG, "Failed to create JSONObject")
                }
                val tree = viewTree.toString()
                // Sending is skipped if either the ViewIndexer class or this indexer instance is
                // flagged as crashing.
                if (CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    return
                }
                try {
                    if (CrashShieldHandler.isObjectCrashing(j)) {
                        return
                    }
                    // Hand the serialized tree off to a background executor
                    try {
                        // Runs sendToServer on the SDK executor, so this timer thread returns
                        // without waiting for it.
                        FacebookSdk.getExecutor().execute { j.sendToServer(tree) }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, j)
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, ViewIndexer::class.java)
                }
            } catch (e: Exception) {
                // Any other exception in the capture, including a wrong target type, is logged
                // here and does not escape run().
                Log.e(ViewIndexer.TAG, "UI Component tree indexing failure!", e)
            }
        }
    }
