// Stands in for part of img.ly's editor SDK, written from its callers (StateHandler,
// ImglyEventDispatcher): one object bound to the editor's events, with the merged call tables of its
// class.
package com.walletconnect

import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class EventReceiver(
    obj: Any,
    @JvmField val classInfo: EventCallRegistry2,
    @JvmField val executor: Executor,
    @JvmField val holder: StateHandler,
) {
    /** The bound object, held weakly; cleared when the object is unbound. */
    @JvmField
    val objectReference = ObjectReference(WeakReference(obj))

    /**
     * The object's event context, made when the object is bound (which makes its init call); each
     * call is made with it, carrying the event being dispatched.
     */
    @JvmField
    val context = StateContext(obj, classInfo, HashSet(), holder)

    /** Runs the call the object's class registered for [event] on [kind]'s thread. */
    fun call(event: String, kind: ImglyEventDispatcher.CallKind) {
        val obj = objectReference.reference.get() ?: return
        val call = when (kind) {
            ImglyEventDispatcher.CallKind.SYNCHRONOUS -> classInfo.synchronyCalls[event]
            ImglyEventDispatcher.CallKind.MAIN_THREAD -> classInfo.mainThreadCalls[event]
            ImglyEventDispatcher.CallKind.WORKER -> classInfo.workerThreadCalls[event]
        }
        // A table's calls are call handlers or, for the views' tables (ViewStateBinder), plain init calls.
        if (call !is InitCall) return
        synchronized(context) {
            context.events.clear()
            context.events.add(event)
            call.invoke(context, obj, false)
        }
    }

    class ObjectReference(@JvmField var reference: WeakReference<Any?>)
}
