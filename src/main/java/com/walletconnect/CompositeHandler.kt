package com.walletconnect

import android.animation.Animator
import android.content.Context
import android.content.Intent

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException

import io.vallazo.ui.gamification.contest.ContestFragment
import io.vallazo.ui.gamification.contest.ContestSportsTabRunnable

import java.io.File
import java.util.Date
import java.util.Objects

/**
 * One class serving several callback roles; [type] selects the behaviour where a callback
 * has more than one.
 */
class CompositeHandler(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) : FileReadyListener, GuardedWork, SuccessHandler, CancelHandler,
    ResultCallback, Continuation<Any?, Any?>, ResultListener, TabTextBinder2 {

    /**
     * Both casts happen before either call, so a wrong type throws before anything is dispatched;
     * the first callback always runs before the second.
     */
    override fun dispatch(result: PendingValue) {
        val firstCallback = first as ResultCallback
        val secondCallback = second as ResultCallback
        firstCallback.dispatch(result)
        secondCallback.dispatch(result)
    }

    /**
     * Owner and file are both set before readyCallback runs, so the callback can read them.
     */
    override fun onFileReady(file: File) {
        first as FileSlave
        second as FileOwner?
        first.owner = second
        first.file = file
        first.readyCallback?.run()
    }

    override fun onTabSelected(tab: TabItem, position: Int) {
        first as ContestFragment
        second as List<*>
        // Any exception from h0() or runOnUiThread is swallowed, and the tab selection is then
        // dropped without notice.
        try {
            first.h0().runOnUiThread(ContestSportsTabRunnable(first, second, position, tab, tab))
        } catch (e: Exception) {}
    }

    /**
     * Every layer checks CrashShield first and hands throwables to it, so nothing escapes this
     * method. Tracking starts only when the settings are enabled and FeatureState reports enabled.
     */
    fun startTrackingIfEnabled() {
        val settings = first as AppSettings?
        val appId = second as String?
        if (!CrashShield.isCrashing(BackgroundTracker::class.java)) {
            try {
                var ready = false
                val enabled = settings != null && settings.isEnabled
                // If FeatureState is marked as crashing, ready stays false and tracking is not
                // started.
                if (!CrashShield.isCrashing(FeatureState::class.java)) {
                    try {
                        FeatureState.instance.refresh()
                        ready = FeatureState.status.isEnabled()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(FeatureState::class.java, e)
                    }
                }
                if (enabled && ready) {
                    val tracker = BackgroundTracker.instance
                    if (!CrashShield.isCrashing(tracker)) {
                        try {
                            // Start only once
                            if (!BackgroundTracker.started) {
                                // The flag is set before the work is submitted, so later calls
                                // skip it even if the executor task has not run yet.
                                BackgroundTracker.started = true
                                Sdk.getExecutor().execute(SwitchRunnable(appId, 16))
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(tracker, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(BackgroundTracker::class.java, e)
            }
        }
    }

    /**
     * Type 5 deletes uploaded events by id; any other type records dropped-event counts. Always
     * returns null.
     */
    override fun execute(): Any? {
        when (type) {
            5 -> {
                val uploader = first as EventUploader
                val eventIds = second as Iterable<*>
                val store = uploader.eventStore as EventDatabase
                // An empty id set skips the delete entirely.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(eventIds)
                    store.getDatabase().compileStatement(sql).execute()
                }
            }
            else -> {
                val uploader = first as EventUploader
                val transportNameAndNumFailedEvents = second as Map<*, *>
                // Map values must be Int. Each transport is recorded in its own transaction with
                // reason INVALID_PAYLOD.
                for (entry in transportNameAndNumFailedEvents.entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val transportName = entry.key as String
                    val metricsStore = uploader.metricsStore as EventDatabase
                    metricsStore.runInTransaction(DroppedEventRecorder(transportName, count, reason))
                }
            }
        }
        return null
    }

    override fun onCancel() {
        first as Animator
        second as FragmentOperation
        first.end()
        if (androidx.fragment.app.f.K(2)) {
            Objects.toString(second)
        }
    }

    /**
     * Timestamps are stored in seconds as the referrer library reports them. A
     * NullPointerException disconnects the client and marks the data as not set.
     */
    override fun onSuccess(response: Any?) {
        first as InstallReferrerHandler
        second as InstallReferrerClient
        response as ReferrerDetails
        try {
            val installReferrer = response.installReferrer
            val state = first.tracker as AnalyticsCore
            state.metaData.referrerClickTime = response.referrerClickTimestampSeconds
            state.metaData.appInstallTime = response.installBeginTimestampSeconds
            state.referrerSink.record(installReferrer)
            // Set only after the referrer has been recorded, so a failure above leaves it
            // unchanged.
            state.metaData.referrerDataSet = true
            state.config.getLogger()
            state.config.configId
            val message = "Install Referrer data set [Referrer URL-$installReferrer]"
            HeaderInfo.log(message)
        } catch (e: NullPointerException) {
            val state = first.tracker as AnalyticsCore
            state.config.getLogger()
            state.config.configId
            val message = "Install referrer client null pointer exception caused by " +
                    "Google Play Install Referrer library - ${e.message}"
            HeaderInfo.log(message)
            // Disconnect referrer client
            second.endConnection()
            state.metaData.referrerDataSet = false
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            8 -> {
                first as Context
                second as Intent
                // A result of 402 resends the intent through ServiceLock; any other result returns
                // the task unchanged.
                if (task.result as Int == 402) {
                    ServiceLock.sendToService(/* context = */ first, /* intent = */ second).continueWith(
                        /* executor = */ SingleThreadPool(9),
                        /* continuation = */ ServiceDispatcher(23)
                    )
                } else task
            }
            9 -> {
                val requests = first as PendingRequests
                val key = second as String
                // The key is removed while holding the requests monitor; the task is returned as
                // is, so its outcome passes through.
                synchronized(requests) {
                    requests.inFlight.remove(key)
                    task
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (first as RemoteConfigFetcher).fetch(0L, task, second as Map<String, Any?>)
            }
            else -> {
                // Status -1 with the fetch time on success, 2 when throttled, 1 on other failures.
                // A failed task with no exception leaves prefs untouched, and success requires a
                // non-null fetchTime.
                val fetcher = first as RemoteConfigFetcher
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
                task
            }
        }
    }
}
