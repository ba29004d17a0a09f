package com.walletconnect

/** A request to the item preview screen to replace its fragment with one for the given item. */
interface ItemReplaceContract
