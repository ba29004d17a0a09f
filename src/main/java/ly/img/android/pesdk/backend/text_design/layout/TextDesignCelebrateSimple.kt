/*
 * Extends the celebration design with an image row at the top, a font fallback for very short
 * rows, and a per-row random choice between a masked row and the parent's row. M, pseudoTypeRandom
 * and S are created per instance, and the last two are passed to f3c.d together with c. The image
 * row draws from pseudoTypeRandom, while each createRow call draws from S.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LineStyle
import com.walletconnect.d17
import com.walletconnect.e17
import com.walletconnect.f3c
import com.walletconnect.TextLine
import com.walletconnect.ModelParcelCreator
import com.walletconnect.ts8
import com.walletconnect.xxb
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignCelebrateSimple : TextDesignCelebrate {

  constructor() : super(X, TextDesignCelebrate.L, "imgly_text_design_celebrate_simple")
  constructor(p: Parcel) : super(p)

  /**
   * This runs after the parent constructor, so the insets in s are zero whichever constructor is
   * used.
   */
  init {
    s.set(.0f, .0f, .0f, .0f)
  }

  @JvmField
  val M: List<ImageSource> = listOf(ts8.l, ts8.m, ts8.n)

  @JvmField
  val pseudoTypeRandom = e17 { M }.also { f3c.d(it, c) }

  @JvmField
  val S = d17(2, 1).also { f3c.d(it, c) }

  /**
   * Add image
   */
  final override fun createRows(lines: ArrayList<Words>, baseFontSizeFactor: Float): ArrayList<TextLine> {
    // The image row's second argument is half of baseFontSizeFactor, so a factor of 2 gives 1. Its
    // image is drawn from pseudoTypeRandom.
    val imageRow = ts8(baseFontSizeFactor, 0.5f * baseFontSizeFactor, pseudoTypeRandom.b() as ImageSource, true)
      .also { it.f() }
    // Inserting at index 0 puts the image above all text rows.
    return super.createRows(lines, baseFontSizeFactor).also { it.add(0, imageRow) }
  }

  final override fun createRow(words: Words, i: Int, baseFontSizeFactor: Float, lineStyle: LineStyle): TextLine {
    val sumOfCharacters = words.countNumberOfCharacters()

    // Rows with fewer than 4 characters switch the caller's lineStyle to the rasa regular asset.
    // This changes the passed object itself.
    if (sumOfCharacters < 4) {
      val fontFallback = xxb.j(v.value, FontAsset::class, "imgly_font_rasa_regular") as FontAsset
      lineStyle.font = fontFallback
    }

    // The random flag is drawn for every row
    val useMask = S.b()

    // A masked row needs fewer than 13 characters, x set to false and a true draw from S. A
    // 12-character row with x set still takes the parent's path.
    return if (sumOfCharacters < 13 && !x && useMask) {
      o(words, TextDesignBlocks.TextMaskType.masked, baseFontSizeFactor, lineStyle)
    } else {
      super.createRow(words, i, baseFontSizeFactor, lineStyle)
    }
  }

  companion object {
    @JvmField
    val X = listOf("imgly_font_amberlight", "imgly_font_rasa_regular")

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignCelebrateSimple> = ModelParcelCreator(25) as Parcelable.Creator<TextDesignCelebrateSimple>
  }
}
