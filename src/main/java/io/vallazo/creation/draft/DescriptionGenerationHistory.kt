/*
 * One parcelable, Gson-mapped entry of a description-generation exchange, holding a role and its
 * text, with both nullable.
 */
package io.vallazo.creation.draft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DescriptionGenerationHistory(

    @SerializedName("role")
    var role: String?,

    @SerializedName("text")
    var text: String?
) : Parcelable
