/*
 * Holds a creator profile parsed from JSON by Gson, with nested social links, account, meta and
 * wallet records. @SerializedName fixes each property's wire name, and @Keep stops code shrinking
 * from removing or renaming these classes, which Gson reads by reflection. All nested types except
 * UserMetaUV implement Serializable, so the profile can be Java-serialized as a whole.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson fills omitted keys
 * with these defaults. A key sent as an explicit JSON null still sets the field to null, even for
 * non-null types such as display_name. isVerified is the only var and is true when absent.
 * userMetaUv is kept as a raw String, not a parsed UserMetaUV.
 */
@Keep
data class CreatorListModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("display_name")
    val display_name: String = "",
    @SerializedName("slug")
    val slug: String = "",
    @SerializedName("bio")
    val bio: String? = "",
    @SerializedName("display_pic_url")
    val display_pic_url: String? = "",
    @SerializedName("banner_rel_url")
    val banner_rel_url: String? = "",
    @SerializedName("is_active")
    val is_active: Boolean = false,
    @SerializedName("is_creator")
    val is_creator: Boolean = false,
    @SerializedName("create_time")
    val create_time: Long = 0,
    @SerializedName("auth_provider")
    val auth_provider: String = "",
    @SerializedName("primary_wallet_type")
    val primary_wallet_type: String = "",
    @SerializedName("location")
    val location: String? = "",
    @SerializedName("social_links")
    val social_links: SocialLinks? = null,
    @SerializedName("wallets")
    val wallets: ArrayList<Wallets> = arrayListOf(),
    @SerializedName("user_meta_uv")
    val userMetaUv: String? = null,
    @SerializedName("user")
    val user: User = User(),
    @SerializedName("is_verified")
    var isVerified: Boolean? = true
) : Serializable {
    /**
     * Each link defaults to an empty string, so a missing platform reads as "" rather than null.
     * The parent holds this object as nullable.
     */
    @Keep
    data class SocialLinks(
        @SerializedName("youtube")
        val youtube: String = "",
        @SerializedName("instagram")
        val instagram: String = "",
        @SerializedName("twitter")
        val twitter: String = "",
        @SerializedName("facebook")
        val facebook: String = "",
        @SerializedName("linkedin")
        val linkedin: String = "",
        @SerializedName("tiktok")
        val tiktok: String = "",
        @SerializedName("discord")
        val discord: String = "",
        @SerializedName("social_other_1")
        val social_other_1: String = ""
    ) : Serializable

    /**
     * The parent defaults this to an empty User, so it is present even when the key is omitted.
     */
    @Keep
    data class User(
        @SerializedName("username")
        val username: String = "",
        @SerializedName("email")
        val email: String = ""
    ) : Serializable

    /**
     * Unlike its siblings this is not Serializable, so it cannot become a field of
     * CreatorListModel without breaking Java serialization of the profile. Contact fields default
     * to empty strings, and email and avatar default to null.
     */
    @Keep
    data class UserMetaUV(
        @SerializedName("contact_type") val contactType: String = "",
        @SerializedName("mobile_number") val mobileNumber: String = "",
        @SerializedName("country") val country: String = "",
        @SerializedName("display_name") val displayName: String = "",
        @SerializedName("email") val email: String? = null,
        @SerializedName("avatar_subject_url") val avatarSubjectUrl: String? = null,
    )

    /**
     * One entry in the wallets list. Both flags default to false, so a wallet without is_primary
     * is not treated as primary.
     */
    @Keep
    data class Wallets(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("address")
        val address: String = "",
        @SerializedName("is_primary")
        val is_primary: Boolean = false,
        @SerializedName("is_custodial")
        val is_custodial: Boolean = false
    ) : Serializable
}
