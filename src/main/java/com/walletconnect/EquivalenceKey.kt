package com.walletconnect

/** A key compared by FontPackProvider.areEquivalent: equal keys match, and any two AnyEquivalenceKey keys match each other. */
interface EquivalenceKey

/** The key that matches every other AnyEquivalenceKey. */
open class AnyEquivalenceKey : EquivalenceKey
