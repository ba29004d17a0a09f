// Stands in for part of img.ly's editor SDK, written from its callers (TextDesignBlocks): the blocks design's row that sets its words in three blocks, the big one on the side its orientation names; here the words are set on one line.
package ly.img.android.pesdk.backend.text_design.model.row.block

import com.walletconnect.LineStyle
import com.walletconnect.PlainRow
import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignRowTriple(
    words: Words,
    width: Float,
    attributes: LineStyle,
    @JvmField val orientation: Orientation,
) : PlainRow(words, width, attributes) {

    /** The row names its orientations through its class. */
    typealias Orientation = ly.img.android.pesdk.backend.text_design.model.row.block.Orientation
}
