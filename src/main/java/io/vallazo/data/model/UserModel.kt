/*
 * Describes a user profile read from JSON, reusing the social-link and wallet types nested in
 * CreatorListModel. Every parameter has a default, so a payload missing a key keeps that default.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Only isVerified is mutable, and it defaults to true, unlike is_creator, which defaults to false.
 * Wallets default to an empty list rather than null, while social_links defaults to null.
 */
@Keep
data class UserModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("display_name") val display_name: String = "",
    @SerializedName("slug") val slug: String = "",
    @SerializedName("bio") val bio: String? = "",
    @SerializedName("display_pic_url") val display_pic_url: String? = "",
    @SerializedName("banner_rel_url") val banner_rel_url: String? = "",
    @SerializedName("is_creator") val is_creator: Boolean = false,
    @SerializedName("auth_provider") val auth_provider: String = "",
    @SerializedName("primary_wallet_type") val primary_wallet_type: String = "",
    @SerializedName("username") val username: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("phone_number") val phone_number: String? = "",
    @SerializedName("social_links") val social_links: CreatorListModel.SocialLinks? = null,
    @SerializedName("wallets") val wallets: ArrayList<CreatorListModel.Wallets> = ArrayList(),
    @SerializedName("user_meta_uv") val userMetaUv: String? = null,
    @SerializedName("is_verified") var isVerified: Boolean? = true
) : Serializable
