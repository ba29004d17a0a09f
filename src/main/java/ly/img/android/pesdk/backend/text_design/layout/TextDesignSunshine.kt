/*
 * Lays out text as uppercased rows whose fonts depend on each line's character count, turns at
 * most one row per layout into a row framed by a random pair of decorative images, and, except in
 * the particles subclass, adds an image bar above and below the text. layout() clears
 * sourcesAssigned before handing off to the base layout. postProcessLines records the line count
 * that createRow later uses to find the last row. Every random source is registered with
 * RandomSources under randomSeed.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.DecoratedWordsRow
import com.walletconnect.ImageRow
import com.walletconnect.LazyIntRangeSource
import com.walletconnect.LineStyle
import com.walletconnect.PseudoRandomBoolean
import com.walletconnect.PseudoRandomListSource
import com.walletconnect.RandomSources
import com.walletconnect.ParcelCreator
import com.walletconnect.TextLayout
import com.walletconnect.TextLine
import com.walletconnect.WordsRow

import io.vallazo.R

import java.util.Locale

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignSunshine : TextDesign {

    /**
     * @param identifier The id of this [TextDesign] instance.
     */
    constructor(
            identifier: String,
            fonts: List<String>
    ) : super(identifier, fonts)

    /**
     * The font id list passed to the base class names wolesbro twice.
     */
    constructor() : this("imgly_text_design_sunshine", defaultFonts)

    /**
     * Zero insets let the text rows and image bars use the full maxWidth.
     */
    init {
        lineSpacing = 0.033333335f
        insets.top = 0f
        insets.left = 0f
        insets.bottom = 0f
        insets.right = 0f
    }

    /**
     * Set by postProcessLines and read by createRow to recognise the last row (rowCount - 1).
     */
    private var rowCount: Int = 0
    /**
     * True once the current layout has produced a decorated row; layout() resets it.
     */
    private var sourcesAssigned = false

    /**
     * Scales the bar size passed to ImageRow as decorationScale * maxWidth, e.g. 0.0625 × 400 =
     * 25.
     */
    var decorationScale = defaultDecorationScale

    /**
     * When this yields true, createRow builds a plain row.
     */
    private val randomStyle: PseudoRandomBoolean = PseudoRandomBoolean(1, 1).also { RandomSources.useSeed(it, randomSeed) }
    /**
     * Draws the top and bottom bar images from decorativeSources.
     */
    private val rowTypeRandom: PseudoRandomListSource<ImageSource> = PseudoRandomListSource<ImageSource> { decorativeSources }.also { RandomSources.useSeed(it, randomSeed) }

    // Picks one of the two decorative image pairs.
    private val decorativeRandom: LazyIntRangeSource = LazyIntRangeSource { 0..1 }.also { RandomSources.useSeed(it, randomSeed) }

    final override fun getLineFont(
            index: Int,
            words: Words
    ): FontAsset {
        // Zero to three characters allow only SHORT_WORD_FONTS, exactly four only FOUR_CHAR_FONTS,
        // and more allow every font.
        val charCount = words.countNumberOfCharacters()

        val assets: List<FontAsset>

        assets = when (charCount) {
            in 0..3 -> fonts.filter { SHORT_WORD_FONTS.contains(it.id) }
            4 -> fonts.filter { FOUR_CHAR_FONTS.contains(it.id) }
            else -> fonts.toList()
        }

        // The filtered list must not be empty, because its size is the divisor. Example: with
        // three matching fonts, index 5 picks the entry at 5 % 3 = 2.
        return assets[index % assets.size]
    }

    /**
     * Resetting the flag lets each new layout decorate one row again.
     */
    final override fun layout(text: String): TextLayout {
        sourcesAssigned = false
        return super.layout(text)
    }

    final override fun createRows(
            lines: ArrayList<Words>,
            maxWidth: Float
    ): ArrayList<TextLine> {
        val newLines = super.createRows(lines, maxWidth)
        // The particles variant keeps the base rows without bars.
        if (this is TextDesignParticles) {
            return newLines
        }
        // The two draws are independent, so top and bottom can get the same image.
        val selectedTypes = rowTypeRandom.nextItem() to rowTypeRandom.nextItem()
        val topBar = ImageRow(maxWidth, decorationScale * maxWidth, selectedTypes.first, false).apply { measure() }
        val bottomBar = ImageRow(maxWidth, decorationScale * maxWidth, selectedTypes.second, false).apply { measure() }

        // Inserting at index 0 puts the bar above the first text row, and appending puts the other
        // below the last, giving two more rows than the base returns.
        newLines.add(0, topBar)
        newLines.add(bottomBar)
        return newLines
    }

    /**
     * Only records the line count and returns the lines unchanged.
     */
    final override fun postProcessLines(inputLines: ArrayList<Words>): ArrayList<Words> {
        rowCount = inputLines.size
        return inputLines
    }

    /**
     * Uses the default locale; createRow may lowercase again for the wolesbro font.
     */
    final override fun normalizeText(inputText: String): String = super.normalizeText(inputText).uppercase(Locale.getDefault())

    final override fun createRow(words: Words, row: Int, maxWidth: Float, attributes: LineStyle): TextLine {
        // Overrides the uppercase from normalizeText per font, lowercasing for wolesbro and
        // uppercasing for permanent marker.
        val properWords = when (attributes.font.id) {
            "imgly_font_wolesbro" -> words.copyInLowerCase()
            "imgly_font_permanent_marker" -> words.copyInUpperCase()
            else -> words
        }
        // The first and last rows of the particles variant never get decorations.
        val isDecorativeRow = this is TextDesignParticles && (row == 0 || row == rowCount - 1)

        // At most one row per layout is decorated.
        return if (randomStyle.nextBoolean() || sourcesAssigned || isDecorativeRow) {
            WordsRow(properWords, maxWidth, attributes)
        } else {
            // Set before building, so every later row in this layout stays plain.
            sourcesAssigned = true
            val selectedAssets = chooseDecorativeSources()
            DecoratedWordsRow(properWords, maxWidth, attributes, selectedAssets[0], selectedAssets[1])
        }
    }

    /**
     * Open so subclasses can supply other pairs; an index outside 0..1 throws.
     */
    open fun chooseDecorativeSources(): Array<ImageSource> {
        return when (decorativeRandom.nextIndex()) {
            0 -> arrayOf(ImageSource.create(R.drawable.imgly_text_design_asset_decorative_03), ImageSource.create(R.drawable.imgly_text_design_asset_decorative_04))
            1 -> arrayOf(ImageSource.create(R.drawable.imgly_text_design_asset_decorative_07), ImageSource.create(R.drawable.imgly_text_design_asset_decorative_08))
            else -> throw RuntimeException("RandomOutOfRange")
        }
    }

    companion object {
        @JvmField
        val defaultFonts = listOf(
                "imgly_font_permanent_marker",
                "imgly_font_wolesbro",
                "imgly_font_wolesbro",
                "imgly_font_montserrat_light")
        @JvmField
        val FOUR_CHAR_FONTS = listOf(
                "imgly_font_montserrat_light")
        @JvmField
        val SHORT_WORD_FONTS = listOf(
                "imgly_font_montserrat_light",
                "imgly_font_wolesbro")

        /**
         * Candidate images for the top and bottom bars.
         */
        @JvmField
        val decorativeSources = listOf(
                ImageRow.SUNSHINE_FIRST,
                ImageRow.SUNSHINE_SECOND,
                ImageRow.SUNSHINE_THIRD,
                ImageRow.SUNSHINE_FOURTH)

        @JvmField
        val defaultDecorationScale = 0.0625f

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TextDesignSunshine> = ParcelCreator<TextDesignSunshine>(5)
    }

    constructor(parcel: Parcel) : super(parcel)
}
