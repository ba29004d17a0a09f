/*
 * Stores the focus effect's mode, centre, angle, inner and outer radius and intensity as delegated
 * settings, and gives readers clamped views of the two radii. Only intensity and mode carry their
 * own history events. The position, angle and radii are written together through setFocus, which
 * then saves POSITION and GRADIENT_RADIUS history entries. The class builds a FocusOverlayLayer as
 * its renderer and marks itself as an interactive, exclusive layer. It resets to its starting
 * values only when the focus feature is enabled.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.FocusOverlayLayer
import com.walletconnect.LayerInterface

import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

/**
 * Settings for the Focus modes.
 */
public class FocusSettings : AbsLayerSettings {

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel)

  override fun isAvailable(): Boolean
    = isFeatureEnabled(Feature.FOCUS)

  /**
   * Unlike intensity and mode, the angle, centre and both radii name no history events here, and
   * setFocus dispatches POSITION and GRADIENT_RADIUS for them instead.
   */
  private val angleDelegate = SettingProperty(
    parent = this,
    initialValue = 0f,
    historyEvents = arrayOf(),
    type = Float::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val xDelegate = SettingProperty(
    parent = this,
    initialValue = 0.5,
    historyEvents = arrayOf(),
    type = Double::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val yDelegate = SettingProperty(
    parent = this,
    initialValue = 0.5,
    historyEvents = arrayOf(),
    type = Double::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val innerRadiusDelegate = SettingProperty(
    parent = this,
    initialValue = 0.25,
    historyEvents = arrayOf(),
    type = Double::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val outerRadiusDelegate = SettingProperty(
    parent = this,
    initialValue = 0.5,
    historyEvents = arrayOf(),
    type = Double::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val intensityDelegate = SettingProperty(
    parent = this,
    initialValue = 0.5f,
    historyEvents = arrayOf(INTENSITY),
    type = Float::class.javaObjectType,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  private val modeDelegate = SettingProperty(
    parent = this,
    initialValue = MODE.NO_FOCUS,
    historyEvents = arrayOf(MODE_KEY),
    type = MODE::class.java,
    revertStrategy = RevertStrategy.PRIMITIVE,
    nonNull = true
  )

  public var focusAngle: Float by angleDelegate
  public var focusX: Double by xDelegate
  public var focusY: Double by yDelegate

  public var focusInnerRadiusValue: Double by innerRadiusDelegate

  /**
   * The value is clamped to minRadius..maxRadius on every read, so a stored 2.0 reads as 1.5 and
   * 0.001 as 0.01, while the stored value stays unchanged.
   */
  public val focusInnerRadius: Double
    get() = focusInnerRadiusValue.coerceIn(minRadius, maxRadius)

  public var focusOuterRadiusValue: Double by outerRadiusDelegate

  // Clamped between the inner radius plus an intensity dependent gap and 2.5.
  public val focusOuterRadius: Double
    get() {
      val value = focusOuterRadiusValue
      // The lower bound is the clamped inner radius plus intensity/20. With inner 0.25 and
      // intensity 0.5 the minimum is 0.275, so a stored 0.2 reads as 0.275 and 3.0 reads as 2.5.
      // The min check comes first, so if the bound itself passes 2.5, the bound is returned.
      val min = focusInnerRadius + intensity / 20
      return when {
        value < min -> min
        value > 2.5 -> 2.5
        else -> value
      }
    }

  public var intensity: Float by intensityDelegate
  public var focusMode: MODE by modeDelegate

  public fun setFocus(
    focusX: Double,
    focusY: Double,
    innerRadius: Double,
    outerRadius: Double,
    focusAngle: Float
  ) {
    this.focusX = focusX
    this.focusY = focusY
    this.focusAngle = focusAngle
    focusInnerRadiusValue = innerRadius
    focusOuterRadiusValue = outerRadius

    // Both events are sent only after all five values are written, so anything reacting to them
    // sees the new position and radii together.
    dispatchOnHistorySave(POSITION, false)
    dispatchOnHistorySave(GRADIENT_RADIUS, false)
  }

  // The short names the focus panel (Java) calls these settings under.
  fun e0(value: Float) { intensity = value }
  fun b0(): Float = intensity
  fun X(): MODE = focusMode
  fun c0(mode: MODE) { focusMode = mode }
  fun N(): LayerListSettings? = layerList

  override fun createRenderer(): LayerInterface {
    // The !! throws if these settings are not yet attached to a state handler, so this must only
    // be called after attachment.
    return FocusOverlayLayer(stateHandler!!)
  }

  @get:JvmName("layerNameValue")
  val layerName: String?
    get() = null

  override fun getLayerName(): String? = layerName
  /** The focus point and radius follow touches. */
  override fun isInteractive(): Boolean = true

  override val isExclusiveLayer: Boolean
    get() = true

  @get:JvmName("canvasModeValue")
  val canvasMode: Int?
    get() = 0

  override fun getCanvasMode(): Int? = canvasMode

  override fun clone(): Any {
    return super.clone()
  }

  /**
   * This contains all available modes from this settings class.
   */
  public enum class MODE {
    NO_FOCUS,
    RADIAL,
    MIRRORED,
    LINEAR,
    GAUSSIAN;
  }

  override fun reset() {
    // These values match the delegates' initial values, and nothing is changed when the focus
    // feature is disabled.
    if (isAvailable()) {
      focusX = 0.5
      focusY = 0.5
      focusMode = MODE.NO_FOCUS
      intensity = 0.5f
      focusAngle = 0f
      focusInnerRadiusValue = 0.25
      focusOuterRadiusValue = 0.5
    }
  }

  companion object {

    const val POSITION = "FocusSettings.POSITION"
    const val GRADIENT_RADIUS = "FocusSettings.GRADIENT_RADIUS"
    const val INTENSITY = "FocusSettings.INTENSITY"
    const val MODE_KEY = "FocusSettings.MODE"

    /**
     * These bounds are used only by focusInnerRadius, and the outer radius has its own limits.
     */
    const val minRadius = 0.01
    const val maxRadius = 1.5

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<FocusSettings> = object : Parcelable.Creator<FocusSettings> {
      override fun createFromParcel(source: Parcel): FocusSettings = FocusSettings(source)
      override fun newArray(size: Int): Array<FocusSettings?> = arrayOfNulls(size)
    }
  }
}
