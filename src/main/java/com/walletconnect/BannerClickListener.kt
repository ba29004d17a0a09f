package com.walletconnect

import android.view.View

/** A tapped banner: its data goes to the screen's banner callback. Kind 0 is the only kind. */
class BannerClickListener(
    private val callback: kotlin.jvm.functions.Function1<Any?, Unit>,
    private val data: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(data)
    }
}
