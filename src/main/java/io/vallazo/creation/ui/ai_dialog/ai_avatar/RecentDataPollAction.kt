/*
 * Polls for the response to the view model's current request inside an orbit intent.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.intent

class RecentDataPollAction(
    private val model: AiAvatarGenerationFragmentViewModel,
) {
    suspend fun run() {
        // With no requestId set, run returns without polling.
        model.requestId?.let {
            model.intent {
                pollForResponse(
                    filterGetter = { requestIdFilter() },
                    requestId = it,
                    generationDao = model.generationDao
                )
            }
        }
    }
}
