/*
 * A data class pairing a function class kind with an arity, compared by both.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind

data class FunctionKindWithArity(
    val kind: FunctionClassKind,
    val arity: Int
)
