/*
 * Holds an index, optional bounds and siblings, and a shared list of scopes. The candidate is
 * valid only while that list still contains it.
 */
package com.walletconnect

class ScopeCandidate(val index: Int, allScopes: ArrayList<*>) : ValidityScope {
    /**
     * The caller's list is stored without copying, so entries that others remove also make isValid
     * false.
     */
    val allScopes: List<Any?> = allScopes
    var leftBound: Float? = null
    var rightBound: Float? = null
    var leftSibling: ScopeNeighbor? = null
    var rightSibling: ScopeNeighbor? = null

    override fun isValid(): Boolean {
        return allScopes.contains(this)
    }
}
