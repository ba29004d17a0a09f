/*
 * Lays out uppercase text in rows using its own fonts. Both constructors set q to 1/40 and pass
 * 0.10 to four setters on s. getLineFont allows the petit formal script font once per layout: w is
 * cleared when layout starts, set on first use, and after that the font is swapped for bungee
 * inline. Background drawers come from a per-instance pseudo-random source, and rows in the script
 * font are lowercased again.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LineStyle
import com.walletconnect.CanvasDrawer
import com.walletconnect.c17
import com.walletconnect.f3c
import com.walletconnect.TextLayout
import com.walletconnect.TextLine
import com.walletconnect.ModelParcelCreator
import com.walletconnect.PlainRow
import com.walletconnect.xxb
import java.util.Locale
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.model.background.a
import ly.img.android.pesdk.backend.text_design.type.Words
import com.walletconnect.ss8

open class TextDesignEqualWidth : TextDesign {

  /**
   * Both constructors repeat the same q and s values, so an instance read from a parcel matches a
   * newly built one.
   */
  constructor(p: Parcel) : super(p) {
    q = 1.0f / 40.0f
    s.U(.10f)
    s.S(.10f)
    s.P(.10f)
    s.T(.10f)
  }

  constructor(identifier: String, fonts: List<String>) : super(identifier, fonts) {
    q = 1.0f / 40.0f
    s.U(.10f)
    s.S(.10f)
    s.P(.10f)
    s.T(.10f)
  }

  /**
   * Set once the script font has been handed out during the current layout.
   */
  @JvmField
  var w = false

  @JvmField
  val pseudoRandomBackgrounds = c17 { a.j }.also { f3c.d(it, c) }

  /**
   * We do have a font called "imgly_font_petit_formal_script" that should only be used once per text.
   */
  final override fun getLineFont(i: Int, words: Words): FontAsset {
    val font = super.getLineFont(i, words)
    // Example: if two lines both resolve to the script font, the first keeps it and the second
    // gets bungee inline.
    return if (font.id == "imgly_font_petit_formal_script") {
      when (w) {
        true -> xxb.j(v.value, FontAsset::class, "imgly_font_bungee_inline") as FontAsset
        false -> {
          w = true
          font
        }
      }
    } else {
      font
    }
  }

  final override fun layout(text: String): TextLayout {
    // Clearing w before delegating lets each new text use the script font once again.
    w = false
    return super.layout(text)
  }

  /**
   * Each call asks pseudoRandomBackgrounds for a drawer.
   */
  override fun createBlockSettings(): CanvasDrawer? = pseudoRandomBackgrounds.b() as CanvasDrawer

  /**
   * The text is uppercased with the default locale, so the result can depend on the device
   * language.
   */
  final override fun normalizeText(inputText: String): String = super.normalizeText(inputText)
    .uppercase(Locale.getDefault())

  final override fun createRow(words: Words, i: Int, textWidth: Float, attribute: LineStyle): TextLine {
    // Only rows in the script font reverse the uppercasing done in normalizeText.
    val fixedWords = if (attribute.font.id == "imgly_font_petit_formal_script") words.copyInLowerCase() else words
    return ss8(fixedWords, textWidth, attribute)
  }

  companion object {
    @JvmField
    val y = listOf("imgly_font_ultra", "imgly_font_bungee_inline", "imgly_font_petit_formal_script")

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignEqualWidth> = ModelParcelCreator(26) as Parcelable.Creator<TextDesignEqualWidth>
  }


}
