package io.vallazo.ui.gamification.data

import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A role a picked player can be given (captain, vice captain), with its score multiplier. */
@Keep
@Parcelize
data class Designation(
    @SerializedName("code") var code: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("multiplier") var multiplier: Double? = null
) : Parcelable
