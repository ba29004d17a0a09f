package com.walletconnect

/** A card row's entry: its click hands [value] to the row's callback. */
class CardItem(@JvmField val value: Any?)
