package io.vallazo.ui.gamification.data

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/** The postal address of a prize claim. */
@Keep
data class AddressJson(
    @SerializedName("line1") var line1: String? = null
)
