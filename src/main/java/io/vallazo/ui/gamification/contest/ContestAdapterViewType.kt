/*
 * Lists the row kinds the contest adapter can show, here only contest cards.
 */
package io.vallazo.ui.gamification.contest

enum class ContestAdapterViewType {
    CONTEST_CARD,
}
