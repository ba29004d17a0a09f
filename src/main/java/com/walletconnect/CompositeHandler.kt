// The library callbacks reach members that are private or package-private in the served
// libraries (the codeless manager's flag and user settings, the transport uploader's stores, the
// analytics SDK's core state) as the libraries' own callbacks do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.animation.Animator
import android.content.Context
import android.content.Intent
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CoreState
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.task.OnSuccessListener
import com.facebook.FacebookSdk
import com.facebook.UserSettingsManager
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.RequestDeduplicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import io.vallazo.ui.gamification.contest.ContestFragment
import io.vallazo.ui.gamification.contest.ContestSportsTabRunnable

import java.io.File
import java.util.Date
import java.util.Objects

/**
 * One class serving several callback roles; [type] selects the behaviour where a callback
 * has more than one.
 */
class CompositeHandler(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) : FileReadyListener,
    SynchronizationGuard.CriticalSection<Any?>, OnSuccessListener<Any?>, CancellationSignal.OnCancelListener,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Passes the provider first to first and then to second, and both must be DeferredHandlers. If
     * the first handler throws, the second is never called.
     */
    override fun handle(result: Provider<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val firstCallback = first as Deferred.DeferredHandler<Any?>
        @Suppress("UNCHECKED_CAST")
        val secondCallback = second as Deferred.DeferredHandler<Any?>
        firstCallback.handle(result)
        secondCallback.handle(result)
    }

    /**
     * Owner and file are set before the ready callback runs, so the callback sees both. A null
     * second clears the owner, and with no callback only the fields change.
     */
    override fun onFileReady(file: File) {
        first as FileSlave
        second as FileOwner?
        first.owner = second
        first.file = file
        first.readyCallback?.run()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        first as ContestFragment
        @Suppress("UNCHECKED_CAST")
        second as List<io.vallazo.ui.gamification.data.SportsListResponseModel>
        // Any exception from requireActivity() or runOnUiThread is swallowed, and the tab is then
        // left as it is without notice.
        try {
            // Tab setup is posted to the activity's UI thread rather than done inline. The
            // runnable receives the fragment, the list, the position and the tab, which is passed
            // twice.
            first.requireActivity().runOnUiThread(ContestSportsTabRunnable(first, second, position, tab, tab))
        } catch (e: Exception) {}
    }

    /**
     * Starts codeless event checking only when both the fetched settings and the user setting
     * allow it. Each stage is wrapped by CrashShieldHandler: a class already marked as crashing is
     * skipped, and a throwable is handed to handleThrowable instead of propagating.
     */
    fun startTrackingIfEnabled() {
        val settings = first as FetchedAppSettings?
        val appId = second as String?
        if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            try {
                var ready = false
                // A null settings object counts as disabled.
                val enabled = settings != null && settings.codelessEventsEnabled
                // If UserSettingsManager is marked as crashing, ready stays false and tracking is not
                // started.
                if (!CrashShieldHandler.isObjectCrashing(UserSettingsManager::class.java)) {
                    try {
                        UserSettingsManager.initializeIfNotInitialized()
                        // Initialization runs first so the setting is read from a ready manager;
                        // any throwable leaves ready false.
                        ready = UserSettingsManager.codelessSetupEnabled.getValue()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, UserSettingsManager::class.java)
                    }
                }
                if (enabled && ready) {
                    val tracker = CodelessManager
                    if (!CrashShieldHandler.isObjectCrashing(tracker)) {
                        try {
                            // Start only once
                            if (!CodelessManager.isCheckingSession) {
                                // The flag is set before the task is queued, so later calls that
                                // find it true queue nothing more.
                                CodelessManager.isCheckingSession = true
                                // appId must be non-null here; a null appId throws
                                // NullPointerException, which the catch below passes to
                                // CrashShieldHandler for CodelessManager.
                                FacebookSdk.getExecutor().execute(DispatchRunnable(appId!!, 16))
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, tracker)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
            }
        }
    }

    /**
     * Body of a SynchronizationGuard critical section. Type 5 deletes the given events from the
     * event store, and every other type records dropped-event counts. Both paths return null as
     * the section's result.
     */
    override fun execute(): Any? {
        when (type) {
            5 -> {
                val uploader = first as Uploader
                @Suppress("UNCHECKED_CAST")
                val eventIds = second as Iterable<PersistedEvent>
                val store = uploader.eventStore as SQLiteEventStore
                // With no events, no statement is compiled and nothing is deleted.
                if (eventIds.iterator().hasNext()) {
                    // The ids are built from the events by toIdList and concatenated into the SQL
                    // text, not bound as parameters.
                    val sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(eventIds)
                    store.getDb().compileStatement(sql).execute()
                }
            }
            else -> {
                val uploader = first as Uploader
                // Maps transport name to failed-event count, and each entry becomes one
                // dropped-event record with reason INVALID_PAYLOD. Example: an entry of "t" to 3
                // records count 3 for "t". A non-String key or non-Int value fails mid-loop, after
                // earlier entries are already recorded.
                val transportNameAndNumFailedEvents = second as Map<*, *>
                for (entry in transportNameAndNumFailedEvents.entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val transportName = entry.key as String
                    val metricsStore = uploader.clientHealthMetricsStore as SQLiteEventStore
                    metricsStore.recordLogEventDropped(count, reason, transportName)
                }
            }
        }
        return null
    }

    override fun onCancel() {
        first as Animator
        second as SpecialEffectsController.Operation
        // end() rather than cancel() jumps the animator to its final values and fires its end
        // listeners.
        first.end()
        if (FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(second)
        }
    }

    override fun onSuccess(response: Any?) {
        first as CleverTapAPI
        second as InstallReferrerClient
        response as ReferrerDetails
        // On success, the click time and install begin time go into core metadata, the referrer
        // string is pushed to analytics, and the data is marked sent before the verbose log.
        try {
            val installReferrer = response.installReferrer
            val state = first.coreState as CoreState
            state.coreMetaData.setReferrerClickTime(response.referrerClickTimestampSeconds)
            state.coreMetaData.appInstallTime = response.installBeginTimestampSeconds
            state.analyticsManager.pushInstallReferrer(installReferrer)
            // The sent flag is set only after the push returns without a NullPointerException.
            state.coreMetaData.setInstallReferrerDataSent(true)
            state.config.getLogger()
            state.config.accountId
            val message = "Install Referrer data set [Referrer URL-$installReferrer]"
            Logger.v(message)
        } catch (e: NullPointerException) {
            // On a NullPointerException anywhere above, the message is logged, the referrer
            // connection is closed, and the data is marked as not sent.
            val state = first.coreState as CoreState
            state.config.getLogger()
            state.config.accountId
            val message = "Install referrer client null pointer exception caused by " +
                    "Google Play Install Referrer library - ${e.message}"
            Logger.v(message)
            // Disconnect referrer client
            second.endConnection()
            state.coreMetaData.setInstallReferrerDataSent(false)
        }
    }

    /**
     * Continuation for several task chains. Type 8 handles a messaging broadcast result, 9 clears
     * a deduplicated token request, and 10 starts a config fetch. Any other type records the fetch
     * status and passes the task on.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            8 -> {
                first as Context
                second as Intent
                // A result of 402 resends the intent to the messaging service (the served
                // processor's binding is private: its public process); any other result returns
                // the task unchanged.
                if (task.result as Int == 402) {
                    FcmBroadcastProcessor(first).process(second)
                } else task
            }
            9 -> {
                val requests = first as RequestDeduplicator
                val key = second as String
                // The key's entry is removed while holding the deduplicator's lock, and the task
                // itself passes through unchanged.
                synchronized(requests) {
                    requests.getTokenRequests.remove(key)
                    task
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (first as ConfigFetchHandler).fetch(0L, task, second as Map<String, Any?>)
            }
            else -> {
                val fetcher = first as ConfigFetchHandler
                val fetchTime = second as Date?
                if (task.isSuccessful) {
                    val metadata = fetcher.metadata
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime!!.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val metadata = fetcher.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = fetcher.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // Every path in this branch returns the original task, so recording the status
                // never changes what downstream continuations see.
                task
            }
        }
    }
}
