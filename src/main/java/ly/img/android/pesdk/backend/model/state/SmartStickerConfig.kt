/*
 * Keeps which weather provider class image stickers should use as a setting, creates a single
 * instance of it on demand, and tells the affected sticker layers when the provider changes. The
 * instance is built by reflection from the stored class the first time the singleton reference
 * needs it. onWeatherProviderUpdate then walks the layer list inside one begin/end update and
 * sends a config event to each weather-based image sticker.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils

open class SmartStickerConfig : ImglySettings {

  /**
   * A new settings object starts from a null parcel, so every property begins at its default.
   */
  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  /* === States ==================================================================================== */

  val weatherProviderClassProperty = SettingProperty(this, defaultValue = WeatherProvider::class.java, type = Class::class.java, revertStrategy = RevertStrategy.PRIMITIVE, resume = true, messageIDs = emptyArray())
  /**
   * Class of the [WeatherProvider] or null
   */
  var weatherProviderClassValue: Class<*> by weatherProviderClassProperty

  /**
   * The weather provider instance.
   */
  val weatherProviderReference: SingletonReference<WeatherProvider?> = SingletonReference(
      create = {
        val providerClass = weatherProviderClassValue
        val provider = providerClass?.newInstance() as WeatherProvider?
        provider
      })

  /* === Creator =================================================================================== */

  @Throws(CloneNotSupportedException::class)
  final override fun clone(): Any {
    return super.clone()
  }

  /**
   * Will be called when the [WeatherProvider] changes
   */
  /** H() reads as onWeatherProviderUpdate. */
  fun H() = onWeatherProviderUpdate()

  /**
   * Only layers in LayerListSettings are visited, so stickers outside that list get no event.
   */
  fun onWeatherProviderUpdate() {
    // Notify every image sticker that uses the weather provider
    getStateModel(LayerListSettings::class.java).let { layerListSettings ->
      layerListSettings.beginUpdate()
      // The finally block pairs endUpdate with beginUpdate even if a layer check throws, so the
      // list is never left mid-update.
      try {
        // Any layer that is not an image sticker, or whose asset provider does not report
        // "WeatherProvider", is skipped.
        layerListSettings.layerSettingsList.forEach { settings ->
          if (settings is ImageStickerLayerSettings && settings.getStickerAsset().provider.hasProvider("WeatherProvider")) {
            // Each dispatch is handed to the main thread, whichever thread called this method.
            ThreadUtils.runOnMainThread {
              settings.dispatchEvent("ImageStickerLayerSettings.CONFIG", false)
            }
          }
        }
      } finally {
        layerListSettings.endUpdate()
      }
    }
  }

  /* === Parcelable ================================================================================ */

  companion object {
    /** [Creator] to build the parcelable object. */
    @JvmField
    val CREATOR: Parcelable.Creator<SmartStickerConfig> = SettingsCreator(20)
  }
}
