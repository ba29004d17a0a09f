/*
 * Holds two Boolean canvas options, moving sprites without a selection (default false) and
 * auto-selecting sprites (default true), each stored through a SettingProperty delegate with the
 * primitive revert strategy, and can be rebuilt from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class CanvasSettings : ImglySettings {

  var moveSpritesWithoutSelection: Boolean by SettingProperty(this, false, Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  var autoSelectSprites: Boolean by SettingProperty(this, true, Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * Passes null to the Parcel constructor, so both constructors reach the same super constructor.
   */
  constructor() : this(null)

  // Needed for parcelable
  constructor(parcel: Parcel?) : super(parcel)

  /** [autoSelectSprites] under the short name the text panels (Java) call. */
  fun H(): Boolean = autoSelectSprites

  // clone
  final override fun clone(): Any = super.clone()

  companion object {

    @JvmField
    @Suppress("unused")
    val CREATOR: android.os.Parcelable.Creator<CanvasSettings> = SettingsCreator(8)
  }
}
