/*
 * Keeps a process-wide switch and two insertion-ordered sets of event names, and uses them to
 * decide, per activity, whether EventPredictionHost triggers or shows a prediction.
 * fetchPredictionEvents reads app info, hands its JSON to parsePredictionEvents to fill the sets,
 * loads the prediction model, then runs processActivity on the current activity. Each entry point
 * first returns early if CrashSafeGuard marks this object as crashing, and passes non-Exception
 * throwables to CrashSafeGuard.handleThrowable. The sets only grow: parsing adds names, nothing
 * here removes them, and a repeated name is kept once in first-seen order.
 */
package com.walletconnect

import android.app.Activity

import com.facebook.appevents.ml.ModelManager.Task

import java.lang.ref.Reference
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

object AppEventPredictionManager {
    @JvmField
    val enabled = AtomicBoolean(false)
    @JvmField
    val productionEvents = LinkedHashSet<String>()
    @JvmField
    val eligibleForPredictionEvents = LinkedHashSet<String>()

    @JvmStatic
    @Synchronized
    fun scheduleSetup() {
        if (CrashSafeGuard.isObjectCrashing(AppEventPredictionManager::class.java)) {
            return
        }
        
        try {
            AppContextProvider.getExecutor().execute(DispatchTask(13))
        } catch (e: Throwable) {
            CrashSafeGuard.handleThrowable(AppEventPredictionManager::class.java, e)
        }
    }

    /**
     * Triggers a prediction only when enabled is true, ComposeViewHook.enabled reads true without
     * throwing, and at least one set is non-empty; in any other case it shows one. Example:
     * enabled true, hook true, both sets empty gives showPrediction.
     */
    @JvmStatic
    fun processActivity(activity: Activity) {
        if (CrashSafeGuard.isObjectCrashing(AppEventPredictionManager::class.java)) {
            return
        }
        
        try {
            if (enabled.get()) {
                // A throw while reading the hook flag is reported against ComposeViewHook, not
                // this object, and the hook then counts as off.
                val hookEnabled = if (!CrashSafeGuard.isObjectCrashing(ComposeViewHook::class.java)) {
                    try {
                        ComposeViewHook.enabled
                    } catch (e: Throwable) {
                        CrashSafeGuard.handleThrowable(ComposeViewHook::class.java, e)
                        false
                    }
                } else {
                    false
                }
                if (hookEnabled &&
                    (productionEvents.isNotEmpty() || eligibleForPredictionEvents.isNotEmpty())
                ) {
                    EventPredictionHost.triggerPrediction(activity)
                    // Returning here keeps showPrediction from also running after a trigger.
                    return
                }
            }
            
            EventPredictionHost.showPrediction(activity)
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashSafeGuard.handleThrowable(AppEventPredictionManager::class.java, e)
        }
    }

    fun fetchPredictionEvents() {
        if (CrashSafeGuard.isObjectCrashing(this)) {
            return
        }
        
        try {
            val context = AppContextProvider.getContext()
            // Stops quietly when there is no app info or it carries no prediction JSON.
            val appInfo = AppLoginInfoFetcher.fetchAppLoginInfo(context, false) ?: return
            val predictionEventsJson = appInfo.predictionEventsJson ?: return
            
            parsePredictionEvents(predictionEventsJson)
            
            // The sets are never cleared, so names kept from an earlier parse also let this
            // continue.
            if (productionEvents.isEmpty() && eligibleForPredictionEvents.isEmpty()) {
                return
            }
            
            ModelFileManager.getModelFile(Task.MTML_APP_EVENT_PREDICTION)?.let { modelFile ->
                ComposeViewHook.loadPredictionModel(modelFile)
                // The reference's referent may already be cleared; then get() is null and no
                // activity is processed.
                val activityReference: Reference<*>? = CurrentActivityTracker.currentActivityReference
                (activityReference?.get() as Activity?)?.let { activity ->
                    processActivity(activity)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashSafeGuard.handleThrowable(this, e)
        }
    }

    /**
     * Each key is optional. Example: {"production_events":["a","b","a"]} adds a then b once.
     * Malformed JSON makes the JSONObject constructor throw before either set changes; a throw
     * partway through an array keeps the names added before it.
     */
    fun parsePredictionEvents(jsonString: String) {
        if (CrashSafeGuard.isObjectCrashing(this)) {
            return
        }
        
        try {
            val jsonObject = JSONObject(jsonString)
            
            if (jsonObject.has("production_events")) {
                val eventsArray = jsonObject.getJSONArray("production_events")
                for (i in 0 until eventsArray.length()) {
                    val eventName = eventsArray.getString(i)
                    productionEvents.add(eventName)
                }
            }
            
            if (jsonObject.has("eligible_for_prediction_events")) {
                val eventsArray = jsonObject.getJSONArray("eligible_for_prediction_events")
                for (i in 0 until eventsArray.length()) {
                    val eventName = eventsArray.getString(i)
                    eligibleForPredictionEvents.add(eventName)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashSafeGuard.handleThrowable(this, e)
        }
    }
}
