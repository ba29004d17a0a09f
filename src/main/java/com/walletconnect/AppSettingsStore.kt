/*
 * Reads app and session preferences for the CreationUtils interface it implements, turning stored
 * kilobyte and second values into bytes and milliseconds, and builds image URL strings. Every
 * property reads PrefsHelper.mPrefs or SessionPrefs.mPrefs each time it is accessed, so nothing is
 * cached and a changed preference shows up on the next read. Login state, the creator flag and the
 * avatar all depend on session keys, with "access_token" deciding which avatar source is used. The
 * image helpers build resize query strings that use the card background color from resources.
 */
package com.walletconnect

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.CreatorListModel

open class AppSettingsStore (private val context: Context) : CreationUtils {

    /**
     * Stored in kilobytes and converted to bytes. The default of 102400 KB gives 104857600 bytes.
     */
    override val maxMediaSize: Int
        get() = PrefsHelper.mPrefs.getInt("max_dg_media_size", 102400) * 1024
    /**
     * The default of 100 KB gives 102400 bytes.
     */
    override val minMediaSize: Int
        get() = PrefsHelper.mPrefs.getInt("min_dg_media_size", 100) * 1024

    override val userTempId: String?
        get() = SessionPrefs.mPrefs.getString("USER_TEMP_ID", null)

    override val sampleCount: Long
        get() = PrefsHelper.mPrefs.getLong("AI_IMAGE_GEN_SAMPLE_COUNT", 4)
    override val stepCount: Long
        get() = PrefsHelper.mPrefs.getLong("AI_IMAGE_GEN_STEP_COUNT", 50)
    /**
     * Stored in seconds and returned in milliseconds, so the default of 5 becomes 5000.
     */
    override val pollTimer: Long
        get() = PrefsHelper.mPrefs.getLong("AI_IMAGE_GEN_POLL_TIMER", 5) * 1000

    // Signed-in users get the avatar from their stored user meta, others the local default image.
    override fun getAvatarUrl(): String? {
        // Any failure returns null. This includes missing or malformed user meta, where fromJson
        // can yield null and reading avatarSubjectUrl then throws.
        return try {
            val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
            if (!accessToken.isEmpty()) Gson()
                .fromJson(SessionPrefs.mPrefs.getString("user_meta_uv", null), CreatorListModel.UserMetaUV::class.java).avatarSubjectUrl else PrefsHelper.mPrefs.getString("LOCAL_AI_AVATAR_DEFAULT_IMAGE", null)
        } catch (e: Exception) {
            null
        }
    }

    override fun isLoggedIn(): Boolean {
        // Uses the same "access_token" key that getAvatarUrl checks to choose between the stored
        // user meta and the local default image.
        return !isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")
    }

    override fun isCreator(): Boolean {
        return SessionPrefs.mPrefs.getBoolean("is_creator", false)
    }

    override fun buildApiUrl(endPoint: String): String {
        return AppUtils.getMediaUrl(endPoint, true)
    }

    override fun withBaseUrl(imageUrl: String?): String {
        var imageUrl = imageUrl
        val baseUrl = "https://assets.example"
        // Values that do not start with "http" get the fixed base prepended, so "/a.png" becomes
        // the base followed by "/a.png". Values starting with "http" are returned unchanged.
        if (imageUrl == null || !imageUrl.startsWith("http")) {
            imageUrl = "$baseUrl$imageUrl"
        }
        return imageUrl
    }

    override fun getProfileImageUrl(): String {
        val context = context
        // toHexString gives the ARGB color as hex, and substring(2) drops the alpha byte, so an
        // opaque 0xFF112233 becomes "112233" for the bg- parameter.
        val colorHexStr = Integer.toHexString(
            ContextCompat.getColor(context, R.color.cardBackground)
        )
            .substring(2)
        val square80Url = "?tr=w-80,h-80,fo-face,r-100,bg-$colorHexStr,cm-pad_resize,f-webp"
        val roundedImageUrl = square80Url
        val squareImageUrl =
            "?tr=w-320,h-320,cm-pad_resize,bg-$colorHexStr,f-webp"
        val html5PlayerSquare640Url =
            "?tr=w-640,h-640,bg-$colorHexStr,cm-pad_resize,f-webp"
        val html5PlayerFullUrl = "?tr=w-640,h-320,bg-$colorHexStr,f-webp"
        val round160Url = "?tr=w-160,h-160,fo-face,r-100,bg-$colorHexStr,cm-pad_resize,f-webp"
        val square160URl = "?tr=w-640,h-640,cm-pad_resize,bg-$colorHexStr,f-webp"
        val square160PadUrl = "?tr=w-160,h-160,bg-$colorHexStr,cm-pad_resize,f-webp"
        val expData = "?tr=w-132,h-196,bg-$colorHexStr,cm-pad_resize,f-webp"
        val playerHtml5Thumbnail = "/ik-thumbnail.jpg$squareImageUrl"
        val playerHtml5ThumbnailLarge = "/ik-thumbnail.jpg$html5PlayerSquare640Url"
        val playerHtml5ThumbnailSquare = "/ik-thumbnail.jpg$square160URl"
        val playerHtml5ThumbnailPortrait = "/ik-thumbnail.jpg$html5PlayerFullUrl"
        val vastCompanionAd640 = "?tr=w-84,h-84,bg-$colorHexStr,f-webp"
        val vastCompanionAd180 = "?tr=w-180,h-180,bg-$colorHexStr,f-webp"

        // Returns only the 84 by 84 query string, with no path in front of it.
        return vastCompanionAd640
    }

    override fun getCardImageUrl(): String {
        val context = context
        val colorHexStr = Integer.toHexString(
            ContextCompat.getColor(context, R.color.cardBackground)
        )
            .substring(2)
        val square80Url = "?tr=w-80,h-80,fo-face,r-100,bg-$colorHexStr,cm-pad_resize,f-webp"
        val roundedImageUrl = square80Url
        val squareImageUrl =
            "?tr=w-320,h-320,cm-pad_resize,bg-$colorHexStr,f-webp"
        val html5PlayerSquare640Url =
            "?tr=w-640,h-640,bg-$colorHexStr,cm-pad_resize,f-webp"
        val html5PlayerFullUrl = "?tr=w-640,h-320,bg-$colorHexStr,f-webp"
        val round160Url = "?tr=w-160,h-160,fo-face,r-100,bg-$colorHexStr,cm-pad_resize,f-webp"
        val square160URl = "?tr=w-640,h-640,cm-pad_resize,bg-$colorHexStr,f-webp"
        val square160PadUrl = "?tr=w-160,h-160,bg-$colorHexStr,cm-pad_resize,f-webp"
        val expData = "?tr=w-132,h-196,bg-$colorHexStr,cm-pad_resize,f-webp"
        val playerHtml5Thumbnail = "/ik-thumbnail.jpg$squareImageUrl"
        val playerHtml5ThumbnailLarge = "/ik-thumbnail.jpg$html5PlayerSquare640Url"
        val playerHtml5ThumbnailSquare = "/ik-thumbnail.jpg$square160URl"
        val playerHtml5ThumbnailPortrait = "/ik-thumbnail.jpg$html5PlayerFullUrl"
        val vastCompanionAd640 = "?tr=w-84,h-84,bg-$colorHexStr,f-webp"
        val vastCompanionAd180 = "?tr=w-180,h-180,bg-$colorHexStr,f-webp"

        // Returns only the 180 by 180 query string, built with the same background color as
        // getProfileImageUrl.
        return vastCompanionAd180
    }

}
