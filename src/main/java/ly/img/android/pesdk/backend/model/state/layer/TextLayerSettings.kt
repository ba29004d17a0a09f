package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.walletconnect.LayerInterface
import com.walletconnect.MathUtils

import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.e
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty

open class TextLayerSettings : SpriteLayerSettings {
  var stickerTextSizeValue: Double by SettingProperty(this, 0.05, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  /**
   * This stays -1.0 until updateTextLayout writes a width for the first time.
   */
  var stickerWidthValue: Double by SettingProperty(this, -1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  var stickerConfig: TextStickerConfig by SettingProperty(this, TextStickerConfig.NO_CONFIG, TextStickerConfig::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf("TextLayerSettings.CONFIG"), null, null, null, null, null)

  /**
   * The text size clamped to the allowed range.
   */
  val clampedTextSize: Double get() = MathUtils.clamp(stickerTextSizeValue, minStickerTextSize, maxStickerTextSize)

  /** The text's config (u0 reads as stickerConfig). */
  fun u0(): TextStickerConfig = stickerConfig

  /** Writes the text's width as its delegate does: W1.setValue(settings, Y1[1], width) (reads as the stickerWidthValue delegate). */
  val W1: ValueSetter get() = ValueSetter { stickerWidthValue = it as Double }

  companion object {
    /** The settings' property references, by declaration order (text size, width, config). */
    @JvmField
    val Y1: Array<kotlin.reflect.KProperty<*>> = arrayOf(
      TextLayerSettings::stickerTextSizeValue, TextLayerSettings::stickerWidthValue, TextLayerSettings::stickerConfig
    )


    @JvmField
    val CREATOR: Parcelable.Creator<TextLayerSettings> = object : Parcelable.Creator<TextLayerSettings> {
      override fun createFromParcel(source: Parcel): TextLayerSettings {
        return TextLayerSettings(source)
      }

      override fun newArray(size: Int): Array<TextLayerSettings?> {
        return arrayOfNulls(size)
      }
    }

    @JvmField
    val minStickerTextSize = 0.01

    @JvmField
    val maxStickerTextSize = 1.5
  }

  /**
   * Whether the text feature is enabled.
   */
  final override fun C(): Boolean {
    return I(Feature.TEXT)
  }

  final override fun O(): String {
    return "imgly_tool_text_options"
  }

  final override fun H(): LayerInterface {
    // Touches e.L1 before the layer is created.
    e.L1
    val handler: StateHandler = e()!!
    return e(handler, this)
  }

  @Keep
  constructor() : this(null as Parcel?)

  /**
   * Constructor to create a TextLayerSettings with a sticker config
   */
  @Keep
  constructor(stickerConfig: TextStickerConfig) : this(null as Parcel?) {
    this.stickerConfig = stickerConfig
  }

  @Keep
  constructor(parcel: Parcel?) : super(parcel)

  final override fun P(): Float = 1.0f
  final override fun T(): Int? = 12
  final override val isRevertible: Boolean get() = true
  final override fun S(): Boolean = false

  @Throws(CloneNotSupportedException::class)
  final override fun clone(): Any {
    return super.clone()
  }

  /**
   * Prepends the class prefix to the event name.
   */
  final override fun j0(event: String): String {
    return "TextLayerSettings." + event
  }

  /**
   * Sets position, rotation, text size and width of the sticker.
   *
   * @param translationX center x of the sticker
   * @param translationY center y of the sticker
   * @param textSize text size of the sticker
   */
  fun updateTextLayout(translationX: Double, translationY: Double, textSize: Double, widthFactor: Double, degrees: Float) {
    v1.setValue(this, SpriteLayerSettings.U1[3], true)
    Y.setValue(this, SpriteLayerSettings.U1[0], translationX)
    Z.setValue(this, SpriteLayerSettings.U1[1], translationY)
    r0(degrees)

    // This compares the raw request against the stored, already clamped size. An out-of-range
    // request therefore differs on every call and dispatches TEXT_SIZE again each time.
    val resize = this.stickerTextSizeValue != textSize
    if (resize) {
      this.stickerTextSizeValue = MathUtils.clamp(textSize, minStickerTextSize, maxStickerTextSize)
      dispatchEvent("TextLayerSettings.TEXT_SIZE", false)
    }

    // The width is scaled by how much clamping shrank the size. For example, textSize 2.0 is
    // stored as 1.5, so widthFactor 1.0 gives 0.75. Within range the ratio is 1 and the width
    // equals widthFactor. A textSize of 0 gives an infinite or NaN width.
    this.stickerWidthValue = this.stickerTextSizeValue / textSize * widthFactor
    // Events are dispatched only after position, rotation, size and width are all written.
    dispatchEvent("TextLayerSettings.SpriteLayer.POSITION", false)
    dispatchEvent("TextLayerSettings.BOUNDING_BOX", false)
    dispatchEvent("TextLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
  }

}
