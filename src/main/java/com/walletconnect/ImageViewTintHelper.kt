// The appcompat drawable fixes, the drawable tinting and the tint info's fields are
// package-private in the served library, and its in-app store registry is internal; the helper
// calls them as the library's own classes do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.walletconnect

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.appcompat.widget.DrawableUtils
import androidx.appcompat.widget.TintInfo
import androidx.appcompat.widget.TintTypedArray
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.clevertap.android.sdk.inapp.store.preference.ImpressionStore
import com.clevertap.android.sdk.inapp.store.preference.StoreRegistry
import com.clevertap.android.sdk.utils.Clock
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Has two roles, chosen by the constructor. Built from a StoreRegistry, it counts impressions:
 * view holds the registry, and the tint fields hold a clock, the default locale and an empty map.
 * Built from an ImageView, it loads and applies image tint. Each method casts view and the tint
 * fields to the types of one role, so only call the methods that match how the instance was built,
 * or the casts throw ClassCastException.
 */
class ImageViewTintHelper {

    @JvmField
    var imageResId: Int = 0

    @JvmField
    val view: Any

    /**
     * In the image role, a TintInfo here turns on the compat tint path in applyImageTint and
     * serves as the last fallback tint. In the registry role this field holds the Clock.
     */
    @JvmField
    var backgroundTint: Any? = null

    /**
     * TintInfo created on first use, holding the list and mode set through the tint setters. In
     * the registry role this field holds the Locale.
     */
    @JvmField
    var imageTint: Any? = null

    /**
     * Scratch TintInfo that applyImageTint rebuilds on each call. In the registry role this field
     * holds the empty map.
     */
    @JvmField
    var imageTintInfo: Any? = null

    constructor(storeRegistry: StoreRegistry) {
        val clock = Clock.SYSTEM
        val locale: Locale = Locale.getDefault()
        this.view = storeRegistry
        this.backgroundTint = clock
        this.imageTint = locale
        this.imageTintInfo = LinkedHashMap<Any?, Any?>()
    }

    constructor(imageView: ImageView) {
        this.imageResId = 0
        this.view = imageView
    }

