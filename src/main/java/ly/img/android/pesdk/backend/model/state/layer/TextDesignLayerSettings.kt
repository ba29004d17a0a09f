package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.walletconnect.LayerInterface
import com.walletconnect.StickerRenderer

import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.text_design.layout.TextDesign

/**
 * Model object for a text design layer.
 */
open class TextDesignLayerSettings : SpriteLayerSettings {

  /**
   * The public data state
   */

  var sizeValue: Double by SettingProperty(this, 0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  var padding: Double by SettingProperty(this, 0.1, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.PADDING"), null, null, null, null, null)

  var isTextDesignInverted: Boolean by SettingProperty(this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  private var stickerConfigValue: TextDesign? by SettingProperty(this, null, TextDesign::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * The text that is displayed by the text design.
   */
  var text: String by SettingProperty(this, "", String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  /**
   * The default is read once per instance at construction time, so two layers created without an
   * explicit seed get different seeds.
   */
  var seed: Long by SettingProperty(this, System.nanoTime(), Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * As an ARGB color int, -1 is 0xFFFFFFFF, which is opaque white.
   */
  var color: Int by SettingProperty(this, -1, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("TextDesignLayerSettings.COLOR"), null, null, null, null, null)

  @JvmField
  var cachedSize: Double = -1.0

  @Keep
  constructor(stickerConfig: TextDesign) : this(null as Parcel?) {
    // This runs after the delegated constructor, so it replaces the null default of
    // stickerConfigValue.
    this.stickerConfigValue = stickerConfig
  }

  @Keep
  constructor() : this(null as Parcel?)

  @Keep
  constructor(parcel: Parcel?) : super(parcel)

  /**
   * Whether the text design feature is enabled.
   */
  final override fun C(): Boolean {
    return I(Feature.TEXT_DESIGN)
  }

  final override fun O(): String {
    return "imgly_tool_text_design_options"
  }

  /**
   * The text design of this layer, which must be set.
   */
  val stickerConfig: TextDesign
    get() {
      // Throws NullPointerException if no TextDesign has been set, for example after the
      // no-argument constructor.
      return stickerConfigValue!!
    }

  /** Returns the selected size, clamped to the minimum/maximum so the implementation of this value can be changed without influencing the rendering */
  val clampedSize: Double
    get() {
      val size = sizeValue
      // For example, 3.0 reads as 2.5 and 0.01 reads as 0.05. The stored sizeValue itself stays
      // unchanged.
      if (size < minSizeValue) {
        return minSizeValue
      }
      if (size > maxSizeValue) {
        return maxSizeValue
      }
      return size
    }

  final override fun P(): Float = 1.0f
  final override fun T(): Int? = 12
  final override val isRevertible: Boolean
    get() = true
  final override fun S(): Boolean = false

  final override fun H(): LayerInterface {
    val handler: StateHandler = e()!!
    return StickerRenderer(handler, this)
  }

  /**
   * Prepends the class prefix to the event name.
   */
  final override fun j0(event: String): String {
    return "TextDesignLayerSettings." + event
  }

  /**
   * Used to update the sticker after the translation, scale and rotation have changed.
   */
  fun updateSizeAndPosition(x: Double, y: Double, size: Double, degrees: Float) {
    v1.setValue(this, SpriteLayerSettings.U1[3], true)
    Y.setValue(this, SpriteLayerSettings.U1[0], x)
    Z.setValue(this, SpriteLayerSettings.U1[1], y)
    // The size is stored unclamped. clampedSize applies the 0.05 to 2.5 bounds only when it is
    // read.
    this.sizeValue = size
    r0(degrees)
    // Events are dispatched only after position, size and rotation are all written, so listeners
    // never see a partial update.
    dispatchEvent("TextDesignLayerSettings.SpriteLayer.POSITION", false)
    dispatchEvent("TextDesignLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
  }

  @Throws(CloneNotSupportedException::class)
  final override fun clone(): Any {
    return super.clone()
  }

  // The short names the text design panels (Java) call these settings under.
  fun z0(): String = text
  fun F0(value: String) { text = value }
  fun u0(): Int = color
  fun B0(value: Int) { color = value }
  fun x0(): TextDesign = stickerConfig
  fun A0(): Boolean = isTextDesignInverted

  /**
   * Sets whether the text design is inverted and dispatches the INVERT event.
   */
  fun setInverted(inverted: Boolean) {
    this.isTextDesignInverted = inverted
    dispatchEvent("TextDesignLayerSettings.INVERT", false)
  }

  /**
   * Sets the seed and dispatches the SEED event.
   */
  fun setSeed(seed: Long?) {
    // A null seed throws NullPointerException before anything is stored or dispatched.
    this.seed = seed!!
    dispatchEvent("TextDesignLayerSettings.SEED", false)
  }

  /** Writes the text design setting as its delegate does: Y1.e(settings, d2[3], design) (reads as the stickerConfig delegate). */
  val Y1: DesignSetter get() = DesignSetter { stickerConfigValue = it as TextDesign? }

  /** Sets a setting of these settings through [set]. */
  class DesignSetter internal constructor(private val set: (Any?) -> Unit) {
    fun e(thisRef: ly.img.android.pesdk.backend.model.state.manager.Settings<*>, property: kotlin.reflect.KProperty<*>, value: Any?) = set(value)
  }

  companion object {

    /** The settings' property references, by declaration order (size, padding, inverted, design, text, seed, color). */
    @JvmField
    val d2: Array<kotlin.reflect.KProperty<*>> = arrayOf(
      TextDesignLayerSettings::sizeValue, TextDesignLayerSettings::padding, TextDesignLayerSettings::isTextDesignInverted,
      TextDesignLayerSettings::stickerConfigValue, TextDesignLayerSettings::text, TextDesignLayerSettings::seed,
      TextDesignLayerSettings::color
    )

    @JvmField
    val minSizeValue = 0.05

    @JvmField
    val maxSizeValue = 2.5

    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignLayerSettings> = object : Parcelable.Creator<TextDesignLayerSettings> {
      override fun createFromParcel(source: Parcel): TextDesignLayerSettings {
        return TextDesignLayerSettings(source)
      }

      override fun newArray(size: Int): Array<TextDesignLayerSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
