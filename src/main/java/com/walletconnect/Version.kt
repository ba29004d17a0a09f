package com.walletconnect

/**
 * The legacy version an asset id carries, as major.minor.patch.
 */
class Version(@JvmField val major: Int, @JvmField val minor: Int, @JvmField val patch: Int)
