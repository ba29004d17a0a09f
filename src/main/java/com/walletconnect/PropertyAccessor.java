package com.walletconnect;

import kotlin.jvm.functions.Function2;

/**
 * Combines PropertyBase with Kotlin's two-argument function type and adds no members.
 */
public interface PropertyAccessor extends PropertyBase, Function2 {
}
