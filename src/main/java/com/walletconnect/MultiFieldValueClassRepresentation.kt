/*
 * Records a value class's underlying properties as pairs of name and type, and requires that no
 * two names are the same.
 */
package com.walletconnect

class MultiFieldValueClassRepresentation(
    val underlyingPropertyNamesToTypes: ArrayList<Pair<Any?, Any?>>
) : TypeRepresentation() {
    init {
        // toMap keeps one entry per key, so a repeated name shrinks the map. For example, [(a, X),
        // (a, Y)] gives a map of size 1 against a list of 2, and require throws
        // IllegalArgumentException.
        require(underlyingPropertyNamesToTypes.toMap().size == underlyingPropertyNamesToTypes.size) {
            "Some properties have the same names"
        }
    }

    /**
     * Returns the same list that was passed in. Later changes to it are not checked again.
     */
    override val list: List<Any?>
        get() = underlyingPropertyNamesToTypes

    override fun toString(): String =
        "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=$underlyingPropertyNamesToTypes)"
}
