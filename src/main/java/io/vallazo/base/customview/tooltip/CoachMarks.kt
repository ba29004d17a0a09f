/*
 * Holds one coach mark's settings as fields that Gson maps from snake_case JSON keys; every field
 * is nullable and defaults to null, so absent keys stay null.
 */
package io.vallazo.base.customview.tooltip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoachMarks(
    @SerializedName(value = "view_tag")
    var viewTag: String? = null,
    @SerializedName(value = "repeat_after")
    var repeatAfter: Long? = null,
    @SerializedName(value = "session_to_display")
    var sessionToDisplay: Int? = null,
    @SerializedName(value = "title")
    var title: String? = null,
    @SerializedName(value = "desc")
    var desc: String? = null,
    @SerializedName(value = "action")
    var action: String? = null,
    @SerializedName(value = "view_limit")
    var viewLimit: Int? = null,
    @SerializedName(value = "title_id")
    var titleId: String? = null,
    @SerializedName(value = "desc_id")
    var descId: String? = null
)
