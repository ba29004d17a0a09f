package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class ColorAdjustmentSettings : ImglySettings {

  /**
   * Gamma alone defaults to 1.0; every other adjustment defaults to 0.0. Each property lists its
   * own event plus PREVIEW_DIRTY.
   */
  var gamma: Float by SettingProperty(this, 1.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var blacks: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var whites: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var shadow: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var clarity: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var exposure: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var contrast: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var highlight: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var sharpness: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var saturation: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var brightness: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  var temperature: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  constructor() : super()

  // Needed for parcelable
  constructor(parcel: Parcel) : super(parcel)

  /**
   * Tied to the ADJUSTMENTS feature; reset depends on this check.
   */
  override fun isAvailable() = isFeatureEnabled(Feature.ADJUSTMENTS)

  // Sets every adjustment back to its default value
  fun setDefaults() {
    // These values must match the defaults declared above. Gamma is 1, not 0, and if it were set
    // to 0 here, reset would leave state that differs from a fresh instance.
    gamma = 1f
    blacks = 0f
    whites = 0f
    shadow = 0f
    clarity = 0f
    exposure = 0f
    contrast = 0f
    highlight = 0f
    sharpness = 0f
    saturation = 0f
    brightness = 0f
    temperature = 0f
  }

  // clone
  final override fun clone(): Any = super.clone()

  /**
   * When the feature is unavailable, reset leaves every value as it is.
   */
  final override fun reset() {
    if (isAvailable()) {
      setDefaults()
    }
  }

  companion object {

    /**
     * The static CREATOR field is what Android looks up when unparceling this class.
     */
    @JvmField
    @Suppress("unused")
    val CREATOR: android.os.Parcelable.Creator<ColorAdjustmentSettings> = SettingsCreator(9)
  }
}
