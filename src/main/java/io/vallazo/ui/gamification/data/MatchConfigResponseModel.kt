/*
 * Holds match configuration that Gson fills from the JSON keys misc, selection and designation,
 * each defaulting to an empty list.
 */
package io.vallazo.ui.gamification.data

import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MatchConfigResponseModel(
    @SerializedName("misc") var misc: ArrayList<Misc> = ArrayList(),
    @SerializedName("selection") var selection: ArrayList<Selection> = ArrayList(),
    @SerializedName("designation") var designation: ArrayList<Designation> = ArrayList()
) : Parcelable
