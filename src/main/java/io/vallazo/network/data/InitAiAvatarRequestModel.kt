/*
 * Avatar-job request data, serialized to JSON under Gson key names and parcelable between Android
 * components.
 */
package io.vallazo.network.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only baseImage defaults to a new object; every other field defaults to null.
 */
@Keep
@Parcelize
data class InitAiAvatarRequestModel(
    @SerializedName("ai_type")  var aiType: String? = null,
    @SerializedName("base_image")  var baseImage: BaseImage? = BaseImage(),
    @SerializedName("subject_image_url")  var subjectImageUrl: String? = null,
    @SerializedName("ref_request_id")  var refRequestId: String? = null,
    @SerializedName("temp_user")  var tempUser: String? = null
): Parcelable
