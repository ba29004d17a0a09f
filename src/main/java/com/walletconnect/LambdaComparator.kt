/*
 * Compares two values in one of two modes: in mode 0 it calls a single two-argument function, and
 * in any other mode it passes an array of selectors to y71.c.
 */
package com.walletconnect

import java.util.Comparator

class LambdaComparator<U>(
    private val target: Any,
    private val lambdaOkindOfSomeClass: Int
) : Comparator<U> {
    override fun compare(o1: U, o2: U) = when (lambdaOkindOfSomeClass) {
        0 -> (target as ((U, U) -> Int)).invoke(o1, o2)
        else -> y71.c(o1, o2, target as Array<out Function1<U, Comparable<*>>>)
    }
}
