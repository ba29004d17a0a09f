// Stands in for part of img.ly's editor SDK: the plain StateObservable and Settings bases that the
// models in the build use until StateHandler, SettingsList and ImglySettings compile. The editor's
// full bases are StateObservable.kt and Settings.kt beside this file, which wait on left-out.txt
// for those classes; when they come in, this file goes.
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable

/**
 * The base of the editor's state and settings models. Callers construct it with an int that
 * carries no meaning of its own.
 */
abstract class StateObservable(kind: Int = 0)

/**
 * The base of the editor's settings models: a state that can be parcelled, cloned into a settings
 * list, reset and checked for changes. [E] is the model's event enum.
 */
abstract class Settings<E> : StateObservable, Parcelable, Cloneable {

    constructor() : super(0)

    constructor(kind: Int) : super(kind)

    /** The base writes nothing, so a null or empty parcel restores defaults. */
    constructor(parcel: Parcel?) : super(0)

    /** Whether history may revert this model; models that must keep their value say false. */
    open val isRevertible: Boolean
        get() = true

    /** Called once the model is attached to its state handler. */
    open fun onAttached() {}

    /** Puts the model back to its initial values; the base holds none. */
    open fun reset() {}

    /** Whether the model differs from its initial values. */
    open fun hasChanges(): Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
