package com.walletconnect

/** The supertype of ProtocolUtils' static helper bag; it declares nothing. */
interface UtilityContract
