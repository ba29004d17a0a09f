/*
 * Builds a light variant of the blocks text design. It passes its own font list to the blocks
 * base, then frames the rows the base produces with two extra form rows, a longLine row in front
 * and a longAndShortLine row at the end. Every request for a masked row is answered with a plain
 * row instead.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.LineStyle
import com.walletconnect.TextLine
import com.walletconnect.ModelParcelCreator
import com.walletconnect.PlainRow
import ly.img.android.pesdk.backend.text_design.model.row.shearing.TextDesignRowForm
import ly.img.android.pesdk.backend.text_design.model.row.shearing.a
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * [TextDesignBlocks] with a more "light style"
 */
open class TextDesignBlocksLight : TextDesignBlocks {

  /**
   * The default constructor pairs the single font in H with the base class's C list and the light
   * design identifier.
   */
  constructor() : super(H, TextDesignBlocks.C, "imgly_text_design_blocks_light")
  constructor(p: Parcel) : super(p)

  /**
   * Adds elements in the layout
   */
  override fun createRows(lines: ArrayList<Words>, width: Float): ArrayList<TextLine> {
    // Both form rows scale with the same width. For width 100 the first row gets 3.2 and the last
    // gets 8. The first is inserted at index 0 so that it comes before every text row.
    return super.createRows(lines, width).also {
      a(width, width * .032f, 0f,
        TextDesignRowForm.FormType.longLine).also { row -> row.f() }.also { row -> it.add(0, row) }
      a(width, width * .08f, 0f,
        TextDesignRowForm.FormType.longAndShortLine).also { row -> row.f() }.also(it::add)
    }
  }

  /**
   * Creates a plain row, the mask type is ignored
   */
  final override fun createRowWithMask(words: Words, type: TextDesignBlocks.TextMaskType, width: Float, lineStyle: LineStyle): PlainRow = PlainRow(words, width, lineStyle)

  companion object {
    @JvmField
    val H = listOf("imgly_font_sue_ellen_francisco")

    // Parcel code 23 tells this design apart from the other designs in this package, which use 24
    // to 28.
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignBlocksLight> = ModelParcelCreator(23) as Parcelable.Creator<TextDesignBlocksLight>
  }
}
