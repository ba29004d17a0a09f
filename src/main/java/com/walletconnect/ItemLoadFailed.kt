package com.walletconnect

/** The item preview screen's event when the item could not be fetched; the screen closes. */
object ItemLoadFailed : ItemReplaceContract
