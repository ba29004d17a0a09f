package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import com.walletconnect.CanvasDrawer
import com.walletconnect.LazyArraySource
import com.walletconnect.LineStyle
import com.walletconnect.RenderTicket
import com.walletconnect.TextLayout
import com.walletconnect.TextLine
import com.walletconnect.registerIn
import com.walletconnect.requireAsset
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * This is the base implementation for every text design.
 * It holds all helper Methods and a short algorithm for how to split words into lines.
 *
 */
abstract class TextDesign : AbstractAsset {

    var fontIdentifiers: List<String> = emptyList()

    /**
     * Resolved once, on first access, through assetConfig, so the state handler must be bound
     * first; later changes to fontIdentifiers are not picked up.
     */
    val fonts: Array<FontAsset> by lazy {
        Array(fontIdentifiers.size) {
            assetConfig.requireAsset(FontAsset::class, fontIdentifiers[it])
        }
    }

    /** The padding around the rendered layout. This can be customized as an relative inset */
    val insets: MultiRect = MultiRect.createPersistent()

    /** The line spacing within the text. */
    var lineSpacing = 0f

    /** Collects all pseudo random generators of this design */
    val randomGenerators = HashSet<Any>()
    /** Used to pick the font of a line randomly from the fonts of this design */
    val pseudoFontRandom = LazyArraySource { fonts }.also { it.registerIn(randomGenerators) }
    /** Used to create a random addition to word estimation */
    val pseudoRandomExtraLines = RenderTicket().also { it.registerIn(randomGenerators) }
    /** Used to distribute Words on selected lines randomly within a layout rendering */
    val pseudoRandomWordIndex = RenderTicket().also { it.registerIn(randomGenerators) }

    /* INTERNAL PROPS */
    var stateHandler: StateHandler? = null

    /**
     * Throws until stateHandler is set. A failed initializer leaves the lazy unset, so a later
     * access after binding succeeds. NONE mode means access must stay on one thread.
     */
    val assetConfig: AssetConfig by lazy(LazyThreadSafetyMode.NONE) {
        (stateHandler
                ?: throw RuntimeException(
                        "You have to call bindStateHandler before you can render the layout")
                )
                .getStateModel(AssetConfig::class.java)
    }

    constructor(identifier: String, fontIdentifiers: List<String>) : super(identifier) {
        this.fontIdentifiers = fontIdentifiers
    }

    /**
     * Layout for a given text with all design format applied.
     * Will call [postProcessLines] after words are distributed.
     * Word amount per lines max [getMaxLineCount] and estimated line count is
     * provided by [getEstimatedLineCount]
     *
     * @return a TextLayout / a List of TextLines
     */
    open fun layout(text: String): TextLayout {
        val normalizedText = normalizeText(text)
        val words = Words()
        words.splitIntoWords(normalizedText)
        var estimatedLineCount = getEstimatedLineCount(words)
        if (words.size >= 4) {
            // For four or more words, adds up to 40% more lines at random, with an upper bound of
            // at least 1. Example: 9 words estimate 3, 3 * 0.4 = 1.2, so 0 or 1 extra line.
            estimatedLineCount += pseudoRandomExtraLines.nextInRange((estimatedLineCount * 0.4f).run {
                IntRange(0, max(this, 1f).toInt())
            })
        }


        // Capped by getMaxLineCount so each line can hold at least one word. Empty text gives 0
        // rows and 0 words and passes the check below.
        val rows = minOf(estimatedLineCount, getMaxLineCount(words))
        val wordCount = words.size

        if (rows == 0 && wordCount > 0) {
            throw IllegalArgumentException("zero lines by more then zero words")
        }

        // Every row starts with one word, so the loop below spreads only the remaining wordCount -
        // rows words.
        val wordCountPerLine = IntArray(rows) {1} // one word are minimum by line

        // Distribute words on the lines in random manner
        for (i in rows until wordCount) {
            wordCountPerLine[pseudoRandomWordIndex.nextInt(rows)]++
        }

        // temporary lines
        val linesUnchecked = ArrayList<Words>()

        run {
            var index = 0
            // Consecutive slices keep the original word order across lines.
            wordCountPerLine.forEach { currentWordCount ->
                val start = index
                val end = min(index + currentWordCount, words.size)
                index += currentWordCount
                linesUnchecked += Words(words.subList(start, end))
            }
        }


        // lines under 3 chars are most of the time not desired, so they are merged into the shorter neighbour.
        val lines = run {
            // Repeatedly merges the first line with fewer than 3 characters into its shorter
            // neighbour until none is short or one line is left. On a tie, or with no previous
            // line, it goes to the next line. A lone short line stays because the safe call skips
            // removeAt when the neighbour is null.
            do {
                val ind = linesUnchecked.indexOfFirst { it.countNumberOfCharacters() < 3 }
                if (ind > -1) {
                    val dim = linesUnchecked.getOrNull(ind - 1)
                    val din = linesUnchecked.getOrNull(ind + 1)
                    val dimInt: Int = dim?.countNumberOfCharacters() ?: Int.MAX_VALUE
                    val dinInt: Int = din?.countNumberOfCharacters() ?: Int.MAX_VALUE
                    if (dimInt < dinInt) {
                        dim?.addAll(linesUnchecked.removeAt(ind))
                    } else {
                        // Inserted at the front of the next line so word order is kept.
                        din?.addAll(0, linesUnchecked.removeAt(ind))
                    }
                }
            } while (ind > -1 && linesUnchecked.size > 1)
            linesUnchecked
        }


        // run post processing
        val processedLines = postProcessLines(lines)

        // horizontal insets
        val lineWidth = 1000f - 1000f * insets.left - 1000f * insets.right

        val rowLines = createRows(processedLines, lineWidth)

        return TextLayout(
                normalizedText,
                processedLines,
                insets,
                lineSpacing,
                rowLines,
                createBlockSettings()
        )
    }

