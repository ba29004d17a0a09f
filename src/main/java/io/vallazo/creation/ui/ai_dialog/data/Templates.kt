/*
 * Describes a prompt template read from JSON, with an empty asset list by default.
 */
package io.vallazo.creation.ui.ai_dialog.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Templates(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("prompt")
    var prompt: String? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("effect")
    var effect: String? = null,
    @SerializedName("assets")
    var assets: ArrayList<String> = ArrayList()
) {
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it.
     */
    var selected: Boolean = false
}
