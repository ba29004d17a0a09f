package io.vallazo.creation.ui.ai_dialog.ai_avatar.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What an avatar is generated from: a typed prompt, or a template; both with the face image. */
sealed class GenerateAvatarData : Parcelable {

    @Parcelize
    data class GenerateAvatarWithPrompt(
        val prompt: String,
        val avatarImage: String?
    ) : GenerateAvatarData()

    @Parcelize
    data class GenerateAvatarWithTemplate(
        val templateName: String,
        val avatarImage: String?,
        val prompt: String,
        val templateImages: List<String>
    ) : GenerateAvatarData()
}
