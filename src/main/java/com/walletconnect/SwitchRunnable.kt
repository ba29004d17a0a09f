package com.walletconnect

import android.content.Context
import android.text.Editable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.events.EventGroup
import com.facebook.appevents.ml.ModelManager.Task
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.login.LoginWithMobileScreen
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs one of five unrelated tasks chosen by caseId. Each case casts arg0..arg3 to its own types,
 * so arguments of the wrong type fail with ClassCastException only when the task runs.
 */
class SwitchRunnable(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val caseId: Int,
) : Runnable {
    override fun run() {
        // Only 0 to 3 are matched explicitly; any other caseId runs the login-screen country code
        // search.
        when (caseId) {
            0 -> {
                (arg0 as EventQueueController).eventSender.sendQueue(arg1 as Context, arg2 as EventGroup, arg3 as JSONArray, null)
            }
            1 -> {
                val viewData = arg0 as JSONObject
                val buttonText = arg1 as String
                val instance = arg2 as ClickPredictionListener
                val pathID = arg3 as String
                // Once the guard has marked ClickPredictionListener as crashing, the whole
                // prediction is skipped.
                if (!CrashSafeGuard.isObjectCrashing(ClickPredictionListener::class.java)) {
                    try {
                        try {
                            // A null app name becomes a NullPointerException, which the Exception
                            // handler below swallows like any other prediction failure.
                            val appName = AppInfoUtility.getAppName(AppContextProvider.getApplicationContext())
                                ?: throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                            val lowerCaseAppName = appName.lowercase(Locale.getDefault())
                            val denseFeatures = ViewFeatureExtractor.getDenseFeatures(lowerCaseAppName, viewData)
                            val textFeature = ViewFeatureExtractor.getTextFeature(buttonText, instance.activityName, lowerCaseAppName)
                            if (denseFeatures != null) {
                                val predictedEvents = PredictionModelManager.predict(
                                    Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(textFeature)
                                )
                                if (predictedEvents != null) {
                                    // Only the first prediction is used. An empty array throws
                                    // here and is swallowed below.
                                    val predictedEvent = predictedEvents[0]
                                    // The prediction is recorded before the "other" check, so
                                    // "other" is stored in the history but never processed.
                                    PredictionHistoryStore.addPrediction(pathID, predictedEvent)
                                    if (predictedEvent != "other") {
                                        PredictedEventHandler.processResult(predictedEvent, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Prediction failures are ignored.
                        }
                    } catch (t: Throwable) {
                        // Exceptions never reach this point because the inner catch takes them.
                        // Only Errors and other non-Exception throwables get here.
                        CrashSafeGuard.handleThrowable(ClickPredictionListener::class.java, t)
                    }
                }
            }
            2 -> {
                val scheduler = arg0 as TransportScheduler
                val transportContext = arg1 as EventTransportContext
                val taskCompletionSource = arg2 as TaskCompletionSource2
                val eventPayload = arg3 as EventPayload
                val logger = TransportScheduler.logger
                try {
                    val backend = scheduler.backendRegistry.getBackend(transportContext.backendName)
                    // An unregistered backend completes the source with IllegalArgumentException
                    // instead of throwing.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", transportContext.backendName)
                        logger.warning(message)
                        taskCompletionSource.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = (backend as EventDecoratingBackend).decorate(eventPayload)
                        val guard = scheduler.guard
                        val persistTask = SchedulerTask(0, scheduler, transportContext, decoratedEvent)
                        (guard as LocalCriticalSectionGuard).runCriticalSection(persistTask)
                        // Success is signalled only after the persist task has run inside the
                        // guard's critical section.
                        taskCompletionSource.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception here, including failed casts of the backend or guard, is
                    // logged and handed to the source. It is not rethrown.
                    logger.warning("Error scheduling event " + e.message)
                    taskCompletionSource.onSchedule(e)
                }
            }
            3 -> {
                val editable = arg0 as Editable
                val fragment = arg1 as RequestBulkBuyDialogFragment
                val rvCountryCodeList = arg2 as RecyclerView
                val emptyRVCountryCodeList = arg3 as TextView
                // Length is checked before trimming, so whitespace-only text still searches, with
                // an empty query.
                if (editable.length > 0) {
                    val query = editable.toString().trim()
                    fragment.searchCountryCodes(query, rvCountryCodeList, emptyRVCountryCodeList)
                }
            }
            else -> {
                val editable = arg0 as Editable
                val screen = arg1 as LoginWithMobileScreen
                val rvCountryCodeList = arg2 as RecyclerView
                val emptyRVCountryCodeList = arg3 as TextView
                if (editable.length > 0) {
                    val query = editable.toString().trim()
                    screen.searchCountryCodes(query, rvCountryCodeList, emptyRVCountryCodeList)
                }
            }
        }
    }
}
