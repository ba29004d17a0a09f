// The library cases reach members that are internal or private in the served SDKs (the event
// queue's network sender, the suggested-events listener and its helpers, the transport scheduler's
// registry, store and guard) as the SDKs' own runnables do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.text.Editable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.events.EventGroup
import com.clevertap.android.sdk.events.EventQueueManager
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.ModelManager.Task
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.login.LoginWithMobileScreen
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs one of five actions chosen by caseId, using four untyped arguments that each case casts to
 * its own types. Arguments that don't match the chosen case throw ClassCastException when run is
 * called, and any caseId outside 0 to 3 runs the last case.
 */
class SwitchRunnable(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val caseId: Int,
) : Runnable {
    override fun run() {
        when (caseId) {
            // Case 0 hands the context, event group and JSON queue to the manager's network
            // sender, passing null as the last argument.
            0 -> {
                (arg0 as EventQueueManager).networkManager.sendQueue(arg1 as Context, arg2 as EventGroup, arg3 as JSONArray, null)
            }
            // Case 1 predicts an app event for a clicked view from its JSON description and button
            // text.
            1 -> {
                val viewData = arg0 as JSONObject
                val buttonText = arg1 as String
                val instance = arg2 as ViewOnClickListener
                val pathID = arg3 as String
                // Once the guard has marked ViewOnClickListener as crashing, the whole
                // prediction is skipped.
                if (!CrashShieldHandler.isObjectCrashing(ViewOnClickListener::class.java)) {
                    try {
                        try {
                            // A null app name throws NullPointerException, which the inner catch
                            // swallows, so nothing is predicted.
                            val appName = Utility.getAppName(FacebookSdk.getApplicationContext())
                                ?: throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                            // The default locale's lowercase form of the app name feeds both
                            // feature extractors.
                            val lowerCaseAppName = appName.lowercase(Locale.getDefault())
                            val denseFeatures = FeatureExtractor.getDenseFeatures(viewData, lowerCaseAppName)
                            val textFeature = FeatureExtractor.getTextFeature(buttonText, instance.activityName, lowerCaseAppName)
                            // Without dense features, the model is not called and no history entry
                            // is recorded.
                            if (denseFeatures != null) {
                                val predictedEvents = ModelManager.predict(
                                    Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(denseFeatures),
                                    arrayOf(textFeature)
                                )
                                if (predictedEvents != null) {
                                    // Only the first predicted label is used. It is recorded under
                                    // pathID even when it is "other", but only other labels are
                                    // processed further.
                                    val predictedEvent = predictedEvents[0]
                                    PredictionHistoryManager.addPrediction(pathID, predictedEvent)
                                    if (predictedEvent != "other") {
                                        ViewOnClickListener.processPredictedResult(predictedEvent, buttonText, denseFeatures)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Prediction failures are ignored.
                        }
                    } catch (t: Throwable) {
                        // Throwables that are not Exceptions, such as Errors, reach this handler
                        // with ViewOnClickListener as the owning class.
                        CrashShieldHandler.handleThrowable(t, ViewOnClickListener::class.java)
                    }
                }
            }
            // Case 2 decorates an event through its transport backend, stores it and schedules
            // work, then reports the outcome to the callback.
            2 -> {
                val scheduler = arg0 as DefaultScheduler
                val transportContext = arg1 as TransportContext
                val taskCompletionSource = arg2 as TransportScheduleCallback
                val eventPayload = arg3 as EventInternal
                val logger = DefaultScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(transportContext.backendName)
                    // An unregistered backend name is logged and reported as
                    // IllegalArgumentException, and nothing is stored.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", transportContext.backendName)
                        logger.warning(message)
                        taskCompletionSource.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event before it is persisted.
                        val decoratedEvent = (backend as TransportBackend).decorate(eventPayload)
                        val guard = scheduler.guard
                        // Persisting and scheduling run inside one guard critical section, so the
                        // work is scheduled in the same section as the store write.
                        val persistTask = SynchronizationGuard.CriticalSection<Any?> {
                            scheduler.eventStore.persist(transportContext, decoratedEvent)
                            scheduler.workScheduler.schedule(transportContext, 1)
                            null
                        }
                        (guard as SynchronizationGuard).runCriticalSection(persistTask)
                        // Success is reported with null only after the critical section has
                        // returned.
                        taskCompletionSource.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any Exception from lookup, decoration, persistence or the callback is logged
                    // and passed to the callback instead of being thrown.
                    logger.warning("Error scheduling event " + e.message)
                    taskCompletionSource.onSchedule(e)
                }
            }
            // Case 3 runs a country-code search for the bulk-buy dialog from the typed text.
            3 -> {
                val editable = arg0 as Editable
                val fragment = arg1 as RequestBulkBuyDialogFragment
                val rvCountryCodeList = arg2 as RecyclerView
                val emptyRVCountryCodeList = arg3 as TextView
                // Empty text starts no search. Trimming means whitespace-only text still searches
                // with an empty query. For example, "  +91 " searches for "+91".
                if (editable.length > 0) {
                    val query = editable.toString().trim()
                    fragment.searchCountryCodes(query, rvCountryCodeList, emptyRVCountryCodeList)
                }
            }
            else -> {
                // This case mirrors case 3 for the mobile login screen and also runs for every
                // unlisted caseId.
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
