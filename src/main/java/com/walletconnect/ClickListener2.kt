/*
 * Click listener that passes its stored PlayersResponse to the stored callback; kind 0 and every
 * other kind make the same invoke call.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.gamification.data.PlayersResponse

class ClickListener2(
        @JvmField val function: Function1<PlayersResponse, Unit>,
        @JvmField val data: PlayersResponse,
        @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            // The user's own player row
            function.invoke(data)
        } else {
            // A squad member row
            function.invoke(data)
        }
    }
}
