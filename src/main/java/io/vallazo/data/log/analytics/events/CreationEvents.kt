package io.vallazo.data.log.analytics.events

import com.walletconnect.AnalyticsEventKey
import io.vallazo.analytics.events.EventDestination

/** Analytics events of the creation screens (entry menu, editor, drafts, AI image and avatar). */
sealed class CreationEvents(
    eventKey: String,
    destinationList: List<EventDestination> = mutableListOf()
) : AnalyticsEventKey(
    eventKey = eventKey,
    destinationList = destinationList
) {
    override fun provideEventDestination(): List<EventDestination> =
        listOf(EventDestination.MIXPANEL, EventDestination.FIREBASE)

    /** An AI image or avatar generation ended (status, create_method). */
    object AiGenerationResult : CreationEvents("ai_generation_result")

    /** A saved draft was opened (source). */
    object DraftOpened : CreationEvents("creation_draft_opened")

    /** The default avatar face was set (status, is_first_time). */
    object SetDefaultAvatar : CreationEvents("ai_avatar_set_default")
}
