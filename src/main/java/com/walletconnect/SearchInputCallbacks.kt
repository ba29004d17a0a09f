/*
 * Bundles six optional search input callbacks. Two bundles are equal when each pair of callbacks
 * is equal by the callbacks' own equals, so instances holding the same function objects match.
 */
package com.walletconnect

internal class SearchInputCallbacks(

    val onValueChange: ((String) -> Unit)? = null,

    val onSearch: ((Any?) -> Unit)? = null,

    val onFocusChange: ((Boolean) -> Unit)? = null,

    val onDismiss: ((Any?) -> Unit)? = null,

    val onKeyEvent: ((Any?) -> Unit)? = null,

    val onClick: ((Any?) -> Unit)? = null
) {
    /**
     * The is check also accepts subclasses, which are then compared on the same six fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchInputCallbacks) return false
        return onValueChange == other.onValueChange &&
            onSearch == other.onSearch &&
            onFocusChange == other.onFocusChange &&
            onDismiss == other.onDismiss &&
            onKeyEvent == other.onKeyEvent &&
            onClick == other.onClick
    }

    override fun hashCode(): Int {
        // A null callback hashes as 0, and each field is folded in with factor 31 over the same
        // fields equals uses, so equal bundles hash alike.
        var result = onValueChange?.hashCode() ?: 0
        result = 31 * result + (onSearch?.hashCode() ?: 0)
        result = 31 * result + (onFocusChange?.hashCode() ?: 0)
        result = 31 * result + (onDismiss?.hashCode() ?: 0)
        result = 31 * result + (onKeyEvent?.hashCode() ?: 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Shared instance with every callback null; any all-null instance equals it.
         */
        val Default = SearchInputCallbacks()
    }
}
