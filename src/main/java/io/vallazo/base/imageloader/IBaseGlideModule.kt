package io.vallazo.base.imageloader

import android.content.Context
import com.walletconnect.svb
import com.walletconnect.zp3

class IBaseGlideModule : svb() {
    /**
     * The body is empty, so the builder passed in is never changed.
     */
    override fun b(context: Context, builder: zp3) {
    }
}
