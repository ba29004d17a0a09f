/*
 * Declares an internal s32 implementation overriding its method i, which takes a t85 owner.
 */
package ly.img.android.pesdk.ui.panels

import com.walletconnect.s32
import com.walletconnect.t85

internal class StickerToolPanel2 : s32 {
    override fun i(owner: t85) {
        throw NullPointerException()
    }

}
