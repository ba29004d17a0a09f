// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.state.manager

import java.lang.ref.WeakReference
import ly.img.android.Feature
import ly.img.android.IMGLYProduct

/**
 * The base of the editor's state and settings models. A model is held either by a settings list
 * (before and after the editor runs) or by the editor's state handler; it finds the other models
 * through its holder and sends its events through the state handler. Callers construct it with an
 * int that carries no meaning of its own.
 */
abstract class StateObservable(kind: Int = 0) {

    /** The holder of this model: the state handler or a settings list. */
    @JvmField
    var parentRef: WeakReference<SettingsHolderInterface?> = WeakReference(null)

    /** Whether the holder is a settings list rather than a state handler. */
    @JvmField
    var hasSettingsRef = false

    /** The state handler that holds this model, or null while a settings list holds it. */
    val stateHandler: StateHandler?
        get() = parentRef.get() as? StateHandler

    /** The product the holder runs as; UNKNOWN without a holder. */
    val product: IMGLYProduct
        get() = parentRef.get()?.getProduct() ?: IMGLYProduct.UNKNOWN

    /** Whether the product the holder runs as has [feature]. */
    fun hasFeature(feature: Feature): Boolean = parentRef.get()?.hasFeature(feature) ?: false

    /** Binds this model to [stateHandler]; its event calls are registered there. */
    open fun attachToHandler(stateHandler: StateHandler) {
        parentRef = WeakReference(stateHandler)
        hasSettingsRef = false
        stateHandler.dispatchEvent(this)
        onAttached()
        r(stateHandler)
    }

    /** Called once the model is bound to [stateHandler], for models that look up others there (UiStateText); does nothing here. */
    open fun r(stateHandler: StateHandler) {}

    /** Puts this model into [list]. */
    open fun attachToSettingsList(list: SettingsList) {
        parentRef = WeakReference(list)
        hasSettingsRef = true
    }

    /** Called once the model has its holder. */
    open fun onAttached() {}

    /** Called by a model after it was bound to a state handler; does nothing here. */
    open fun onBound() {}

    /** The model of class [c] from the same holder, created on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : StateObservable> getStateModel(c: Class<T>): T {
        val holder = parentRef.get() ?: throw `StateObservable$StateUnboundedException`()
        return when (holder) {
            is StateHandler -> holder.getStateModel(c)
            is SettingsList -> holder.getOrCreateSettings(c) as T
            else -> holder.getSettings(c) as T
        }
    }

    /** The settings model of class [c] from the same holder. */
    fun <T : StateObservable> getSettingsModel(c: Class<T>): T = getStateModel(c)

    /** The model of class [c] from the same holder. */
    fun <T : StateObservable> findSettings(c: Class<T>): T = getStateModel(c)

    /** The model of class [c], or null while this model has no holder. */
    fun <T : StateObservable> findSettingsOrNull(c: Class<T>): T? =
        if (parentRef.get() == null) null else getStateModel(c)

    /** [getStateModel] by Kotlin class, under its short name. */
    fun <T : StateObservable> k(c: kotlin.reflect.KClass<T>): T = getStateModel(c.java)

    /** [getStateModel] by Kotlin class. */
    fun <T : StateObservable> getState(c: kotlin.reflect.KClass<T>): T = getStateModel(c.java)

    /** The product, under its short name. */
    fun i(): IMGLYProduct = product

    /** The holder reference, under its short name. */
    val a_3: WeakReference<SettingsHolderInterface?>
        get() = parentRef

    /** Whether a settings list holds this model, under its short name. */
    val b_2: Boolean
        get() = hasSettingsRef

    /**
     * Whether the settings model named [className] has changes in this model's holder; false when
     * the class is unknown or the holder has no such model.
     */
    fun n(className: String): Boolean {
        val holder = parentRef.get() ?: throw `StateObservable$StateUnboundedException`()
        val c = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            return false
        }
        val model = if (holder is StateHandler) {
            holder.callbacksByClass[StateHandler.findSettingsClass(c)]
        } else {
            holder.getSettings(c)
        }
        return (model as? Settings<*>)?.hasChanges() == true
    }

    /** Sends [event] to the calls registered for it; nothing is sent while no state handler holds this model. */
    fun dispatchEvent(event: String, postponed: Boolean) {
        stateHandler?.eventDispatcher?.dispatch(event, postponed)
        com.walletconnect.StateChangeListeners.dispatch(this, event)
    }
}
