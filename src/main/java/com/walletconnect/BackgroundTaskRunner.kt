package com.walletconnect

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.FlushReason
import com.facebook.internal.FeatureManager.Feature
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import java.util.UUID
import org.json.JSONObject

/**
 * Runs one of several background tasks, selected by [taskId].
 */
class BackgroundTaskRunner(val taskId: Int) : Runnable {
    /**
     * Every task id other than 0–15 falls through to the else branch.
     */
    override fun run() {
        when (taskId) {
            0 -> DeferredTask.execute()

            1 -> {
                if (!ErrorGuard.isDisabled(AppEventQueue::class.java)) {
                    try {
                        // Cleared before the behaviour check, so the scheduled-flush slot is empty
                        // even when the flush is skipped or throws.
                        AppEventQueue.scheduledFlush = null
                        // Under EXPLICIT_ONLY the timer never flushes, and events stay queued
                        // until flushed some other way.
                        if (FlushPolicy.instance.currentFlushBehavior() !== FlushBehavior.EXPLICIT_ONLY) {
                            AppEventQueue.flush(FlushReason.TIMER)
                        }
                    } catch (t: Throwable) {
                        ErrorGuard.handle(AppEventQueue::class.java, t)
                    }
                }
            }

            2 -> {
                if (!ErrorGuard.isDisabled(AppEventQueue::class.java)) {
                    try {
                        // The queue is persisted before it is replaced. If persist throws, the
                        // replacement is skipped and the old collection stays in place.
                        EventStore.persist(AppEventQueue.events)
                        AppEventQueue.events = EventCollection(19)
                    } catch (t: Throwable) {
                        ErrorGuard.handle(AppEventQueue::class.java, t)
                    }
                }
            }

            3 -> {
                // A set, so an application id shared by several token/app pairs is loaded only
                // once.
                val hashSet: HashSet<String> = HashSet()
                val keys = if (ErrorGuard.isDisabled(AppEventQueue::class.java)) {
                    null
                } else {
                    try {
                        AppEventQueue.events.keys()
                    } catch (t: Throwable) {
                        ErrorGuard.handle(AppEventQueue::class.java, t)
                        null
                    }
                }
                for (accessTokenAppIdPair in keys!!) {
                    hashSet.add(accessTokenAppIdPair.applicationId)
                }
                for (str in hashSet) {
                    SettingsLoader.load(str, true)
                }
            }

            4 -> {
                if (!ErrorGuard.isDisabled(AttributionTracker::class.java)) {
                    try {
                        val context = SdkConfig.getApplicationContext()
                        val info: AttributionInfo? = AttributionSource.fromContext(context)
                        if (info == null || !info.enabled) {
                            AttributionTracker.instance.start()
                            // Set only after start() returns. If start() throws, the flag is left
                            // unchanged.
                            AttributionTracker.started = true
                        }
                    } catch (t: Throwable) {
                        ErrorGuard.handle(AttributionTracker::class.java, t)
                    }
                }
            }

            5 -> {
                val context = SdkConfig.getApplicationContext()
                // In-app purchases are logged first with false, and subscriptions after them with
                // true.
                PurchaseLogger.logPurchases(
                    context,
                    BillingPurchaseReader.getInAppPurchases(context, PurchaseLogger.billingService),
                    false
                )
                val billingService = PurchaseLogger.billingService
                // Stays null when the reader is disabled or the lookup throws; that null is still
                // passed to logPurchases.
                var subscriptions: ArrayList<*>? = null
                if (!ErrorGuard.isDisabled(BillingPurchaseReader::class.java)) {
                    try {
                        val reader = BillingPurchaseReader.instance
                        subscriptions = reader.filterPurchases(reader.getPurchases(context, billingService, "subs"))
                    } catch (t: Throwable) {
                        ErrorGuard.handle(BillingPurchaseReader::class.java, t)
                    }
                }
                PurchaseLogger.logPurchases(
                    context,
                    subscriptions,
                    true
                )
            }

            6 -> {
                val context = SdkConfig.getApplicationContext()
                val inAppPurchases: ArrayList<*> =
                    BillingPurchaseReader.getInAppPurchases(context, PurchaseLogger.billingService)
                var purchases: ArrayList<*>? = null
                // Purchase history is consulted only when there are no in-app purchases.
                if (inAppPurchases.isEmpty()) {
                    val billingService = PurchaseLogger.billingService
                    if (!ErrorGuard.isDisabled(BillingPurchaseReader::class.java)) {
                        try {
                            val arrayList = ArrayList<Any?>()
                            // Without a billing service the result is an empty list, not null.
                            if (billingService == null) {
                                purchases = arrayList
                            } else {
                                val reader = BillingPurchaseReader.instance
                                val serviceClass: Class<*>? = reader.findClass(
                                    context,
                                    "com.android.vending.billing.IInAppBillingService"
                                )
                                // History is read only when both the service class and its
                                // getPurchaseHistory method are found; otherwise an empty list is
                                // logged.
                                purchases = if (serviceClass == null || reader.findMethod(serviceClass, "getPurchaseHistory") == null) {
                                    arrayList
                                } else {
                                    reader.filterPurchases(reader.getPurchaseHistory(context, billingService))
                                }
                            }
                        } catch (t: Throwable) {
                            ErrorGuard.handle(BillingPurchaseReader::class.java, t)
                        }
                    }
                } else {
                    // If the guarded block is disabled or throws, purchases remains null and null
                    // is logged.
                    purchases = inAppPurchases
                }
                PurchaseLogger.logPurchases(
                    context,
                    purchases,
                    false
                )
            }

            7 -> {
                if (!ErrorGuard.isDisabled(PurchaseObserver::class.java)) {
                    try {
                        PurchaseObserver.instance.refresh()
                    } catch (t: Throwable) {
                        ErrorGuard.handle(PurchaseObserver::class.java, t)
                    }
                }
            }

            8 -> {
                if (!ErrorGuard.isDisabled(PurchaseObserver::class.java)) {
                    try {
                        PurchaseObserver.instance.refresh()
                    } catch (t: Throwable) {
                        ErrorGuard.handle(PurchaseObserver::class.java, t)
                    }
                }
            }

            9 -> {
                var session: SessionRecord? = null
                // A session is restored from preferences only when none is current.
                if (SessionState.currentSession == null) {
                    val defaultSharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(SdkConfig.getApplicationContext())

                    val startTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val endTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    val sessionIdString =
                        defaultSharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // Start time, end time and id must all be present; 0 and null mean missing. If
                    // any is missing, the current session stays null.
                    if (!(startTime == 0L || endTime == 0L || sessionIdString == null)) {
                        val restored = SessionRecord(startTime, endTime)
                        restored.interruptionCount =
                            defaultSharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val defaultSharedPreferences2 =
                            PreferenceManager.getDefaultSharedPreferences(SdkConfig.getApplicationContext())
                        val sourceApplication =
                            if (defaultSharedPreferences2.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                                SourceApplication(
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
                        restored.sourceApplication = sourceApplication
                        // The last-update time is set to now rather than restored.
                        restored.lastUpdateTime = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException on a malformed id, so
                        // currentSession is not assigned.
                        restored.sessionId = UUID.fromString(sessionIdString)
                        session = restored
                    }
                    SessionState.currentSession = session
                }
            }

            10 -> {
                if (!ErrorGuard.isDisabled(ModelRegistry::class.java)) {
                    try {
                        val sharedPreferences = SdkConfig.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val storedModels = sharedPreferences.getString("models", null)
                        // A missing or empty stored string gives an empty object, which always
                        // forces a fetch.
                        val jSONObject = if (storedModels == null || storedModels.isEmpty()) {
                            JSONObject()
                        } else {
                            JSONObject(storedModels)
                        }
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        val modelRequestEnabled = FeatureFlags.isEnabled(Feature.ModelRequest)
                        val modelRegistry = ModelRegistry.instance
                        // Stored models are reused only when the feature is on, the store is
                        // non-empty, the timestamp is non-zero and it is younger than 3 ×
                        // 86,400,000 = 259,200,000 ms.
                        if (modelRequestEnabled && jSONObject.length() != 0) {
                            var isFresh = false
                            if (!ErrorGuard.isDisabled(modelRegistry) && requestTimestamp != 0L) {
                                try {
                                    // Stored models younger than three days are reused.
                                    if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                        isFresh = true
                                    }
                                } catch (t: Throwable) {
                                    ErrorGuard.handle(modelRegistry, t)
                                }
                            }
                            if (isFresh) {
                                modelRegistry.loadModels(jSONObject)
                                modelRegistry.applyModels()
                                // Returning here skips the network fetch and leaves the stored
                                // timestamp as it was.
                                return
                            }
                        }
                        // A null fetch leaves the stored models and timestamp untouched and loads
                        // nothing.
                        val fetchedModels: JSONObject = modelRegistry.fetchModels() ?: return
                        // The models and the timestamp are written in one edit, so the freshness
                        // check always sees a timestamp that matches the stored models.
                        sharedPreferences.edit()
                            .putString("models", fetchedModels.toString())
                            .putLong(
                                "model_request_timestamp",
                                System.currentTimeMillis()
                            ).apply()

                        modelRegistry.loadModels(fetchedModels)
                        modelRegistry.applyModels()
                    } catch (e: Exception) {
                    } catch (t: Throwable) {
                        ErrorGuard.handle(ModelRegistry::class.java, t)
                    }
                }
            }

            11 -> if (!ErrorGuard.isDisabled(ModelRegistry::class.java)) {
                try {
                    ModelProcessing.enable()
                } catch (t: Throwable) {
                    ErrorGuard.handle(ModelRegistry::class.java, t)
                }
            }

            12 -> if (!ErrorGuard.isDisabled(ModelRegistry::class.java)) {
                try {
                    // Integrity flags change only when neither ModelRegistry nor IntegrityState is
                    // disabled.
                    if (!ErrorGuard.isDisabled(IntegrityState::class.java)) {
                        try {
                            IntegrityState.enabled = true
                            // Sampling defaults to false when the gatekeeper has no value.
                            IntegrityState.sampleEnabled = GateKeepers.getBoolean(
                                "FBSDKFeatureIntegritySample",
                                SdkConfig.getApplicationId(),
                                false
                            )
                        } catch (t: Throwable) {
                            ErrorGuard.handle(IntegrityState::class.java, t)
                        }
                    }
                } catch (t: Throwable) {
                    ErrorGuard.handle(ModelRegistry::class.java, t)
                }
            }

            13 -> if (!ErrorGuard.isDisabled(ModelProcessing::class.java)) {
                try {
                    val started = ModelProcessing.started
                    if (!started.get()) {
                        // The flag is set before initialize(), so an initialize() that throws is
                        // not retried by later runs.
                        started.set(true)
                        ModelProcessing.instance.initialize()
                    }
                } catch (t: Throwable) {
                    ErrorGuard.handle(ModelProcessing::class.java, t)
                }
            }

            14 -> if (!ErrorGuard.isDisabled(SettingsRefresh::class.java)) {
                try {
                    try {
                        // Every element must be a RefreshListener, or the cast throws
                        // ClassCastException. Listeners after one that throws are not notified.
                        val it: Iterator<*> = SettingsRefresh.listeners.iterator()
                        while (it.hasNext()) {
                            (it.next() as RefreshListener).onRefreshed(true)
                        }
                    } finally {
                        // Reset in finally, so the refreshing flag clears even when a listener
                        // throws.
                        SettingsRefresh.isRefreshing.set(false)
                    }
                } catch (t: Throwable) {
                    ErrorGuard.handle(SettingsRefresh::class.java, t)
                }
            }

            15 -> if (!ErrorGuard.isDisabled(ProcessStateChecker::class.java)) {
                try {
                    // getSystemService may return null, which is turned into a
                    // NullPointerException before the cast.
                    val systemService = SdkConfig.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)
                    if (systemService == null) {
                        throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
                    }
                    ProcessStateChecker.check(systemService as ActivityManager)
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    ErrorGuard.handle(ProcessStateChecker::class.java, t)
                }
            }

            else -> AlarmManagerSchedulerBroadcastReceiver.a
        }
    }
}
