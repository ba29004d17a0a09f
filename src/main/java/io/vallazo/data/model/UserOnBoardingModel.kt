/*
 * Holds an onboarding configuration read from JSON with Gson: an enabled flag, a repeat interval,
 * a view limit, and content entries. Each content entry pairs a country string with its pages.
 */
package io.vallazo.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserOnBoardingModel(

	@SerializedName("enabled") val enabled: Boolean = false,
	@SerializedName("repeat_after") val repeatAfter: Long = 0,
	@SerializedName("view_limit") val viewLimit: Int = 0,
	@SerializedName("content") val content: ArrayList<Content> = arrayListOf()
) : Serializable {

	@Keep
	data class Content(
			@SerializedName("allowed_countries") val allowedCountries: String = "",
			@SerializedName("pages") val pages: ArrayList<Pages> = arrayListOf()
	): Serializable

	/**
	 * Pages is both Serializable and Parcelable, so a page can go straight into a Bundle.
	 */
	@Keep
	@Parcelize
	data class Pages(
			@SerializedName("media") val media: String = "",
			@SerializedName("media_type") val mediaType: String = "",
			@SerializedName("title") val title: String = "",
			@SerializedName("description") val description: String = "",
	): Serializable, Parcelable
}
