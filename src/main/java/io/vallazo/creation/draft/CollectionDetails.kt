/*
 * Parcelable, Gson-mapped id and name pair for a collection, with both fields nullable.
 */
package io.vallazo.creation.draft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionDetails(
    @SerializedName("id")
    var id: String?,
    @SerializedName("name")
    var name: String?
) : Parcelable
