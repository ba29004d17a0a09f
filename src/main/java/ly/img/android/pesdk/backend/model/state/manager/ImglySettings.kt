/*
 * Settings base that keeps a list of SettingProperty entries and handles their lock state,
 * parceling and change detection. onAttached unlocks each entry whose feature is enabled, and
 * clears and locks the rest. hasChanges then counts only unlocked state entries whose value
 * differs from their initial value. writeToParcel appends the entry count and one ParcelValue per
 * entry after the superclass data. The parcel constructor reads them back in that order and
 * applies each value to the entry at the same index.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator
import ly.img.android.Feature
import com.walletconnect.s34

abstract class ImglySettings : Settings<Enum<*>> {

    @JvmField
    val entries = ArrayList<SettingProperty>()
    /**
     * Computed once on first access, so entries added after that are missing from the array.
     */
    @JvmField
    val changeMarkerList = lazy {
        Array(entries.size) {
            entries[it].isState
        }
    }
    /**
     * Holds values read from a parcel until they are applied, after which each slot is set to
     * null.
     */
    @JvmField
    val parcelValues = ArrayList<ParcelValue?>()

    open fun isAvailable() = true

    /** Layer flags that the Kotlin layer settings override as properties (the Java layer base can't declare them so). */
    open val hasUI: Boolean
        get() = false
    open val isExclusiveLayer: Boolean
        get() = false
    // A feature is enabled when the licensed product holds it (as TrimSettings' override reads it);
    // settings whose isAvailable asks for their feature otherwise called each other without end.
    open fun isFeatureEnabled(feature: Feature?) = feature?.let(this::hasFeature) ?: true
    @JvmField
    var dirty = false

    constructor() : super()

    @Suppress("LeakingThis")
    constructor(parcel: Parcel?) : super(parcel) {
        parcel?.apply {

            val classLoader = ParcelValue::class.java.classLoader

            val size: Int = readInt()

            // A count of zero or less reads nothing more from the parcel.
            if (size > 0)
                repeat(size) {
                    parcelValues.add(readParcelable<ParcelValue>(classLoader))
                }

            // Values are matched to entries by position, so a missing or null value at an entry's
            // index throws.
            entries.forEachIndexed { index, entries ->
                entries.setFromParcel(parcelValues[index]!!)
                parcelValues[index] = null // Clean up
            }

        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    public override fun onAttached() {
        entries.forEach {
            if (it.settings.isFeatureEnabled(it.feature)) {
                it.lockState = LockState.UNLOCKED
            } else {
                // The value is cleared before locking, so a locked entry never carries an earlier
                // value.
                it.value = null
                it.lockState = LockState.LOCKED
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.apply {
            // The count must come first because the parcel constructor reads it before the values.
            writeInt(entries.size)
            entries.forEach {
                writeParcelable(ParcelValue(it), 0)
            }
        }
    }

    public override fun hasChanges(): Boolean {
        return entries.any {
            when (it.lockState) {
                LockState.UNLOCKED -> {
                    // For example, an unlocked state entry with initial value 0 and value 5 counts
                    // as a change, while a locked entry never does.
                    it.isState && it.initialValue != it.value
                }
                LockState.UNINITIALIZED,
                LockState.LOCKED -> false
            }
        }
    }

    enum class LockState {
        UNLOCKED,
        LOCKED,
        UNINITIALIZED
    }

    class ParcelValue : Parcelable {
        @JvmField
        val valueClass: Class<*>?
        @JvmField
        val value: Any?

        constructor(property: SettingProperty) {
            valueClass = property.valueClass
            // With no value class, the value is dropped and written as null.
            value = if (valueClass != null) {
                property.value
            } else {
                null
            }
        }

        constructor(parcel: Parcel) {
            // Anything that is not a Class reads back as null, and the value is then read with the
            // default class loader.
            valueClass = parcel.readSerializable() as? Class<*>
            value = parcel.readValue(valueClass?.classLoader)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeSerializable(valueClass)
                writeValue(value)
            }

        }

        companion object {
            @Suppress("unused", "UNCHECKED_CAST")
            @JvmField
            val CREATOR: Parcelable.Creator<ParcelValue> = s34(19) as Parcelable.Creator<ParcelValue>
        }
    }
}
