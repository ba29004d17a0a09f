package com.walletconnect

import android.view.View

/** Hands the row's position and item to the adapter's callback on click (kind 2: templates, 7: variations). */
class PositionClickListener<T>(
    @JvmField val callback: (Int, T) -> Unit,
    @JvmField val item: T,
    @JvmField val position: Int,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback(position, item)
    }
}
