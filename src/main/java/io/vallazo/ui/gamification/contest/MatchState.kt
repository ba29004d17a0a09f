/*
 * Phases a match can be in, used to filter contest cards.
 */
package io.vallazo.ui.gamification.contest

enum class MatchState { LIVE, UPCOMING, COMPLETED }
