/*
 * Holds a single Int crop mask radius, default 0, stored through a SettingProperty delegate
 * listing "CropMaskSettings.RADIUS". The class can be rebuilt from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class CropMaskSettings : ImglySettings {

  var radius: Int by SettingProperty(this, 0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE,
      true, arrayOf("CropMaskSettings.RADIUS"), null, null, null, null, null)

  /**
   * Passes null to the Parcel constructor, so both constructors share one path.
   */
  constructor() : this(null)

  // Needed for parcelable
  constructor(parcel: Parcel?) : super(parcel)

  final override fun clone(): Any = super.clone()

  companion object {

    @JvmField
    @Suppress("unused")
    val CREATOR: android.os.Parcelable.Creator<CropMaskSettings> = SettingsCreator(11)
  }

}
