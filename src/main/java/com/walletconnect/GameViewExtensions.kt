package com.walletconnect

import android.view.View

/** The games screens' button states, by the names they import: enabled at full alpha, disabled at half. */
fun View.enableGameButton() = ViewUtils.enable(this)

fun View.disableGameView() = ViewUtils.disable(this)
