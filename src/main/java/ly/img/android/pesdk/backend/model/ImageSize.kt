package ly.img.android.pesdk.backend.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ModelParcelCreator

/**
 * This describes an image size with a rotation and a faked width and height field.
 *
 * @param realWidth  is the width of an unrotated image
 * @param realHeight is the height of an unrotated image
 * @param config     is the bitmap format
 * @param rotation   is the rotation for the size
 */
class ImageSize : Parcelable {
  @JvmField
  val width: Int
  @JvmField
  val height: Int
  @JvmField
  val realWidth: Int
  @JvmField
  val realHeight: Int
  @JvmField
  val config: Bitmap.Config
  @JvmField
  val rotation: Int

  @JvmOverloads
  constructor(
      realWidth: Int,
      realHeight: Int,
      config: Bitmap.Config = Bitmap.Config.ARGB_8888,
      rotation: Int = 0
  ) {
    this.realWidth = realWidth
    this.realHeight = realHeight
    this.rotation = rotation

    // Only a remainder of exactly 90 swaps: 90 and 270 do, while -90 leaves -90 and keeps the
    // order. E.g. 4000x3000 at 90 gives width 3000, height 4000.
    if (rotation % 180 == 90) {
      // Rotated by a quarter turn, so width and height swap
      this.width = realHeight
      this.height = realWidth
    } else {
      this.width = realWidth
      this.height = realHeight
    }
    this.config = config
    this.a = this.width
    this.b = this.height
  }

  constructor(size: IntArray, config: Bitmap.Config, rotation: Int) : this(
      size[0], size[1], config, rotation)

  constructor(realWidth: Int, realHeight: Int, rotation: Int) : this(
      realWidth, realHeight, Bitmap.Config.ARGB_8888, rotation)

  /**
   * Any non-positive side counts as empty.
   */
  fun isEmpty(): Boolean = width <= 0 || height <= 0

  /** height() reads as [isEmpty]: no size was set (the video saver then exports at the preview's size). */
  fun height(): Boolean = isEmpty()

  /** Width and height under their short names (fields, as the Java callers read them; set with width and height). */
  @JvmField
  val a: Int
  @JvmField
  val b: Int

  /** [isEmpty] as a property, for Kotlin callers. */
  @get:JvmName("isEmptyValue")
  val isEmpty: Boolean
    get() = isEmpty()

  val aspectRatio: Float
    get() = if (isEmpty()) 1f else width.toFloat() / height

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Field order must match the Parcel constructor below. Width and height are written as stored,
    // not recomputed.
    dest.writeInt(this.realWidth)
    dest.writeInt(this.realHeight)
    dest.writeInt(this.width)
    dest.writeInt(this.height)
    dest.writeInt(this.rotation)
    dest.writeSerializable(this.config)
  }


  /**
   * Reads in the same order writeToParcel writes.
   */
  constructor(`in`: Parcel) {
    this.realWidth = `in`.readInt()
    this.realHeight = `in`.readInt()
    this.width = `in`.readInt()
    this.height = `in`.readInt()
    this.rotation = `in`.readInt()
    this.config = `in`.readSerializable() as Bitmap.Config
    this.a = this.width
    this.b = this.height
  }


  override fun equals(o: Any?): Boolean {
    if (this === o) {
      return true
    }
    if (o == null || javaClass != o.javaClass) {
      return false
    }

    val imageSize = o as ImageSize?

    return (width == imageSize!!.width
        && height == imageSize.height
        && config == imageSize.config)
  }

  override fun hashCode(): Int {
    // Uses the same fields as equals so equal sizes hash alike.
    var result = width
    result = 31 * result + height
    result = 31 * result + config.hashCode()
    return result
  }

  override fun toString(): String {
    return "ImageSize(" +
        "width=" + width +
        ", height=" + height +
        ", realWidth=" + realWidth +
        ", realHeight=" + realHeight +
        ", rotation=" + rotation +
        ", config=" + config +
        ')'
  }

  companion object {
    @JvmField
    val EMPTY = ImageSize(0, 0, 0)

    @JvmField
    val CREATOR: Parcelable.Creator<ImageSize> = ModelParcelCreator(1) as Parcelable.Creator<ImageSize>
  }
}
