// The tasks reach members that are internal or private in the served SDKs (the app event queue's
// collection and timer, the purchase trackers, the session store, the model, integrity and
// suggested-events managers, the protocol version list) as the SDKs' own runnables do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.walletconnect

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseEventManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SourceApplicationInfo
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.NativeProtocol
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.FlushReason
import com.facebook.internal.FeatureManager.Feature
import java.util.UUID
import org.json.JSONObject

/**
 * Runs one of several background tasks, selected by [taskId].
 */
class BackgroundTaskRunner(val taskId: Int) : Runnable {
    /**
     * Picks one task by taskId. Most branches use the same guard: skip the work when
     * CrashShieldHandler reports the named class as crashing, otherwise run it and pass any
     * Throwable to handleThrowable for that class. Tasks 0 and 9 have no guard, and 3, 5 and 6
     * guard only part of their work. Any id outside 0..15, including a negative one, falls through
     * to the empty else branch.
     */
    override fun run() {
        when (taskId) {
            // Task 0 has no crash guard, so anything initAndWait throws leaves run and reaches the
            // executor or thread that called it.
            0 -> AnalyticsUserIDStore.initAndWait()

            1 -> {
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // Task 1 clears the stored scheduled future before it flushes. The flush
                        // is tagged with the TIMER reason and is skipped only when the logger's
                        // flush behaviour is EXPLICIT_ONLY.
                        AppEventQueue.scheduledFuture = null
                        // Comparing by identity is enough here because enum constants are
                        // singletons.
                        if (AppEventsLogger.Companion.getFlushBehavior() !== FlushBehavior.EXPLICIT_ONLY) {
                            AppEventQueue.flush(FlushReason.TIMER)
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                    }
                }
            }

            2 -> {
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        // Task 2 persists the whole in-memory collection and then puts an empty
                        // one in its place. If persistEvents throws, the swap is skipped and the
                        // old collection stays in AppEventQueue.
                        AppEventStore.persistEvents(AppEventQueue.appEventCollection)
                        AppEventQueue.appEventCollection = AppEventCollection()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                    }
                }
            }

            3 -> {
                // Task 3 collects the application ids of the queued keys into a set, so each app's
                // settings are queried once. For example, three keys over two app ids produce two
                // queryAppSettings calls.
                val hashSet: HashSet<String> = HashSet()
                val keys = if (CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    null
                } else {
                    try {
                        AppEventQueue.appEventCollection.keySet()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                        null
                    }
                }
                // The keys come from the guarded lookup above, while the loops below run outside
                // any guard.
                for (accessTokenAppIdPair in keys!!) {
                    hashSet.add(accessTokenAppIdPair.applicationId)
                }
                for (str in hashSet) {
                    FetchedAppSettingsManager.queryAppSettings(str, true)
                }
            }

            4 -> {
                if (!CrashShieldHandler.isObjectCrashing(MetadataIndexer::class.java)) {
                    try {
                        val context = FacebookSdk.getApplicationContext()
                        // Task 4 turns on metadata indexing unless attribution identifiers report
                        // limited tracking. A null result from getAttributionIdentifiers counts as
                        // not limited.
                        val info: AttributionIdentifiers? = AttributionIdentifiers.getAttributionIdentifiers(context)
                        if (info == null || !info.isTrackingLimited) {
                            // Rules are refreshed before the flag is set, so a throw from
                            // updateRules leaves enabled as it was.
                            MetadataIndexer.updateRules()
                            MetadataIndexer.enabled = true
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, MetadataIndexer::class.java)
                    }
                }
            }

            5 -> {
                val context = FacebookSdk.getApplicationContext()
                // Task 5 logs two lists in turn: current in-app purchases with the flag false,
                // then filtered subscriptions with the flag true. The first call has no crash
                // guard.
                InAppPurchaseActivityLifecycleTracker.logPurchase(
                    context,
                    InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj),
                    false
                )
                val billingService = InAppPurchaseActivityLifecycleTracker.inAppBillingObj
                // Stays null when the reader is disabled or the lookup throws; that null then fails
                // the cast before logPurchase.
                var subscriptions: ArrayList<*>? = null
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseEventManager::class.java)) {
                    try {
                        val reader = InAppPurchaseEventManager
                        // The subscription list is read with the "subs" type and passed through
                        // filterPurchases before it is logged.
                        subscriptions = reader.filterPurchases(reader.getPurchases(context, billingService, "subs"))
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, InAppPurchaseEventManager::class.java)
                    }
                }
                InAppPurchaseActivityLifecycleTracker.logPurchase(
                    context,
                    subscriptions as ArrayList<String>,
                    true
                )
            }

            6 -> {
                val context = FacebookSdk.getApplicationContext()
                // Task 6 logs current in-app purchases. Only when that list is empty does it read
                // the purchase history instead.
                val inAppPurchases: ArrayList<*> =
                    InAppPurchaseEventManager.getPurchasesInapp(context, InAppPurchaseActivityLifecycleTracker.inAppBillingObj)
                var purchases: ArrayList<*>? = null
                if (inAppPurchases.isEmpty()) {
                    val billingService = InAppPurchaseActivityLifecycleTracker.inAppBillingObj
                    if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseEventManager::class.java)) {
                        try {
                            val arrayList = ArrayList<Any?>()
                            // If there is no billing service object, an empty list is logged.
                            if (billingService == null) {
                                purchases = arrayList
                            } else {
                                val reader = InAppPurchaseEventManager
                                val serviceClass: Class<*>? = reader.getClass(
                                    context,
                                    "com.android.vending.billing.IInAppBillingService"
                                )
                                // An empty list is also logged when the service class cannot be
                                // loaded or lacks getPurchaseHistory. Otherwise the "inapp"
                                // history is filtered and logged.
                                purchases = if (serviceClass == null || reader.getMethod(serviceClass, "getPurchaseHistory") == null) {
                                    arrayList
                                } else {
                                    reader.filterPurchases(reader.getPurchaseHistory(context, billingService, "inapp"))
                                }
                            }
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, InAppPurchaseEventManager::class.java)
                        }
                    }
                } else {
                    // If the guarded block is disabled or throws, purchases remains null, which then
                    // fails the cast before logPurchase.
                    purchases = inAppPurchases
                }
                InAppPurchaseActivityLifecycleTracker.logPurchase(
                    context,
                    purchases as ArrayList<String>,
                    false
                )
            }

            7 -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        // Task 7 calls InAppPurchaseAutoLogger.logPurchase under that class's
                        // guard.
                        InAppPurchaseAutoLogger.logPurchase()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }

            8 -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        // Task 8 does the same work as task 7.
                        InAppPurchaseAutoLogger.logPurchase()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }

            9 -> {
                // Task 9 restores a session from default shared preferences, but only when no
                // session is held in memory. A stored session is used only if its start time and
                // end time are non-zero and its id is present. Otherwise currentSession is set to
                // null.
                var session: SessionInfo? = null
                if (ActivityLifecycleTracker.currentSession == null) {
                    val defaultSharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())

                    val startTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val endTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    val sessionIdString =
                        defaultSharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    if (!(startTime == 0L || endTime == 0L || sessionIdString == null)) {
                        // For example, a stored start of 1000 and end of 5000 with an id give
                        // SessionInfo(1000, 5000). Its interruption count is read from preferences
                        // and defaults to 0.
                        val restored = SessionInfo(startTime, endTime)
                        restored.interruptionCount =
                            defaultSharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val defaultSharedPreferences2 =
                            PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                        // Source application info is attached only when the calling package key
                        // exists. openedByApplink then defaults to false.
                        val sourceApplication =
                            if (defaultSharedPreferences2.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                                SourceApplicationInfo(
                                    defaultSharedPreferences2.getString(
                                        "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                        null
                                    ),
                                    defaultSharedPreferences2.getBoolean(
                                        "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                        false
                                    )
                                )
                            } else {
                                null
                            }
                        restored.sourceApplicationInfo = sourceApplication
                        // The last event time is not restored from preferences; it is set to the
                        // current time.
                        restored.sessionLastEventTime = System.currentTimeMillis()
                        // If the stored id is not a valid UUID string, fromString throws out of
                        // run before currentSession is assigned.
                        restored.sessionId = UUID.fromString(sessionIdString)
                        session = restored
                    }
                    ActivityLifecycleTracker.currentSession = session
                }
            }

            10 -> {
                if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // Task 10 reuses the models cached in preferences when three things hold:
                        // the ModelRequest feature is on, the cache is non-empty and its timestamp
                        // is fresh. Otherwise it fetches new models, caches them with the current
                        // time and then installs them. Either path ends with addModels followed by
                        // enableMTML.
                        val sharedPreferences = FacebookSdk.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val storedModels = sharedPreferences.getString("models", null)
                        // A missing or empty stored string gives an empty object, which forces a
                        // fetch. A malformed string makes the JSONObject constructor throw, and
                        // the empty Exception clause ends the task without handing it to
                        // handleThrowable.
                        val jSONObject = if (storedModels == null || storedModels.isEmpty()) {
                            JSONObject()
                        } else {
                            JSONObject(storedModels)
                        }
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        val modelRequestEnabled = FeatureManager.isEnabled(Feature.ModelRequest)
                        val modelRegistry = ModelManager
                        if (modelRequestEnabled && jSONObject.length() != 0) {
                            var isFresh = false
                            // A timestamp of 0, meaning models were never stored, always counts as
                            // stale. As examples, a timestamp one day old is reused and one four
                            // days old triggers a fetch.
                            if (!CrashShieldHandler.isObjectCrashing(modelRegistry) && requestTimestamp != 0L) {
                                try {
                                    // Stored models younger than three days are reused.
                                    if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                        isFresh = true
                                    }
                                } catch (t: Throwable) {
                                    CrashShieldHandler.handleThrowable(t, modelRegistry)
                                }
                            }
                            if (isFresh) {
                                modelRegistry.addModels(jSONObject)
                                modelRegistry.enableMTML()
                                return
                            }
                        }
                        // A null fetch result ends the task and leaves the cache and models
                        // untouched.
                        val fetchedModels: JSONObject = modelRegistry.fetchModels() ?: return
                        // The cache and timestamp are written before addModels runs, so they stay
                        // stored even if addModels throws afterwards.
                        sharedPreferences.edit()
                            .putString("models", fetchedModels.toString())
                            .putLong(
                                "model_request_timestamp",
                                System.currentTimeMillis()
                            ).apply()

                        modelRegistry.addModels(fetchedModels)
                        modelRegistry.enableMTML()
                    } catch (e: Exception) {
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, ModelManager::class.java)
                    }
                }
            }

            11 -> if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                try {
                    // Task 11 enables suggested events, but both its guard and its error report
                    // use ModelManager, not SuggestedEventsManager.
                    SuggestedEventsManager.enable()
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, ModelManager::class.java)
                }
            }

            12 -> if (!CrashShieldHandler.isObjectCrashing(ModelManager::class.java)) {
                try {
                    // Integrity flags change only when neither ModelManager nor IntegrityManager is
                    // disabled.
                    if (!CrashShieldHandler.isObjectCrashing(IntegrityManager::class.java)) {
                        try {
                            // Task 12 sets enabled before reading the gatekeeper, so if the lookup
                            // throws, enabled is already true and isSampleEnabled keeps its old
                            // value.
                            IntegrityManager.enabled = true
                            IntegrityManager.isSampleEnabled = FetchedAppGateKeepersManager.getGateKeeperForKey(
                                "FBSDKFeatureIntegritySample",
                                FacebookSdk.getApplicationId(),
                                false
                            )
                        } catch (t: Throwable) {
                            CrashShieldHandler.handleThrowable(t, IntegrityManager::class.java)
                        }
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, ModelManager::class.java)
                }
            }

            13 -> if (!CrashShieldHandler.isObjectCrashing(SuggestedEventsManager::class.java)) {
                try {
                    // Task 13 runs initialize only when the flag is still unset. The flag is set
                    // first, so a throw from initialize leaves it set and later runs skip
                    // initialization.
                    val started = SuggestedEventsManager.enabled
                    if (!started.get()) {
                        started.set(true)
                        SuggestedEventsManager.initialize()
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, SuggestedEventsManager::class.java)
                }
            }

            14 -> if (!CrashShieldHandler.isObjectCrashing(NativeProtocol::class.java)) {
                try {
                    try {
                        // Every element must be a NativeAppInfo, or the cast throws
                        // ClassCastException. Listeners after one that throws are not notified.
                        val it: Iterator<*> = NativeProtocol.facebookAppInfoList.iterator()
                        while (it.hasNext()) {
                            (it.next() as NativeProtocol.NativeAppInfo).fetchAvailableVersions(true)
                        }
                    } finally {
                        // The updating flag is cleared whether the loop finishes or throws. This
                        // happens before the outer catch passes the throwable to handleThrowable.
                        NativeProtocol.protocolVersionsAsyncUpdating.set(false)
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, NativeProtocol::class.java)
                }
            }

            15 -> if (!CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                try {
                    // Task 15 passes the activity manager to ANRDetector.checkProcessError.
                    val systemService = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)
                    if (systemService == null) {
                        // A missing service becomes a NullPointerException. Being an Exception, it
                        // is absorbed by the empty first catch clause, so only non-Exception
                        // throwables reach handleThrowable.
                        throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
                    }
                    ANRDetector.checkProcessError(systemService as ActivityManager)
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, ANRDetector::class.java)
                }
            }

            // The transport receiver's completion callback, which does nothing.
            else -> {}
        }
    }
}
