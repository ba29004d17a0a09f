/*
 * Keeps the version 3.5.0 row building for the light blocks design: one row per input line and no
 * extra rows.
 */
package ly.img.android.pesdk.backend.text_design.layout.legacy

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.LineStyle
import com.walletconnect.ParcelCreator
import com.walletconnect.TextLine
import com.walletconnect.Version

import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignBlocksLight_V3_5_0 : TextDesignBlocksLight {
    final override val legacyVersion: Version = Version(3, 5, 0)

    constructor() : super()

    final override fun createRows(lines: ArrayList<Words>, maxWidth: Float): ArrayList<TextLine> {
        // Preallocates one slot per line. Row i uses font getLineFont(i, lines[i]), and prepare()
        // runs on each row before it is added, so the output order matches the input lines.
        return ArrayList<TextLine>(lines.size).apply {
            repeat(lines.size) { i ->
                createRow(lines[i], i, maxWidth, LineStyle(getLineFont(i, lines[i])))
                        .apply { prepare() }
                        .run(::add)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TextDesignBlocksLight_V3_5_0> = ParcelCreator<TextDesignBlocksLight_V3_5_0>(7)
    }

    constructor(parcel: Parcel) : super(parcel)
}
