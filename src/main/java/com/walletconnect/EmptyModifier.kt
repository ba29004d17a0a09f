/*
 * Acts as the identity element for modifier chains: it matches no predicate, returns a fold's
 * initial value unchanged, and yields the other element when chained.
 */
package com.walletconnect

/**
 * Represents an empty modifier that does nothing.
 */
public object EmptyModifier : Modifier.Element {
    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean = false
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = initial
    public override infix fun then(other: Modifier.Element): Modifier.Element = other
    override fun toString(): String = "Modifier"
}
