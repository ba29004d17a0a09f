/*
 * Joins all input lines into a single lowercase word block and builds each row through a, using
 * the fixed preset js8.f, a randomly drawn alignment and a random flag stored in k. When o() is
 * true, meaning the instance is not a TextDesignMultiline, a row's c.b is set equal to its c.a.
 * Otherwise c.b is raised to at least c.a times the preset's b. createRows then applies the same
 * equalising to the first row.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LineStyle
import com.walletconnect.c17
import com.walletconnect.d17
import com.walletconnect.f3c
import com.walletconnect.js8
import com.walletconnect.TextLine
import com.walletconnect.ModelParcelCreator
import java.util.Locale
import kotlin.math.max
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.row.masked.a
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * A masked text layout
 */
open class TextDesignMasked : TextDesign {

  constructor(p: Parcel) : super(p)
  constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)

  /**
   * Alignment is drawn from z, which lists left, center and right.
   */
  @JvmField
  val pseudoRandomAlignment = c17 { z }.also { f3c.d(it, c) }

  @JvmField
  val x = d17(1, 1).also { f3c.d(it, c) }

  final override fun createRows(lines: ArrayList<Words>, baseFontSizeFactor: Float): ArrayList<TextLine> {
    return super.createRows(lines, baseFontSizeFactor).also {
      // Only the first row is changed. An empty list passes through unchanged.
      it.firstOrNull()?.also { row ->
        if (o()) {
          row.c.also { size -> size.b = size.a }
        }
      }
    }
  }

  /**
   * Merges everything into one Words of size 1. For example, lines [a, b] and [c] become the
   * single entry "a b\nc".
   */
  final override fun postProcessLines(inputLines: ArrayList<Words>): ArrayList<Words> =
    arrayListOf(Words(1) { inputLines.joinToString("\n") { row -> row.joinToString(" ") } })

  override fun normalizeText(inputText: String): String = super.normalizeText(inputText)
    .lowercase(Locale.getDefault())

  override fun createRow(words: Words, i: Int, desiredRowHeight: Float, settings: LineStyle): TextLine {
    val blockSettings = js8.f
    // Override preset alignment
    settings.align = pseudoRandomAlignment.b() as Paint.Align

    return a(
      words, desiredRowHeight, settings,
      blockSettings.a,
      MultiRect.obtain(blockSettings.e).scaleSize(desiredRowHeight),
      blockSettings.d,
      fineGrain = false,
      maxHeightFactor = .7f,
      doSplitLines = false
    ).also {
      // Example for the case where o() is false: with c.a at 10 and the preset b at 1.2, c.b
      // becomes at least 12.
      if (o()) it.c.b = it.c.a else it.c.b = max(it.c.b, it.c.a * blockSettings.b)
      it.k = x.b()
    }
  }

  /**
   * Subclasses may override this. By default it is false only for TextDesignMultiline instances.
   */
  open fun o(): Boolean = this !is TextDesignMultiline

  companion object {
    @JvmField
    val y = listOf("imgly_font_galano_grotesque_bold")

    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignMasked> = ModelParcelCreator(28) as Parcelable.Creator<TextDesignMasked>

    @JvmField
    val z = arrayOf(Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT)
  }
}
