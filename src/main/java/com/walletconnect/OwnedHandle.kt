package com.walletconnect

/** A handle that keeps the object that owns it. */
class OwnedHandle(@JvmField val owner: Any)
