/*
 * Holds the editor's filter choice and its intensity as two delegated settings, each with its own
 * history event (FILTER or INTENSITY), so a change to either one can be recorded on its own. The
 * class counts as available only when the filter feature is enabled. In that case only, reset
 * restores the delegates' starting values: no filter at full intensity 1.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

public class FilterSettings
  : ImglySettings {

  override fun isAvailable(): Boolean
    = isFeatureEnabled(Feature.FILTER)

  private val filterDelegate = SettingProperty(
    parent = this,
    initialValue = FilterAsset.NONE,
    type = FilterAsset::class.java,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true,
    historyEvents = arrayOf(FILTER)
  )

  private val intensityDelegate = SettingProperty(
    parent = this,
    initialValue = 1f,
    historyEvents = arrayOf(INTENSITY),
    type = Float::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  public var filterValue: FilterAsset? by filterDelegate
  public var filterIntensityValue: Float by intensityDelegate

  // Stores the intensity clamped to the range 0..1.
  public fun setIntensity(value: Float) {
    // The raw property accepts any float, and only this path clamps it, so 1.3 is stored as 1.0
    // and -0.2 as 0.0.
    filterIntensityValue = value.coerceIn(0f, 1f)
  }

  override fun attachToHandler(stateHandler: StateHandler) {
    // super runs first, so onBound is called only after the handler has been attached.
    super.attachToHandler(stateHandler)
    onBound()
  }

  override fun clone(): Any {
    return super.clone()
  }

  override fun reset() {
    if (isAvailable()) {
      filterValue = FilterAsset.NONE
      filterIntensityValue = 1f
    }
  }

  public constructor()

  public constructor(parcel: Parcel) : super(parcel)

  companion object {
    const val FILTER = "FilterSettings.FILTER"
    const val INTENSITY = "FilterSettings.INTENSITY"

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<FilterSettings> = object : Parcelable.Creator<FilterSettings> {
      override fun createFromParcel(source: Parcel): FilterSettings = FilterSettings(source)
      override fun newArray(size: Int): Array<FilterSettings?> = arrayOfNulls(size)
    }
  }
}
