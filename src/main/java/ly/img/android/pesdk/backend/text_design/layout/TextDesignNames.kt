// The obfuscated member names the text design layouts use for members of TextDesign, TextDesignBlocks, TextDesignMasked, TextDesignBanderole and TextDesignEqualWidthBackground.
package ly.img.android.pesdk.backend.text_design.layout

import com.walletconnect.LazyArraySource
import com.walletconnect.LineStyle
import com.walletconnect.PlainRow
import android.graphics.Paint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.text_design.model.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignEqualWidthBackground
import ly.img.android.pesdk.backend.text_design.type.Words

/** c reads as randomGenerators: the design's pseudo random sources. */
val TextDesign.c: HashSet<Any>
    get() = randomGenerators

/** content reads as randomGenerators. */
val TextDesign.content: HashSet<Any>
    get() = randomGenerators

/** randomSeed reads as randomGenerators: the set a source takes its seed through. */
val TextDesign.randomSeed: HashSet<Any>
    get() = randomGenerators

/** s reads as insets. */
val TextDesign.s: MultiRect
    get() = insets

/** e() reads as fonts. */
fun TextDesign.e(): Array<FontAsset> = fonts

/** q reads as lineSpacing. */
var TextDesign.q: Float
    get() = lineSpacing
    set(value) {
        lineSpacing = value
    }

/** v reads as the design's asset config, resolved on first use. */
val TextDesign.v: Lazy<AssetConfig>
    get() = lazy { assetConfig }

/** x reads as maskUsed. */
var TextDesignBlocks.x: Boolean
    get() = maskUsed
    set(value) {
        maskUsed = value
    }

/** o(...) reads as createRowWithMask(...). */
fun TextDesignBlocks.o(words: Words, type: TextDesignBlocks.TextMaskType, width: Float, attributes: LineStyle): PlainRow =
    createRowWithMask(words, type, width, attributes)

/** alignmentRandom reads as pseudoRandomAlignment. */
val TextDesignMasked.alignmentRandom: LazyArraySource<Paint.Align>
    get() = pseudoRandomAlignment

/** k reads as the first celebrate banderole. */
val TextDesignBanderole.Companion.k: TextDesignBanderole
    get() = TextDesignBanderole.celebrate01

/** q reads as the second celebrate banderole. */
val TextDesignBanderole.Companion.q: TextDesignBanderole
    get() = TextDesignBanderole.celebrate02

/** The first default banderole of the blocks design: the small one. */
val TextDesignBanderole.Companion.DEFAULT_BANDEROLE_1: TextDesignBanderole
    get() = TextDesignBanderole.small

/** The second default banderole of the blocks design: the black background. */
val TextDesignBanderole.Companion.DEFAULT_BANDEROLE_2: TextDesignBanderole
    get() = TextDesignBanderole.blackBackground

/** j reads as the equal width backgrounds' presets. */
val TextDesignEqualWidthBackground.Companion.j: Array<TextDesignEqualWidthBackground>
    get() = TextDesignEqualWidthBackground.PRESETS

/** C reads as the blocks design's default banderoles. */
val TextDesignBlocks.Companion.C: List<TextDesignBanderole>
    get() = TextDesignBlocks.BANDEROLES
