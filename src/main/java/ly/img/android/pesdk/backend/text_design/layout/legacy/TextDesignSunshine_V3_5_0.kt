/*
 * Keeps the Sunshine design as laid out in version 3.5.0, with 0.3 side insets and a 0.025
 * decoration scale.
 */
package ly.img.android.pesdk.backend.text_design.layout.legacy

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.ParcelCreator
import com.walletconnect.Version

import ly.img.android.pesdk.backend.text_design.layout.TextDesignSunshine

open class TextDesignSunshine_V3_5_0 : TextDesignSunshine {
    /**
     * The parent's init and property initializers run first, so these values replace its zero
     * insets and default scale.
     */
    init {
        insets.top = 0f
        insets.left = 0.3f
        insets.bottom = 0f
        insets.right = 0.3f
        this.decorationScale = 0.025f
    }

    final override val legacyVersion: Version = Version(3, 5, 0)

    constructor() : super()

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TextDesignSunshine_V3_5_0> = ParcelCreator<TextDesignSunshine_V3_5_0>(8)
    }

    constructor(parcel: Parcel) : super(parcel)
}
