package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/**
 * Holds the source that is loaded into the editor.
 */
public class LoadSettings : ImglySettings {

  /**
   * Unlike the other settings this property is nullable and starts as null, so there is no source
   * until one is assigned.
   */
  private val sourceDelegate = SettingProperty(
    parent = this,
    initialValue = null,
    type = Uri::class.java,
    historyEvents = arrayOf(SOURCE),
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = false
  )

  /**
   * Source of the image, that should be loaded into the editor.
   *
   * @return source of the image
   */
  /** H() reads as [source]. */
  fun H(): Uri? = source

  public var source: Uri? by sourceDelegate

  /**
   * Never revertible, so history revert leaves the loaded source alone.
   */
  override val isRevertible: Boolean
    get() = false

  override fun clone(): Any {
    return super.clone()
  }

  public constructor()

  public constructor(parcel: Parcel) : super(parcel)

  companion object {
    const val SOURCE = "LoadSettings.SOURCE"

    // Parcelable needs a static CREATOR field, which @JvmField provides.
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<LoadSettings> = object : Parcelable.Creator<LoadSettings> {
      override fun createFromParcel(source: Parcel): LoadSettings = LoadSettings(source)
      override fun newArray(size: Int): Array<LoadSettings?> = arrayOfNulls(size)
    }
  }
}
