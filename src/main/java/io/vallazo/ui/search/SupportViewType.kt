/*
 * Row kinds of the search list, used as adapter view types by ordinal.
 */
package io.vallazo.ui.search

enum class SupportViewType {
    DISCOVER, RECENT
}
