/*
 * Gson maps "name" and "journey" onto a nullable name and a Journey list that starts empty.
 */
package io.vallazo.base.customview.tooltip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoachMarkJourneys(

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("journey")
    var journey: ArrayList<Journey> = arrayListOf()

)
