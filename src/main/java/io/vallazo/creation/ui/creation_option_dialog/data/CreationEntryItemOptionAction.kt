/*
 * Lists the five action values a creation option entry item can carry.
 */
package io.vallazo.creation.ui.creation_option_dialog.data

enum class CreationEntryItemOptionAction {
    UPLOAD_IMAGE,
    CAMERA,
    LAUNCH_CANVAS,
    AI_TO_IMAGE,
    AI_AVATAR,
}
