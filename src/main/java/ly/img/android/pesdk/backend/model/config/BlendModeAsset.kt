/*
 * Wraps a BlendMode as an asset, parcelled as the base fields followed by the mode's ordinal,
 * which the parcel constructor reads back in that same order. Equality and hashing use only the
 * mode, so assets with different ids but the same mode compare equal.
 */
package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.ModelParcelCreator

import ly.img.android.pesdk.backend.model.constant.BlendMode

open class BlendModeAsset : AbstractAsset {

  @JvmField
  val mode: BlendMode
  final override fun getConfigType(): Class<BlendModeAsset> {
    return BlendModeAsset::class.java
  }

  constructor(id: String, mode: BlendMode) : super(id) {
    this.mode = mode
  }

  constructor(parcel: Parcel) : super(parcel) {
    val blendModeValue = parcel.readInt()
    // A stored -1 yields NORMAL; any other value is taken as an ordinal and indexes
    // BlendMode.values().
    mode = if (blendModeValue == -1) {
      BlendMode.NORMAL
    } else {
      BlendMode.values()[blendModeValue]
    }
  }

  final override fun describeContents(): Int {
    return 0
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(mode.ordinal)
  }

  final override fun hashCode(): Int {
    return mode.hashCode()
  }

  final override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    val that = other as BlendModeAsset?

    return mode == that!!.mode
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BlendModeAsset> = ModelParcelCreator(6) as Parcelable.Creator<BlendModeAsset>
  }

}
