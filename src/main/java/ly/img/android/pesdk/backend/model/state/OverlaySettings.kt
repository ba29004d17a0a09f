package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LayerInterface
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.OverlayGlLayer
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.constant.BlendMode
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/**
 * Layer settings holding the overlay asset, blend mode and intensity, drawn by OverlayGlLayer.
 */
open class OverlaySettings : AbsLayerSettings {

  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  /**
   * Returns true if the overlay feature is available.
   */
  final override fun isAvailable(): Boolean {
    // This gates resetOverlay as well, so without the feature the stored values are left alone.
    return hasFeature(Feature.OVERLAY)
  }

  /* === Layer settings ============================================================================ */
  /**
   * @inheritDoc
   */
  final override fun createRenderer(): LayerInterface? {
    // Each call builds a new renderer bound to this settings object.
    return OverlayGlLayer(stateHandler!!, this)
  }

  /**
   * Always returns null.
   */
  final override fun getLayerName(): String? = null
  /**
   * Always returns 1.0f
   */
  final override fun getAspectRatio(): Float = 1f

  /**
   * Always returns true.
   */
  final override fun isInteractive(): Boolean = true

  /* === Canvas methods ============================================================================ */

  /**
   * Always returns 15.
   */
  final override fun getCanvasMode(): Int? = 15

  /**
   * @inheritDoc
   */
  @Throws(CloneNotSupportedException::class)
  final override fun clone(): Any {
    return super.clone()
  }

  /**
   * CREATOR lets Android rebuild these settings from a Parcel.
   */
  companion object {
    /* === Parcelable ================================================================================ */
    /** [Creator] to build the parcelable object. */
    @JvmField
    val CREATOR: Parcelable.Creator<OverlaySettings> = SettingsCreator(18)
  }

  /* === Settings ================================================================================== */

  val overlayAssetProperty = SettingProperty(this, defaultValue = OverlayAsset.NONE, type = OverlayAsset::class.java, revertStrategy = RevertStrategy.PRIMITIVE, resume = true, messageIDs = arrayOf("OverlaySettings.BACKDROP"))
  /**
   * The asset to use for overlay.
   */
  var overlayAsset: OverlayAsset by overlayAssetProperty

  /**
   * Every property here uses RevertStrategy.PRIMITIVE and sends its own message ID when it
   * changes.
   */
  val blendModeProperty = SettingProperty(this, defaultValue = BlendMode.NORMAL, type = BlendMode::class.java, revertStrategy = RevertStrategy.PRIMITIVE, resume = true, messageIDs = arrayOf("OverlaySettings.BLEND_MODE"))
  /**
   * The blending mode to use.
   */
  var blendMode: BlendMode by blendModeProperty

  /**
   * javaObjectType gives java.lang.Float rather than the primitive float class. The default is
   * 0.5, but resetOverlay sets 0.
   */
  val overlayIntensityProperty = SettingProperty(this, defaultValue = 0.5f, type = Float::class.javaObjectType, revertStrategy = RevertStrategy.PRIMITIVE, resume = true, messageIDs = arrayOf("OverlaySettings.INTENSITY"))
  /**
   * The intensity for the overlay between 0.0 and 1.0.
   */
  var overlayIntensity: Float
    get() = overlayIntensityProperty.getValue(this, ::overlayIntensity)
    set(value) {
      // Values outside of 0.0 to 1.0 are clamped
      overlayIntensityProperty.setValue(this, ::overlayIntensity, value.coerceIn(0f, 1f))
    }

  /**
   * A reset leaves intensity at 0 instead of its 0.5 default, with NORMAL blending and no asset.
   */
  fun resetOverlay() {
    if (isAvailable()) {
      overlayIntensity = 0F
      blendMode = BlendMode.NORMAL
      overlayAsset = OverlayAsset.NONE
    }
  }

  /** [overlayIntensity] under the name the overlay list's view holder calls. */
  fun W(): Float = overlayIntensity
}
