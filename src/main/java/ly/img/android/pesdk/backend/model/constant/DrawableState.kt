/*
 * Keeps an Android drawable state set as an int array and carries it through a Parcel; the Parcel
 * constructor reads back exactly the one int array that writeToParcel writes, so the two must keep
 * the same format. The companion uses reflection to gather the android.R.attr fields whose names
 * pass the "state_" prefix check, keyed by name.
 */
package ly.img.android.pesdk.backend.model.constant

import android.R
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator
import com.walletconnect.StringUtils

class DrawableState : Parcelable {

    @JvmField
    val states: IntArray

    constructor(vararg array: Int) {
        this.states = array
    }
    
    constructor(array: Array<Int>) {
        this.states = array.map { it }.toIntArray()
    }

    constructor(parcel: Parcel) {
        // The states field is non-null, so writeToParcel always writes an array and the !! does
        // not meet null on a matching read.
        this.states = parcel.createIntArray()!!
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(states)
    }

    companion object {
        /**
         * All "state_" attributes of android.R.attr, mapped from name to attribute id.
         */
        @JvmField
        val stateAttributes: HashMap<String, Int> = hashMapOf(
            *R.attr::class.java.fields.filter { StringUtils.startsWith(it.name, "state_", false) }.map {
                // getInt(null) reads a static field's value; a static field needs no receiver.
                Pair<String, Int>(it.name, it.getInt(null))
            }.toTypedArray()
        )

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ModelParcelCreator(15) as Parcelable.Creator<DrawableState>
    }

}
