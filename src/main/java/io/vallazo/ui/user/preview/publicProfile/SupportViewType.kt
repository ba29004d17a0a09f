/*
 * Distinguishes the two card layouts shown in the profile list.
 */
package io.vallazo.ui.user.preview.publicProfile

enum class SupportViewType {
    COLLECTION_CARD,
    ITEM_CARD
}
