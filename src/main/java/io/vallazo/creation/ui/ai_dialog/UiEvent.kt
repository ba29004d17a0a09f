package io.vallazo.creation.ui.ai_dialog

/** One-off events of the editor host screens (MidImglyPageActivity, MidImglyVideoPageActivity). */
interface UiEvent

/** The quick-created item exists on the server, with this id. */
data class ItemCreatedEvent(val id: Int) : UiEvent

/** A new, empty draft was made for the media being edited. */
object EmptyDraftLoadedEvent : UiEvent
