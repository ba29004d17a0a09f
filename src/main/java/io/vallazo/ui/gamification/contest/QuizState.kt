/*
 * The two states a quiz can be in: live or completed.
 */
package io.vallazo.ui.gamification.contest

enum class QuizState {
    LIVE, COMPLETED
}
