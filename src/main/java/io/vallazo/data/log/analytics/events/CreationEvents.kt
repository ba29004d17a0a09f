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

    /** Variations were asked for on the variation input screen (variations_count). */
    object VariationsSubmitted : CreationEvents("variations_submitted")

    /** A variation was picked on the variation results screen (count_of_variants_selected). */
    object VariantsSelected : CreationEvents("variants_selected")

    /** Leaving the editor was confirmed; the edits stay in the draft. */
    object EditorExitConfirmed : CreationEvents("creation_editor_exit_confirmed")

    /** Regenerate was tapped on an AI image or avatar result. */
    object AiRegenerate : CreationEvents("ai_generation_regenerate")

    /** An AI image or avatar result was downloaded (create_method). */
    object AiImageDownload : CreationEvents("ai_generation_download")
}
