/*
 * Records how a draft was created: a source string plus optional AI data, parcelable and
 * Gson-mapped under "source" and "ai_data".
 */
package io.vallazo.creation.draft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreationDetails(
    @SerializedName("source")
    var source: String?,
    @SerializedName("ai_data")
    var aiData: AiData?
) : Parcelable {
    /**
     * Each stringValue repeats the constant's name, and analyticValue gives the lowercase tracking
     * label.
     */
    enum class CreationSource(val stringValue: String) {
        CAMERA("CAMERA"),
        AI("AI"),
        BLANK_CANVAS("BLANK_CANVAS"),
        AI_AVATAR("AI_AVATAR"),
        UPLOAD("UPLOAD");

        // value reported to analytics for each creation source
        val analyticValue: String
            get() = when (this) {
                CAMERA -> "camera"
                AI -> "text_to_image"
                BLANK_CANVAS -> "blank_canvas"
                AI_AVATAR -> "ai_avatar"
                UPLOAD -> "upload"
            }

        /**
         * Empty, but it gives CreationSource.Companion as a receiver for extension functions.
         */
        companion object
    }
}
