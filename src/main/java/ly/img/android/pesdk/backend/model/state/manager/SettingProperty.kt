/*
 * A Kotlin delegated property that registers itself with its ImglySettings owner when built, takes
 * its starting value from the owner's parcel cache at its registration index, and gates reads and
 * writes on lockState. The cache slot is the count of entries registered before it, so properties
 * must be created in the same order as when the parcel values were stored. createDump and
 * restoreDump take and apply undo snapshots according to revertStrategy, and optional before and
 * after hooks wrap both.
 */
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.reflect.KProperty
import com.walletconnect.RevertibleState
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.LockState

@Suppress("UNCHECKED_CAST")
class SettingProperty(val settings: ImglySettings, value: Any?, val valueClass: Class<*>?,
      val revertStrategy: RevertStrategy, val persistent: Boolean,
      val callOnChange: Array<String>, val feature: Feature?,
      val onBeforeSave: (() -> Unit)?, val onAfterSave: (() -> Unit)?,
      val onBeforeRevert: (() -> Unit)?, val onAfterRevert: (() -> Unit)?) {

    // The two named forms the settings models use; nonNull is not kept.
    constructor(parent: ImglySettings, initialValue: Any?, type: Class<*>?, historyEvents: Array<String>,
                revertStrategy: RevertStrategy, nonNull: Boolean) :
        this(parent, initialValue, type, revertStrategy, true, historyEvents, null, null, null, null, null)

    /**
     * The resume flag becomes persistent, which isState exposes; feature and all four save and
     * revert hooks are left null.
     */
    constructor(settings: ImglySettings, defaultValue: Any?, type: Class<*>?, revertStrategy: RevertStrategy,
                resume: Boolean, messageIDs: Array<String>) :
        this(settings, defaultValue, type, revertStrategy, resume, messageIDs, null, null, null, null, null)

    var value = value
        set
    // Whether the property is part of the model's state (persisted) rather than a setting only.
    val isState: Boolean
        get() = persistent
    /**
     * Property initializers see the constructor argument, and the parcel value is only applied
     * later in init, so this keeps the value given at construction.
     */
    val initialValue = value
    /**
     * Starting UNINITIALIZED means writes are stored without events until lockState is changed.
     */
    var lockState: LockState = LockState.UNINITIALIZED
        set

    // Add this property checker in the settings
    init {
        val settingsData = settings.parcelValues
        // The slot index is the number of properties registered before this one, so the third
        // property reads slot 2.
        val myPosition = settings.entries.size

        val parcelValue = settingsData.getOrNull(myPosition)
        if (parcelValue != null) {
            setFromParcel(parcelValue)
            // Clearing the consumed slot keeps its parcel value from being applied again.
            settingsData[myPosition] = null
        }

        settings.entries += this
        // Once any property has a strategy other than NONE, savable stays true for the owner.
        settings.savable = settings.savable || revertStrategy != RevertStrategy.NONE
        settings.saveable = settings.savable
    }

    fun createDump(): Any? {
        // onAfterSave is read before onBeforeSave runs, and the finally block still calls it if
        // making the dump throws.
        val onAfter = onAfterSave
        onBeforeSave?.invoke()
        try {
            return Settings.SaveState.createDumpByStrategy(value, revertStrategy)
        } finally {
            onAfter?.invoke()
        }
    }

    inline operator fun <T> getValue(thisRef: Settings<*>, property: KProperty<*>): T {
        return when (lockState) {
            LockState.UNLOCKED, LockState.UNINITIALIZED -> value
            else -> initialValue
        } as T
    }

    inline operator fun setValue(thisRef: Settings<*>, property: KProperty<*>, t: Any?) {
        // UNINITIALIZED stores silently, LOCKED and any other state drop the write, and UNLOCKED
        // stores and then dispatches each name in callOnChange with false.
        when (lockState) {
            LockState.UNINITIALIZED -> value = t
            LockState.LOCKED -> Unit
            LockState.UNLOCKED -> {
                this.value = t
                callOnChange.forEach {
                    settings.dispatchEvent(it, false)
                }
            }
            else -> Unit
        }
    }


    fun setFromParcel(parcelCache: ImglySettings.ParcelValue) {
        if (valueClass == null) {
            return
        }
        if (Collection::class.java.isAssignableFrom(valueClass)) {
            // java.util.List is an interface with no constructor to call, so ArrayList is created
            // instead, while a concrete class is instantiated directly.
            val cls = if (valueClass.name == "java.util.List") ArrayList::class.java else valueClass // Fix for creating List<*>

            value = (cls.newInstance() as MutableCollection<Any?>)
                .also { it.addAll((parcelCache.value as? Collection<*>) ?: listOf()) }
        } else {
            value = parcelCache.value
        }
    }

    fun restoreDump(dump: Any?) {
        val onAfter = onAfterRevert
        val strategy = revertStrategy
        onBeforeRevert?.invoke()
        try {
            val value = Settings.SaveState.unwrapDumpByStrategy(dump, strategy)

            when (strategy) {
                // The current value object is reverted in place and kept, and if it is not a
                // RevertibleState nothing happens.
                RevertStrategy.REVERTIBLE_INTERFACE -> {
                    (this.value as? RevertibleState)?.revertState(value!!)
                }
                // This branch reads the raw dump rather than the unwrapped value and refills the
                // existing list in order, skipping entries that are not LayerDump.
                RevertStrategy.SETTINGS_LIST_REVERT -> {
                    (this.value as MutableList<Settings<*>>).also { layerList ->
                        layerList.clear()
                        (dump as List<*>).forEach {
                            if (it is Settings.LayerDump) {
                                it.saveState?.let { saveState ->
                                    it.settings.restoreState(saveState)
                                }
                                layerList.add(it.settings)
                            }
                        }
                    }
                }
                // Returning inside try still runs the finally block, so onAfterRevert fires even
                // though nothing is restored.
                RevertStrategy.NONE -> return
                else -> {
                    this.value = value
                }
            }
        } finally {
            onAfter?.invoke()
        }
    }

}
