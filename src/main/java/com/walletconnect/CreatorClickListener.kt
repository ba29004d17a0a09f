package com.walletconnect

import android.view.View

/** A card's click in the home and profile lists: hands the card's model and position to the list's callback; a null callback does nothing. */
class CreatorClickListener(
    private val callback: ((Any, Int) -> Unit)?,
    private val item: Any,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback?.invoke(item, position)
    }
}
