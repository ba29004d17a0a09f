/*
 * Pairs a screen string with its list of coach marks; Gson maps both from JSON keys, and the list
 * defaults to empty.
 */
package io.vallazo.base.customview.tooltip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class Journey(
    @SerializedName(value = "screen")
    var screen: String? = null,
    @SerializedName(value = "coach_marks")
    var coachMarks: ArrayList<CoachMarks> = arrayListOf()
)
