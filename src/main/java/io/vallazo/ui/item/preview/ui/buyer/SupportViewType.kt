/*
 * Three view types: profile card, item card and recommendation list.
 */
package io.vallazo.ui.item.preview.ui.buyer

enum class SupportViewType {
    PROFILE_CARD,
    ITEM_CARD,
    RECOMMENDATION_LIST
}
