/*
 * Builds the intent that opens QuizWebViewActivity with action, sports slug and game id extras.
 */
package io.vallazo.ui.gamification.quiz

import android.content.Context
import android.content.Intent

object QuizIntents {
    fun createIntent(
        context: Context,
        action: QuizWebViewActivity.Action,
        sportsSlug: String?,
        gameId: String?,
    ) =
        Intent(context, QuizWebViewActivity::class.java).apply {
            // Extra keys must match those QuizWebViewActivity.onCreate reads.
            putExtra("action", action.stringValue)
            putExtra("sportsSlug", sportsSlug)
            putExtra("gameID", gameId)
        }
}
