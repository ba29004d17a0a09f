package com.walletconnect

import android.widget.TextView
import io.vallazo.R

/** Shows the verified badge after a creator's name when [verified], and no badge otherwise. */
fun TextView.addIcon(verified: Boolean) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, if (verified) R.drawable.ic_verified else 0, 0)
}
