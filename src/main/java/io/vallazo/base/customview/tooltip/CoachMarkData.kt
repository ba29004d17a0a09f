/*
 * Gson maps the JSON keys "enabled" and "coach_mark_journeys" onto a nullable flag and a journey
 * list that starts empty.
 */
package io.vallazo.base.customview.tooltip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoachMarkData(

    @SerializedName("enabled")
    var enabled: Boolean? = null,

    @SerializedName("coach_mark_journeys")
    var coachMarkJourneys: ArrayList<CoachMarkJourneys> = arrayListOf()

)
