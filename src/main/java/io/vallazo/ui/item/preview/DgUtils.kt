/*
 * Holds a SoldStatus enum that tells items, votes and donations apart.
 */
package io.vallazo.ui.item.preview

class DgUtils {
    enum class SoldStatus {
        ITEM, VOTE, DONATION
    }
}
