/*
 * Keeps twelve Float color adjustment values, each a SettingProperty delegate whose string list
 * pairs its own name with the shared "ColorAdjustmentSettings.PREVIEW_DIRTY" string. Callers reach
 * these values in three ways: through the Kotlin properties, through the short-named handle fields
 * and getters, and through the L1 property array in declaration order. reset restores the defaults
 * through setDefaults, but only when the adjustments feature is enabled; otherwise the current
 * values stay as they are.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class ColorAdjustmentSettings : ImglySettings {

  /**
   * gamma is the only adjustment with a default of 1.0f; the other eleven start at 0.0f, and
   * setDefaults writes the same values.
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

  /**
   * Each new adjustment must also be added by hand to setDefaults, to L1 at its declaration
   * position, and as a handle field and a getter.
   */
  var temperature: Float by SettingProperty(this, 0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
      arrayOf("ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY"), null, null, null, null, null)

  /**
   * Unlike the other settings classes here, the Parcel constructor takes a non-null Parcel, and
   * the no-argument constructor calls super() directly instead of passing null.
   */
  constructor() : super()

  // Needed for parcelable
  constructor(parcel: Parcel) : super(parcel)

  /**
   * Availability follows the ADJUSTMENTS feature flag alone, and reset checks it before changing
   * anything.
   */
  override fun isAvailable() = isFeatureEnabled(Feature.ADJUSTMENTS)

  // Sets every adjustment back to its default value
  fun setDefaults() {
    // These values must equal the defaults given to the SettingProperty delegates above, or a
    // reset would leave the state different from a newly created one.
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

  // The short names the adjustment panel (Java) reads and writes these settings under: each
  // handle is written as H.e(settings, L1[0], value); the getters read one value each.
  @JvmField val H = ly.img.android.pesdk.backend.model.state.manager.b({ gamma }, { gamma = it as Float })
  /**
   * Each handle pairs a reading lambda with a writing lambda over one property. The writing lambda
   * casts with "as Float", so any argument that is not a Float throws instead of being stored.
   */
  @JvmField val L = ly.img.android.pesdk.backend.model.state.manager.b({ blacks }, { blacks = it as Float })
  @JvmField val M = ly.img.android.pesdk.backend.model.state.manager.b({ whites }, { whites = it as Float })
  @JvmField val Q = ly.img.android.pesdk.backend.model.state.manager.b({ shadow }, { shadow = it as Float })
  @JvmField val S = ly.img.android.pesdk.backend.model.state.manager.b({ clarity }, { clarity = it as Float })
  @JvmField val X = ly.img.android.pesdk.backend.model.state.manager.b({ exposure }, { exposure = it as Float })
  @JvmField val Y = ly.img.android.pesdk.backend.model.state.manager.b({ contrast }, { contrast = it as Float })
  @JvmField val Z = ly.img.android.pesdk.backend.model.state.manager.b({ highlight }, { highlight = it as Float })
  @JvmField val b1 = ly.img.android.pesdk.backend.model.state.manager.b({ sharpness }, { sharpness = it as Float })
  @JvmField val v1 = ly.img.android.pesdk.backend.model.state.manager.b({ saturation }, { saturation = it as Float })
  @JvmField val J1 = ly.img.android.pesdk.backend.model.state.manager.b({ brightness }, { brightness = it as Float })
  @JvmField val K1 = ly.img.android.pesdk.backend.model.state.manager.b({ temperature }, { temperature = it as Float })

  /**
   * Handle fields and getters with the same name touch different properties. Field H wraps gamma
   * while H() returns blacks, and field L wraps blacks while L() returns clarity, so match them by
   * the property they read rather than by name.
   */
  fun O(): Float = gamma
  fun H(): Float = blacks
  fun U(): Float = whites
  fun R(): Float = shadow
  fun L(): Float = clarity
  fun N(): Float = exposure
  fun M(): Float = contrast
  fun P(): Float = highlight
  fun S(): Float = sharpness
  fun Q(): Float = saturation
  fun K(): Float = brightness
  fun T(): Float = temperature

  /** [reset] under its short name (the adjustment panel's reset option). */
  fun V() = reset()

  // clone
  final override fun clone(): Any = super.clone()

  /**
   * With the feature disabled this does nothing, so V(), which forwards here, also leaves every
   * value unchanged in that case.
   */
  final override fun reset() {
    if (isAvailable()) {
      setDefaults()
    }
  }

  companion object {

    /** The adjusted properties by declaration order, as the adjustment panel indexes them. */
    @JvmField
    val L1: Array<kotlin.reflect.KProperty<*>> = arrayOf(
      ColorAdjustmentSettings::gamma, ColorAdjustmentSettings::blacks, ColorAdjustmentSettings::whites,
      ColorAdjustmentSettings::shadow, ColorAdjustmentSettings::clarity, ColorAdjustmentSettings::exposure,
      ColorAdjustmentSettings::contrast, ColorAdjustmentSettings::highlight, ColorAdjustmentSettings::sharpness,
      ColorAdjustmentSettings::saturation, ColorAdjustmentSettings::brightness, ColorAdjustmentSettings::temperature
    )

    @JvmField
    @Suppress("unused")
    val CREATOR: android.os.Parcelable.Creator<ColorAdjustmentSettings> = SettingsCreator(9)
  }
}
