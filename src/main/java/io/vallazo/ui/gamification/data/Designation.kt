package io.vallazo.ui.gamification.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A team role of a match configuration (for example C or VC) and how many players take it.
 */
@Keep
@Parcelize
data class Designation(
    @SerializedName("code") var code: String? = null,
    @SerializedName("quantity") var quantity: Int? = null,
) : Parcelable