    /**
     * Reads the AppCompatImageView attributes. Index 1 is a fallback drawable resource, used only
     * when the view has no drawable. Index 2 is a tint list and index 3 a tint mode; each is
     * applied only when present.
     */
    public fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val imageView = view as ImageView
        val context: Context = imageView.context
        val attrIds: IntArray = androidx.appcompat.R.styleable.AppCompatImageView
        val themedArray: TintTypedArray = TintTypedArray.obtainStyledAttributes(context, attrs, attrIds, defStyleAttr, 0)
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.context, attrIds, attrs, themedArray.wrappedTypeArray as TypedArray, defStyleAttr, 0)
        try {
            var drawable: Drawable? = imageView.drawable
            if (drawable == null) {
                val resourceId: Int = themedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            if (themedArray.hasValue(2)) {
                val tintList: ColorStateList? = themedArray.getColorStateList(2)
                ImageViewCompat.setImageTintList(imageView, tintList)
            }
            if (themedArray.hasValue(3)) {
                val tintMode: PorterDuff.Mode? = DrawableUtils.parseTintMode(themedArray.getInt(3, -1), null)
                ImageViewCompat.setImageTintMode(imageView, tintMode)
            }
        } finally {
            // Recycled in finally, so the typed array is released even when a lookup throws.
            themedArray.recycle()
        }
    }

    /**
     * resId 0 clears the drawable. Any other id is loaded through AppCompatResources, and a failed
     * load also sets null. Tint is applied again in both cases, so the new drawable picks up the
     * current tint.
     */
    public fun setImageResource(resId: Int) {
        if (resId != 0) {
            val imageView = view as ImageView
            val drawable: Drawable? = AppCompatResources.getDrawable(imageView.context, resId)
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            imageView.setImageDrawable(drawable)
        } else {
            (view as ImageView).setImageDrawable(null)
        }
        applyImageTint()
    }

    /**
     * Marks the list as set even when tint is null, then applies the tint again.
     */
    public fun setImageTintList(tint: ColorStateList?) {
        if (this.imageTint as TintInfo? == null) {
            this.imageTint = TintInfo()
        }
        val tintInfo: TintInfo = this.imageTint as TintInfo
        tintInfo.mTintList = tint
        tintInfo.mHasTintList = true
        applyImageTint()
    }

    /**
     * Applies tint to the current drawable by priority. If backgroundTint holds a TintInfo, the
     * view's compat tint list or mode, copied into imageTintInfo, wins when either one is set.
     * Otherwise imageTint is used, and backgroundTint only when imageTint is null. With no
     * drawable, nothing happens.
     */
    public fun applyImageTint() {
        val imageView = view as ImageView
        val imageDrawable: Drawable? = imageView.drawable
        if (imageDrawable != null) {
            DrawableUtils.fixDrawable(imageDrawable)
        }
        if (imageDrawable != null) {
            val internalTint: TintInfo? = this.backgroundTint as TintInfo?
            var appliedCompatTint = false
            if (internalTint != null) {
                if (this.imageTintInfo as TintInfo? == null) {
                    this.imageTintInfo = TintInfo()
                }
                val tintInfo: TintInfo = this.imageTintInfo as TintInfo
                // Cleared first, so values from an earlier call do not stay when the view now has
                // no tint list or mode.
                tintInfo.mTintList = null
                tintInfo.mHasTintList = false
                tintInfo.mTintMode = null
                tintInfo.mHasTintMode = false
                val imageTintList = ImageViewCompat.getImageTintList(imageView)
                if (imageTintList != null) {
                    tintInfo.mHasTintList = true
                    tintInfo.mTintList = imageTintList
                }
                val imageTintMode = ImageViewCompat.getImageTintMode(imageView)
                if (imageTintMode != null) {
                    tintInfo.mHasTintMode = true
                    tintInfo.mTintMode = imageTintMode
                }
                if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                    val viewState = imageView.drawableState
                    AppCompatDrawableManager.tintDrawable(imageDrawable, tintInfo, viewState)
                    appliedCompatTint = true
                }
                if (appliedCompatTint) {
                    return
                }
            }
            val customTint: TintInfo? = this.imageTint as TintInfo?
            if (customTint != null) {
                val viewState2 = imageView.drawableState
                AppCompatDrawableManager.tintDrawable(imageDrawable, customTint, viewState2)
            } else if (internalTint != null) {
                val viewState3 = imageView.drawableState
                AppCompatDrawableManager.tintDrawable(imageDrawable, internalTint, viewState3)
            }
        }
    }

    /**
     * Counts the timestamps stored for campaignId that are at or after timestamp; the list must be
     * in ascending order. For example, [10, 20, 30] with timestamp 20 ends with low = 1, which
     * gives 3 - 1 = 2. A missing store or an empty list gives 0.
     */
    public fun countEventsSince(timestamp: Long, campaignId: String): Int {
        val store: ImpressionStore? = (view as StoreRegistry).impressionStore
        val timestamps: List<*> = store?.read(campaignId) ?: emptyList<Any>()
        // Binary search over the sorted timestamps for the first one not before the given time
        var high = timestamps.size - 1
        var low = 0
        while (low <= high) {
            // The unsigned shift halves the sum without going negative when low + high passes the
            // Int range.
            val mid = (low + high) ushr 1
            if ((timestamps[mid] as Number).toLong() < timestamp) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        return timestamps.size - low
    }

    /**
     * Like setImageTintList, but for the mode: the mode is marked as set even when it is null.
     */
    public fun setImageTintMode(tintMode: PorterDuff.Mode?) {
        if (this.imageTint as TintInfo? == null) {
            this.imageTint = TintInfo()
        }
        val tintInfo: TintInfo = this.imageTint as TintInfo
        tintInfo.mTintMode = tintMode
        tintInfo.mHasTintMode = true
        applyImageTint()
    }
}
