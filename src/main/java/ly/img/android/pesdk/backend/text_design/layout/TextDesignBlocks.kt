package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.CanvasDrawer
import com.walletconnect.HighlightLine
import com.walletconnect.LazyIntRangeSource
import com.walletconnect.LazyListSource
import com.walletconnect.LineStyle
import com.walletconnect.PlainRow
import com.walletconnect.TextLayout
import com.walletconnect.TextLine
import com.walletconnect.TripleRow
import com.walletconnect.registerIn
import com.walletconnect.requireAsset
import java.util.Locale
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.row.block.TextDesignRowTriple
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 *
 * This is one current design style for the style.
 *
 * @see TextDesignBlocksCondensed
 */
open class TextDesignBlocks : TextDesign {

    var maskUsed = false

    /**
     * Assigned in both constructor bodies, which run after all property initializers and init
     * blocks.
     */
    lateinit var banderoles: List<TextDesignBanderole>

    constructor(parcel: Parcel) : super(parcel) {
        // Reads the banderoles after the base fields, matching the order in writeToParcel.
        this.banderoles = parcel.createTypedArrayList(TextDesignBanderole.CREATOR)!!
    }

    constructor(fonts: List<String>, banderoles: List<TextDesignBanderole>, identifier: String) : super(identifier, fonts) {
        this.banderoles = banderoles
    }

    override fun layout(text: String): TextLayout {
        // Reset per layout, so at most one masked row appears in each layout result.
        maskUsed = false
        return super.layout(text)
    }

    final override fun createBlockSettings(): CanvasDrawer? {
        return null
    }


    /* IMPLEMENTATION */

    /**
     * Replaces linebreaks and tabs with spaces and converts the text to upper case.
     *
     * @param inputText
     * @return a normalized input text
     */
    final override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText).uppercase(Locale.getDefault())
    }

    /**
     * creates a TextLine for the given words.
     * [createRows] calls [TextLine.prepare] on the created row.
     *
     * @see TextLine.prepare
     */
    override fun createRow(words: Words, index: Int, width: Float, attributes: LineStyle): TextLine {
        // Only index 0 asks for a mask. Indices 1 and 2 give a plain row.
        if (words.size < 3) { // less then 3
            val rowType = pseudoRandomRowTypeLessThan3Words.nextIndex()
            val type = when (rowType) {
                0 -> TextMaskType.masked
                1, 2 -> TextMaskType.noMask
                else -> throw RuntimeException("Random out of range")
            }
            return createRowWithMask(words, type, width, attributes)
        } else {
            // Picks one of four row types: left triple, right triple, masked or plain.
            val rowType = pseudoRandomRowTypeMoreThan3Words.nextIndex()
            return when (rowType) {
                0 -> {
                    TripleRow(words, width, attributes, TextDesignRowTriple.Orientation.left)
                }
                1 -> {
                    TripleRow(words, width, attributes, TextDesignRowTriple.Orientation.right)
                }
                2 -> {
                    createRowWithMask(words, TextMaskType.masked, width, attributes)
                }
                3 -> {
                    PlainRow(words, width, attributes)
                }
                else -> throw RuntimeException("Random out of range")
            }
        }
    }


    /**
     * creates a row but this row can have a mask or not
     *
     * @param words      words that be rendered
     * @param type       TextMaskType if typ masked has been selected, it can be converted to noMask before creation
     * @param attributes line attributes for creating a new line attribute object with modified params
     * @return created row
     */
    open fun createRowWithMask(words: Words, type: TextMaskType, width: Float, attributes: LineStyle): PlainRow {
        // Once a mask has been used in the current layout, every later masked request becomes a
        // plain row.
        val localType = if (maskUsed) TextMaskType.noMask else type

        return when (localType) {
            TextMaskType.masked -> {
                maskUsed = true
                val banderole = pseudoRandomBanderoles.next()
                val align = Paint.Align.CENTER
                // Banderole rows use the banderole's own font, centred at size 22, and ignore the
                // passed attributes.
                val font = LineStyle(assetConfig.requireAsset(FontAsset::class, banderole.fontId), align, 22)
                val imageSource = banderole.image
                // Banderole insets are relative, so they are scaled by the row width.
                val inset = MultiRect.duplicate(banderole.relativeInsets).scaleSize(width)
                HighlightLine(words, width, font, imageSource, inset, null)
            }
            TextMaskType.noMask -> {
                PlainRow(words, width, attributes)
            }
        }
    }

    /**
     * Banderoles go after all base fields and must stay in this order for the parcel constructor.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(this.banderoles)
    }

    companion object {
        /** holds font identifiers that belongs to this style */
        @JvmField
        val FONT_IDENTIFIERS: List<String> = listOf("imgly_font_campton_bold")
        /** holds banderoles that belongs to this style */
        @JvmField
        val BANDEROLES: List<TextDesignBanderole> = listOf(TextDesignBanderole.DEFAULT_BANDEROLE_1, TextDesignBanderole.DEFAULT_BANDEROLE_2)

        /**
         * Contract how to create this class again from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignBlocks> = object : Parcelable.Creator<TextDesignBlocks> {
            override fun createFromParcel(source: Parcel): TextDesignBlocks {
                return TextDesignBlocks(source)
            }

            override fun newArray(size: Int): Array<TextDesignBlocks?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class TextMaskType {
        noMask,
        masked
    }

    /* INTERNAL PROPS */
    /** Used to create a random row type selection for lines with less than 3 words */
    val pseudoRandomRowTypeLessThan3Words = LazyIntRangeSource { IntRange(0, 2) }.also { it.registerIn(randomGenerators) }
    /** Used to create a random row type selection for lines with 3 or more words */
    val pseudoRandomRowTypeMoreThan3Words = LazyIntRangeSource { IntRange(0, 3) }.also { it.registerIn(randomGenerators) }
    /** Used to create a random banderole selection */
    val pseudoRandomBanderoles = LazyListSource { banderoles }.also { it.registerIn(randomGenerators) }

    init {
        // Overrides the base defaults, so this style has no padding around the layout.
        insets.set(0.0f, 0.0f, 0.0f, 0.0f)
        lineSpacing = 0.008333334f
    }
}
