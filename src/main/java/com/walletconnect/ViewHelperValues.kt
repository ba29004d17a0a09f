package com.walletconnect

/** A text value that ViewHelpers.putStringValue stores under a key of an attribute map. */
class StringValue(@JvmField val value: String)

/** A number value, with its label, that ViewHelpers.putIntValue stores under a key of an attribute map. */
class NumberedValue(@JvmField val value: Int, @JvmField val label: String)

/** The holder that ViewHelpers.rememberValueHolder creates and remembers in the composition. */
class RememberedHolder

/** What ViewHelpers.getScopedValue reads a scope from. */
interface ScopeSource {
    fun store(): ScopeStore
}

/** The store of values of one scope. */
interface ScopeStore

/** Finds the scope source that holds a source's values (the source itself). */
object ScopeResolver {
    @JvmStatic
    fun resolve(source: ScopeSource): ScopeSource = source
}
