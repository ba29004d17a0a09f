// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.RevertibleState
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * The base of the editor's settings models: a state that can be parcelled, cloned into a settings
 * list, reset, checked for changes and saved into the editor's history. [E] is the model's event
 * enum.
 */
abstract class Settings<E> : StateObservable, Parcelable, Cloneable {

    constructor() : super(0)

    constructor(kind: Int) : super(kind)

    /** The base writes nothing, so a null or empty parcel restores defaults. */
    constructor(parcel: Parcel?) : super(0)

    /** Whether the history saves this model: set once one of its properties can be reverted. */
    @JvmField
    var savable = false

    /** [savable] under the name the layer history reads (SettingProperty keeps the two the same). */
    @JvmField
    var saveable = false

    /** The state recorded by [saveInitialState], or null. */
    @JvmField
    var initialState: SaveState? = null

    /** Whether history may revert this model; models that must keep their value say false. */
    open val isRevertible: Boolean
        get() = true

    /** Puts the model back to its initial values through [resetValues]. */
    open fun reset() {
        resetValues()
        onReset()
    }

    /** Called after [reset]; models with more to reset than their values override it. */
    open fun onReset() {}

    /** Whether the model differs from its defaults; the base says so when it has changes. */
    open fun hasNonDefaults(): Boolean = hasChanges()

    /** [hasChanges] under its short name. */
    fun x(): Boolean = hasChanges()

    /** Whether the history may undo changes of this model. */
    open val isUndoable: Boolean
        get() = true

    /** Tells the model's listeners that it changed as a whole. */
    fun notifyChanged() {
        dispatchEvent(javaClass.simpleName + ".CHANGED", false)
    }

    /** Puts the model's values back to their defaults; the base holds none. */
    open fun resetValues() {}

    /** Whether an export may overwrite an existing file; the base says no. */
    open fun isOverwriteEnabled(): Boolean = false

    /** Sends [event] for a change that the history records. */
    fun dispatchOnHistorySave(event: String, postponed: Boolean) {
        dispatchEvent(event, postponed)
    }

    /** Whether the model differs from its initial values. */
    open fun hasChanges(): Boolean = false

    /** Records the model's present values as its initial state. */
    fun saveInitialState() {
        initialState = if (savable) SaveState(this) else null
    }

    /** Called when [saveState] has been taken from this model. */
    open fun onSaveState(saveState: SaveState) {}

    /** Puts back the values held by [saveState]. */
    fun restoreState(saveState: SaveState) {
        saveState.restoreTo(this)
    }

    /** A copy of this model, detached from its holder. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Settings<*>> createCopy(): T = clone() as T

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    /** A layer model and its saved state, as a layer list keeps them in the history. */
    class LayerDump(@JvmField val settings: Settings<*>, @JvmField val saveState: SaveState?)

    /** The values of a model's properties at one moment, taken by each property's revert strategy. */
    class SaveState private constructor(private val dumps: List<Any?>) {

        constructor(settings: Settings<*>) : this(
            if (settings is ImglySettings) settings.entries.map { it.createDump() } else emptyList()
        ) {
            settings.onSaveState(this)
        }

        /** The values that [writeToParcel] wrote into [parcel]. */
        constructor(parcel: Parcel) : this(
            parcel.readArrayList(SaveState::class.java.classLoader)?.toList() ?: emptyList()
        )

        /** Writes the values, for the [Parcel] constructor to read back. */
        fun writeToParcel(dest: Parcel) {
            dest.writeList(dumps)
        }

        /** Puts these values back into [settings]. */
        fun restoreTo(settings: Settings<*>) {
            if (settings is ImglySettings) {
                settings.entries.forEachIndexed { i, property ->
                    if (i < dumps.size) property.restoreDump(dumps[i])
                }
            }
        }

        /** Whether [other] holds other values than this. */
        fun nonEquals(other: SaveState?): Boolean = other == null || other.dumps != dumps

        companion object {
            /** The value to keep for [value] under [strategy]. */
            @JvmStatic
            fun createDumpByStrategy(value: Any?, strategy: RevertStrategy): Any? = when (strategy) {
                RevertStrategy.NONE -> null
                RevertStrategy.PRIMITIVE -> value
                RevertStrategy.CLONE_REVERT -> value?.let { it.javaClass.getMethod("clone").invoke(it) }
                RevertStrategy.REVERTIBLE_INTERFACE -> (value as? RevertibleState)?.createSaveState()
                RevertStrategy.SETTINGS_LIST_REVERT -> (value as? List<*>)?.map {
                    val layer = it as Settings<*>
                    LayerDump(layer, if (layer.savable) SaveState(layer) else null)
                }
            }

            /** The value to put back from [dump] under [strategy]. */
            @JvmStatic
            fun unwrapDumpByStrategy(dump: Any?, strategy: RevertStrategy): Any? = when (strategy) {
                RevertStrategy.CLONE_REVERT -> dump?.let { it.javaClass.getMethod("clone").invoke(it) }
                else -> dump
            }
        }
    }
}
