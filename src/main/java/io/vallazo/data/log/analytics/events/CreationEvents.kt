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

    /** Generate was tapped on the AI prompt screen (create_method, effects, output_size). */
    object AiGenerateClicked : CreationEvents("ai_generate_clicked")

    /** The recent AI generations were opened in full (create_method). */
    object AiRecentViewAll : CreationEvents("ai_recent_view_all")

    /** The explore gallery of AI prompts was opened. */
    object AiExploreOpened : CreationEvents("ai_explore_opened")

    /** A recent AI generation was opened again (create_method, image_index, creation_timestamp). */
    object AiRecentOpened : CreationEvents("ai_recent_opened")

    /** A prompt of the explore gallery was picked (category, image_index). */
    object AiExplorePromptPicked : CreationEvents("ai_explore_prompt_picked")

    /** A photo or video from the camera went on to the editor. */
    object CameraMediaUsed : CreationEvents("creation_camera_media_used")

    /** An uploaded photo or video went on to the editor (item_size_mb, item_format). */
    object UploadMediaUsed : CreationEvents("creation_upload_media_used")

    /** The media preview was closed without using the media. */
    object MediaPreviewClosed : CreationEvents("creation_media_preview_closed")

    /** The gallery picker was opened from the creation menu (access_point). */
    object UploadPickerOpened : CreationEvents("creation_upload_picker_opened")

    /** An empty canvas was opened in the editor. */
    object CanvasOpened : CreationEvents("creation_canvas_opened")

    /** The AI image sheet was opened from the creation menu. */
    object AiImageOpened : CreationEvents("creation_ai_image_opened")

    /** The camera was opened from the creation menu. */
    object CameraOpened : CreationEvents("creation_camera_opened")

    /** The AI avatar sheet was opened from the creation tab. */
    object AiAvatarOpened : CreationEvents("creation_ai_avatar_opened")

    /** The edited media left the editor to become an item (create_method). */
    object EditorMediaExported : CreationEvents("creation_editor_media_exported")

    /** A generated avatar was picked (create_method, total_images_generated, index_of_image_chosen). */
    object AvatarImageChosen : CreationEvents("ai_avatar_image_chosen")

    /** All the avatar templates were opened. */
    object AvatarTemplatesOpened : CreationEvents("ai_avatar_templates_opened")

    /** The face photo came back cropped from the image editor. */
    object CropPhotoSuccess : CreationEvents("crop_photo_success")

    /** Where the face photo comes from was picked (ref_image_source). */
    object AvatarImageSourceSelected : CreationEvents("ai_avatar_image_source_selected")

    /** The face photo was opened for cropping. */
    object AvatarPhotoCropOpened : CreationEvents("ai_avatar_photo_crop_opened")

    /** Changing the default face photo was started. */
    object AvatarDefaultImageChangeStarted : CreationEvents("ai_avatar_default_image_change_started")
}
