package com.walletconnect

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageHelper
import androidx.appcompat.widget.TintInfo
import androidx.core.widget.ImageViewCompat
import com.clevertap.android.sdk.inapp.store.preference.ImpressionStore
import com.clevertap.android.sdk.utils.Clock
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The fields serve two unrelated setups. The ImageView constructor uses them for tint state, while
 * the ImpressionStore constructor fills them with a clock, a locale and a map. Each method casts
 * view to the type it expects, so it only works on an instance built with that type.
 */
class ImageViewTintHelper {

    @JvmField
    var imageResId: Int = 0

    @JvmField
    val view: Any

    @JvmField
    var backgroundTint: Any? = null

    @JvmField
    var imageTint: Any? = null

    @JvmField
    var imageTintInfo: Any? = null

    /**
     * view is the impression store here (the served SDK's store registry is internal to it),
     * which countEventsSince reads.
     */
    constructor(storeRegistry: ImpressionStore) {
        val clock = Clock.SYSTEM
        val locale: Locale = Locale.getDefault()
        this.view = storeRegistry
        this.backgroundTint = clock
        this.imageTint = locale
        this.imageTintInfo = LinkedHashMap<Any?, Any?>()
    }

    /**
     * imageResId starts at 0 and every tint field stays null until a tint setter runs.
     */
    constructor(imageView: ImageView) {
        this.imageResId = 0
        this.view = imageView
    }

    /**
     * Attribute indexes used below: 1 is the source drawable, 2 the tint list, 3 the tint mode.
     */
    public fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // The served appcompat image helper reads the same attributes (source drawable, tint list
        // and tint mode) into the view.
        AppCompatImageHelper(view as ImageView).loadFromAttributes(attrs, defStyleAttr)
    }

    /**
     * A resId of 0 clears the image. In both cases the tint is reapplied afterwards, so the new
     * drawable gets the current tint.
     */
    public fun setImageResource(resId: Int) {
        // The served appcompat image helper loads the drawable (none for 0) into the view.
        AppCompatImageHelper(view as ImageView).setImageResource(resId)
        applyImageTint()
    }

    /**
     * hasTintList is set even for a null list, so null counts as an explicit choice rather than
     * unset.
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
     * Order of precedence: when backgroundTint holds a tint, a list or mode set on the view itself
     * wins and returns early. Otherwise the tint stored by the setters here is used, then
     * backgroundTint's.
     */
    public fun applyImageTint() {
        val imageView = view as ImageView
        val imageDrawable: Drawable? = imageView.drawable
        if (imageDrawable != null) {
            val internalTint: TintInfo? = this.backgroundTint as TintInfo?
            var appliedCompatTint = false
            if (internalTint != null) {
                // imageTintInfo is one scratch object reused on every call. It is reset first so
                // values from an earlier call can't carry into this one.
                if (this.imageTintInfo as TintInfo? == null) {
                    this.imageTintInfo = TintInfo()
                }
                val tintInfo: TintInfo = this.imageTintInfo as TintInfo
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
                    tintDrawable(imageDrawable, tintInfo, viewState)
                    appliedCompatTint = true
                }
                if (appliedCompatTint) {
                    return
                }
            }
            val customTint: TintInfo? = this.imageTint as TintInfo?
            if (customTint != null) {
                val viewState2 = imageView.drawableState
                tintDrawable(imageDrawable, customTint, viewState2)
            } else if (internalTint != null) {
                val viewState3 = imageView.drawableState
                tintDrawable(imageDrawable, internalTint, viewState3)
            }
        }
    }

    /**
     * Counts stored timestamps at or after the given time, and the list must be sorted ascending.
     * With [10, 20, 30] and timestamp 20 the search ends with low = 1, giving 2. A missing store
     * or an empty list gives 0.
     */
    public fun countEventsSince(timestamp: Long, campaignId: String): Int {
        val store = view as ImpressionStore?
        val timestamps: List<*> = store?.read(campaignId) ?: emptyList<Any>()
        // Binary search over the sorted timestamps for the first one not before the given time
        var high = timestamps.size - 1
        var low = 0
        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows Int.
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
     * Like setImageTintList: hasTintMode is set even for a null mode.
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

    /**
     * The served appcompat's drawable tinting is package-private: the same colour filter, the
     * tint list's colour for the view's state in the tint mode (SRC_IN by default), or none.
     */
    private fun tintDrawable(drawable: Drawable, tint: TintInfo, state: IntArray) {
        if (tint.mHasTintList || tint.mHasTintMode) {
            val list = if (tint.mHasTintList) tint.mTintList else null
            val mode = if (tint.mHasTintMode) tint.mTintMode else PorterDuff.Mode.SRC_IN
            drawable.colorFilter =
                if (list == null || mode == null) null else PorterDuffColorFilter(list.getColorForState(state, Color.TRANSPARENT), mode)
        } else {
            drawable.clearColorFilter()
        }
    }
}
