package com.walletconnect

import android.content.Context
import android.text.style.ClickableSpan

/** The base of the "read more / read less" link spans; it keeps the context they were made with. */
abstract class StyledClickableSpan(@JvmField val context: Context) : ClickableSpan()
