/*
 * Lays out celebration-style text on top of the blocks design, with all four insets of s set to
 * zero. Fonts rotate row by row, and rows in two named fonts are lowercased. Before delegating,
 * layout resets q. The two line-count overrides set how many rows the base may split the words
 * into.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LineStyle
import com.walletconnect.TextLayout
import com.walletconnect.TextLine
import com.walletconnect.ModelParcelCreator
import com.walletconnect.PlainRow
import kotlin.math.max
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.type.Words
import com.walletconnect.ss8

/**
 * A celebration themed text layout
 */
open class TextDesignCelebrate : TextDesignBlocks {

  constructor(p: Parcel) : super(p) {
    // Set zero insets
    s.set(.0f, .0f, .0f, .0f)
  }

  constructor(fonts: List<String>, banderoles: List<TextDesignBanderole>, identifier: String) : super(fonts, banderoles, identifier) {
    // Set zero insets
    s.set(.0f, .0f, .0f, .0f)
  }

  /**
   * Fonts rotate by row index modulo the number of assets in e(). With two assets, rows 0, 1 and 2
   * use assets 0, 1 and 0.
   */
  final override fun getLineFont(i: Int, words: Words): FontAsset {
    return e()[i % e().size]
  }

  final override fun layout(text: String): TextLayout {
    // q is reset to about 1/30 on every call, before the base layout runs.
    q = 0.033333335f
    return super.layout(text)
  }

  /**
   * Estimates one row per five characters, and never fewer than one. For example, 12 characters
   * give 2 rows and 3 characters give 1.
   */
  final override fun getEstimatedLineCount(words: Words): Int = max(1, words.countNumberOfCharacters() / 5)

  /**
   * Allows 70% of the base maximum, rounded down and never below 1. A base of 5 gives 3, and a
   * base of 1 gives 1.
   */
  final override fun getMaxLineCount(words: Words): Int = max((super.getMaxLineCount(words) * 0.7f).toInt(), 1)

  // For these fonts, set text case to lowercase:
  override fun createRow(words: Words, i: Int, width: Float, lineStyle: LineStyle): TextLine {

    // Convert to lower case
    val textWords = when (lineStyle.font.id) {
      "imgly_font_handycheera_regular", "imgly_font_amberlight" -> words.copyInLowerCase()
      else -> words
    }

    // The possibly lowercased words go to ss8 with the line style unchanged.
    return ss8(textWords, width, lineStyle)
  }

  companion object {
    @JvmField
    val H = listOf("imgly_font_handycheera_regular", "imgly_font_rasa_regular")

    @JvmField
    val L = listOf(TextDesignBanderole.k, TextDesignBanderole.q)

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignCelebrate> = ModelParcelCreator(24) as Parcelable.Creator<TextDesignCelebrate>
  }

}
