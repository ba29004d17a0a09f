/*
 * Result state that carries a loaded list of user collections; toString prints it under the
 * UserCollectionsLoaded label.
 */
package com.walletconnect

data class UserCollectionsLoadedState(
    val userCollections: ArrayList<*>
): ApiResult2 {
    override fun toString(): String {
        return "UserCollectionsLoaded(userCollections=" + userCollections + ')'
    }
}
