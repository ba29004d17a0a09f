package io.vallazo.creation.ui.ai_dialog.ai_avatar.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What an avatar is generated from: a typed prompt, or a template; both with the face image. */
sealed class GenerateAvatarData : Parcelable {
    /** The face image the avatar is made from. */
    abstract val avatarImage: String?

    @Parcelize
    data class GenerateAvatarWithPrompt(
        val prompt: String,
        override val avatarImage: String?
    ) : GenerateAvatarData()

    @Parcelize
    data class GenerateAvatarWithTemplate(
        val templateName: String,
        override val avatarImage: String?,
        val prompt: String,
        val templateImages: List<String>
    ) : GenerateAvatarData()
}
