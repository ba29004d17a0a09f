package com.walletconnect

import java.lang.ref.WeakReference
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TimeOutObject

class StateContext(
    obj: Any,
    accessorInterface: EventCallRegistry2,
    initStates: HashSet<String>,
    val stateHandler: StateHandler
) : StateProvider, TimeOutCallback {

    val events = initStates
    val targetRef = EncodingBuffer(WeakReference(obj))
    val synchronyCalls = accessorInterface.synchronyCalls
    val mainThreadCalls = accessorInterface.mainThreadCalls
    val workerThreadCalls = accessorInterface.workerThreadCalls

    val pendingCallbacks = HashMap<EventCallback, TimeOutObject<TimeOutCallback>>()

    /**
     * Property initializers above have already run here, so targetRef is set; the init call is
     * made only if the object is still reachable.
     */
    init {
        instance?.let { accessorInterface.initCall.call(this, it, false) }
    }

    /** The observed object, or null once it has been garbage collected. */
    val instance: Any?
        get() = (targetRef.value as WeakReference<*>).get()

    override fun <T : AbstractSetting> getState(stateClass: Class<T>): T {
        val dispatch = stateHandler.getSettingsModel(stateClass)
        return dispatch
    }

    override fun containsEvent(event: String) = events.contains(event)

    // (Re)arms the time-out for the callback and starts the worker thread if none is running.
    override fun scheduleCallback(delay: Int, rawObject: Any, callback: EventCallback) {
        // One TimeOutObject per callback is kept and reused, so scheduling the same callback again
        // re-arms its entry instead of adding another.
        var p = pendingCallbacks[callback]
        if (p == null) {
            p = TimeOutObject<TimeOutCallback>().apply { c_3 = this@StateContext }
            pendingCallbacks[callback] = p
        }

        // Absolute deadline in milliseconds: a delay of 200 at time 1000 gives 1200.
        p.b_2 = System.currentTimeMillis() + delay

        p.e_2.g(callback, false)

        // A worker is started only when none is stored in p.a, so re-arming never starts a second
        // thread.
        val localWorker = p.a
        if (localWorker == null) {
            val worker = WorkerThread2(p).apply { p.a = this }
            worker.start()
        }
    }

    /** scheduleCall reads as scheduleCallback, for a state model's delayed call. */
    fun scheduleCall(delay: Int, rawObject: Any, callback: CallTable) = scheduleCallback(delay, rawObject, callback)

    /** a() reads as instance (the time-out queue's target). */
    fun a(): Any? = instance

    /** b(class) reads as getState, for any model class. */
    @Suppress("UNCHECKED_CAST")
    fun b(stateClass: Class<*>): Any = getState(stateClass as Class<AbstractSetting>)

    /** requireState(class) reads as getState, for any model class. */
    fun requireState(stateClass: Class<*>): Any = b(stateClass)

    /** hasEvent reads as containsEvent. */
    fun hasEvent(event: String) = containsEvent(event)

    /** getStateModel reads as getState. */
    fun <T : AbstractSetting> getStateModel(stateClass: Class<T>): T = getState(stateClass)
}
