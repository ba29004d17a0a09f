// Stands in for part of img.ly's editor SDK, written from its callers (StateHandler, SettingsList,
// StateObservable, EventCallRegistry2): the editor's event bus.
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Handler
import android.os.Looper
import com.walletconnect.AssetConfigurator
import com.walletconnect.CallProvider
import com.walletconnect.EventCallRegistry2
import com.walletconnect.EventReceiver
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * Holds, per event name, the receivers whose classes registered a call for it, and runs those calls
 * when a model dispatches the event: on the dispatching thread, on the main thread or on a worker.
 */
class ImglyEventDispatcher(@JvmField val holder: StateHandler) {

    @JvmField
    val lock = ReentrantLock()

    /** The receiver made for each bound object. */
    @JvmField
    val receivers = HashMap<Any, EventReceiver>()

    /** Runs the worker calls. */
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()

    private val callsByEvent = HashMap<Any, EventCalls>()

    /** The receivers registered for [event]. */
    fun getEventCalls(event: Any): EventCalls = lock.withLock { callsByEvent.getOrPut(event) { EventCalls() } }

    /** Runs the calls registered for [event]. */
    fun dispatch(event: String, postponed: Boolean) {
        val calls = lock.withLock { callsByEvent[event] } ?: return
        for (receiver in calls.synchronousCalls) receiver.call(event, CallKind.SYNCHRONOUS)
        for (receiver in calls.mainThreadCalls) mainHandler.post { receiver.call(event, CallKind.MAIN_THREAD) }
        for (receiver in calls.workerCalls) executor.execute { receiver.call(event, CallKind.WORKER) }
    }

    /** The receivers of one event, by the thread their calls run on. */
    class EventCalls {
        @JvmField
        val synchronousCalls = ReceiverSet()
        @JvmField
        val mainThreadCalls = ReceiverSet()
        @JvmField
        val workerCalls = ReceiverSet()
    }

    class ReceiverSet : WeakCallSet<EventReceiver>()

    enum class CallKind { SYNCHRONOUS, MAIN_THREAD, WORKER }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * The call tables the editor's classes register, by class: the generated class map
         * ([AssetConfigurator.assets], filled from the button registry and the config registries).
         */
        @Suppress("UNCHECKED_CAST")
        val callTables: HashMap<Class<*>, CallProvider>
            get() = AssetConfigurator.assets as HashMap<Class<*>, CallProvider>

        /** Guards [classInfoCache]. */
        @JvmField
        val classInfoLock = ReentrantReadWriteLock()

        /** The merged call tables of each class seen. */
        @JvmField
        val classInfoCache = HashMap<Class<*>, EventCallRegistry2>()
    }
}