    /**
     * creates a Block Settings instance and returns it.
     * Subclasses can override this method to supply custom
     * DesignSettings for the current layout.
     *
     * @return a [CanvasDrawer] instance to render the Body Settings while in Design mode
     */
    open fun createBlockSettings(): CanvasDrawer? {
        return null
    }

    /**
     * Creates the Rows and the prepared text layout
     * Will call [TextLine.prepare]
     * as last preparation.
     *
     * @see prepare
     */
    open fun createRows(lines: ArrayList<Words>, lineWidth: Float): ArrayList<TextLine> {
        val mutableRows = ArrayList<TextLine>(lines.size)
        for (i in 0 until lines.size) {
            val currentImageIndex = i
            val wordsInRow = lines[i]
            // Line size is fixed at 30. The font is chosen per row through getLineFont, which may
            // be random.
            fun attributes(): LineStyle {
                return LineStyle(getLineFont(currentImageIndex, wordsInRow), null, 30)
            }
            var row: TextLine = createRow(wordsInRow, i, lineWidth, attributes())
            row.prepare()
            mutableRows.add(row)
        }
        return mutableRows
    }

    /**
     * creates a TextLine for the given words.
     * [createRows] calls [TextLine.prepare] on the created row.
     *
     * @see prepare
     */
    abstract fun createRow(words: Words, index: Int, width: Float, attributes: LineStyle): TextLine

    /**
     * Must return a font for the corresponding line and words.
     *
     * @param index the index of the line, starting with 0
     * */
    open fun getLineFont(index: Int, words: Words): FontAsset {
        return pseudoFontRandom.next()
    }

    /**
     * This will set the maximum line count for filling all words
     * @param words all words we have here
     */
    open fun getMaxLineCount(words: Words): Int {
        return words.size
    }

    /**
     *  estimates the needed line count by the word count.
     *  * Rising word count -> means rise of line count
     * @param words current words
     */
    open fun getEstimatedLineCount(words: Words): Int {
        val wordCount = words.size
        // Roughly square layout. Example: 10 words give ceil(3.16) = 4 lines, and 1 word gives 1.
        return ceil(sqrt(wordCount.toDouble())).toInt()
    }

    /**
     * This step post processes all lines.
     * @param inputLines a Array of words splitted into it lines
     * @return a post processed array of lines
     */
    open fun postProcessLines(inputLines: ArrayList<Words>): ArrayList<Words> {
        return inputLines
    }


    /**
     * Replaces linebreaks and tabs with spaces.
     *
     * @param inputText
     * @return a normalized text
     */
    open fun normalizeText(inputText: String): String {
        return inputText
                .replace('\n', ' ')
                .replace('\t', ' ')
    }


    /* OVERRIDDEN CLASS METHODS */

    final override fun getConfigType(): Class<*> {
        return TextDesign::class.java
    }

    /* SERIALISATION */

    constructor(parcel: Parcel) : super(parcel) {
        // Must read in the same order writeToParcel writes, after the base fields. A missing list
        // throws here.
        this.fontIdentifiers = parcel.createStringArrayList()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the base asset fields and read back in that order by the parcel
        // constructor.
        dest.writeStringList(this.fontIdentifiers)
    }

    /** Whether each row of the design keeps its words on one line; designs whose rows wrap say false. */
    open fun isSingleLine(): Boolean = true
}
