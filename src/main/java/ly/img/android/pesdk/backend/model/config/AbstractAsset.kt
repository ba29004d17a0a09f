package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.Version

import ly.img.android.pesdk.backend.model.AssetResolver

/**
 * Abstract class for all assets.
 *
 */
abstract class AbstractAsset : Parcelable {
  var isTemporary: Boolean = false
    private set

  var parentId: String? = null

  /**
   * A unique id for a asset.
   */
  val idWithoutVersion: String

  /**
   * The legacy version that is appended to [id], if any.
   */
  open val legacyVersion: Version? = null

  /**
   * get individual id
   */
  val id: String
    get() {
      // Example: id "font" with version 1.2.3 gives "font-v1_2_3". With no version, the plain id
      // is used.
      val versionedId = legacyVersion
          ?.let {
            "$idWithoutVersion-v${it.major}_${it.minor}_${it.patch}"
          }
      return versionedId ?: idWithoutVersion
    }

  val resolver: AssetResolver<*>?
    get() {
      return null
    }


  abstract fun getConfigType(): Class<*>

  /**
   * Construct a ConfigAsset
   *
   * @param id is the unique id for this asset
   */
  constructor(id: String) {
    idWithoutVersion = id
  }


  /**
   * Mark a asset as temporary.
   * Per default this flag is `false`.
   */
  fun flagAsTemporary() {
    flagAsTemporary(null)
  }

  /**
   * Mark a asset as temporary.
   * Per default this flag is `false`.
   */
  fun flagAsTemporary(assetsResolver: AssetResolver<*>?) {
    isTemporary = true
  }


  /**
   * Reads in exactly the order writeToParcel writes. Subclasses read their own fields after this.
   */
  constructor(parcel: Parcel) {
    parentId = parcel.readString()
    idWithoutVersion = parcel.readString()!!
    this.isTemporary = parcel.readByte().toInt() == 1
    parcel.readParcelable<Parcelable>(AssetResolver::class.java.classLoader!!)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(parentId)
    dest.writeString(idWithoutVersion)
    dest.writeByte((if (isTemporary) 1 else 0).toByte())
    // A null always fills the resolver slot, so the reader's readParcelable stays aligned.
    dest.writeParcelable(null, flags)
  }


  /**
   * Hash and equality use only the unversioned id, so assets that differ only in legacyVersion are
   * equal.
   */
  override fun hashCode(): Int {
    return idWithoutVersion.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    val that = other as AbstractAsset?

    return idWithoutVersion == that!!.idWithoutVersion
  }

}
