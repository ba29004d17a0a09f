/*
 * Keeps the chosen frame asset, its group id, scale and opacity as delegated settings, and exposes
 * the frame as an exclusive, non-interactive layer drawn by a FrameGlLayer. setFrameConfig copies
 * the asset's scale and hash into frameScale and groupId. selectFrameConfig later uses that
 * groupId to swap in a variant of the same group that fits a new crop aspect. Both record the
 * change under FRAME_CONFIG, while scale and opacity carry their own history events. The
 * short-named functions, the v1 delegate and the J1 property table give Java panels access to the
 * same state.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.LayerInterface

import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.FrameGlLayer
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Holds the tool settings related to frames.
 */
public class FrameSettings
  : AbsLayerSettings {

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel)

  override fun isAvailable(): Boolean
    = isFeatureEnabled(Feature.FRAME)

  private val configDelegate = SettingProperty(
    parent = this,
    initialValue = FrameAsset.NONE,
    historyEvents = arrayOf(),
    type = FrameAsset::class.java,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val groupIdDelegate = SettingProperty(
    parent = this,
    initialValue = -1,
    historyEvents = arrayOf(),
    type = Int::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val scaleDelegate = SettingProperty(
    parent = this,
    initialValue = 0f,
    historyEvents = arrayOf(FRAME_SCALE),
    type = Float::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val opacityDelegate = SettingProperty(
    parent = this,
    initialValue = 1f,
    historyEvents = arrayOf(FRAME_OPACITY),
    type = Float::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  public var frameConfigValue: FrameAsset by configDelegate

  public fun selectFrameConfig(
    transformSettings: TransformSettings,
    config: AssetConfig
  ) {
    val currentAspect = transformSettings.currentAspect
    // No search is needed when the current frame has custom content or already fits the crop, and
    // only otherwise is a replacement chosen.
    if (frameConfig.hasCustomContent || frameConfig.fitsCropAspect(transformSettings.currentAspect))
      return

    val list = config.getOrCreateConfigMap(FrameAsset::class.java)
    // Prefers the first asset of the stored group that fits the aspect: with groupId 7 and a 16:9
    // crop, it picks the first hash-7 asset that fits 16:9. If there is none, the first asset in
    // the map is used, and first() throws if the map is empty. frameConfigValue is set directly,
    // so frameScale and groupId keep their earlier values.
    frameConfigValue = list.firstOrNull {
      it.hash == groupId && it.fitsCropAspect(currentAspect)
    } ?: list.first()
    dispatchOnHistorySave(FRAME_CONFIG, false)
  }

  public var groupId: Int by groupIdDelegate

  /** Y(transformSettings, config) reads as selectFrameConfig (the crop aspect changed). */
  fun Y(transformSettings: TransformSettings, config: AssetConfig) = selectFrameConfig(transformSettings, config)

  @get:JvmName("layerNameValue")
  val layerName: String
    get() = "imgly_tool_frame"

  override fun getLayerName(): String = layerName
  /** The frame is drawn over the image and takes no touches. */
  override fun isInteractive(): Boolean = false

  override val isExclusiveLayer: Boolean
    get() = true

  /**
   * Use this to get and change the current frame scale.
   */
  public var frameScale: Float by scaleDelegate

  public val frameConfig: FrameAsset
    get() = frameConfigValue

  /** [frameConfig] and [frameScale] as functions, for the frame layer. */
  @JvmName("frameConfigOf")
  fun getFrameConfig(): FrameAsset = frameConfig
  @JvmName("frameScaleOf")
  fun getFrameScale(): Float = frameScale

  public fun setFrameConfig(value: FrameAsset) {
    frameConfigValue = value
    // Scale and group id are taken from the asset here, so a later selectFrameConfig can look up
    // the same group by groupId.
    frameScale = value.scale
    groupId = value.hash
    dispatchOnHistorySave(FRAME_CONFIG, false)
  }

  public var frameOpacity: Float  by opacityDelegate

  // The short names the frame panels (Java) call these settings under.
  fun V(): FrameAsset = frameConfig
  fun Z(value: FrameAsset) = setFrameConfig(value)
  fun X(): Float = frameScale
  fun a0(value: Float) { frameScale = value }
  fun W(): Float = frameOpacity
  // D returns the state model of the given class through getStateModel.
  fun <T : ly.img.android.pesdk.backend.model.state.manager.StateObservable> D(c: Class<T>): T = getStateModel(c)

  /** The opacity's delegate as the frame option panel writes it: v1.e(settings, J1[3], opacity). */
  @JvmField
  val v1 = ly.img.android.pesdk.backend.model.state.manager.b({ frameOpacity }, { frameOpacity = it as Float })

  override fun createRenderer(): LayerInterface {
    return FrameGlLayer(stateHandler, this)
  }

  override fun clone(): Any {
    return super.clone()
  }

  override fun equals(other: Any?): Boolean {
    // Equality ignores every setting, so any two FrameSettings instances compare equal, and
    // hashCode, built only from the class, agrees with that.
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    return true
  }

  override fun hashCode(): Int {
    return javaClass.hashCode()
  }

  override fun attachToHandler(stateHandler: StateHandler) {
    // onBound runs only after super has attached the handler.
    super.attachToHandler(stateHandler)
    onBound()
  }

  override fun reset() {
    // Only when the frame feature is enabled, clears the frame back to FrameAsset.NONE with scale
    // 0 and opacity 1.
    if (isAvailable()) {
      frameOpacity = 1f
      frameScale = 0f
      frameConfigValue = FrameAsset.NONE
    }
  }

  @get:JvmName("canvasModeValue")
  val canvasMode: Int?
    get() = 0

  override fun getCanvasMode(): Int? = canvasMode

  override fun getAspectRatio(): Float {
    // Returns the fixed defaultScale constant rather than a value derived from the frame.
    return defaultScale
  }

  public companion object {
    public const val defaultScale: Float = 1.1f

    const val FRAME_SCALE = "FrameSettings.FRAME_SCALE"
    const val FRAME_OPACITY = "FrameSettings.FRAME_OPACITY"
    const val FRAME_CONFIG = "FrameSettings.FRAME_CONFIG"

    @Suppress("unused")
    /** The delegated properties by declaration order (config, group, scale, opacity), as the frame panels index them. */
    @JvmField
    val J1: Array<kotlin.reflect.KProperty<*>> = arrayOf(
      FrameSettings::frameConfigValue, FrameSettings::groupId, FrameSettings::frameScale, FrameSettings::frameOpacity
    )

    @JvmField
    val CREATOR: Parcelable.Creator<FrameSettings> = object : Parcelable.Creator<FrameSettings> {
      override fun createFromParcel(source: Parcel): FrameSettings = FrameSettings(source)
      override fun newArray(size: Int): Array<FrameSettings?> = arrayOfNulls(size)
    }
  }
}
