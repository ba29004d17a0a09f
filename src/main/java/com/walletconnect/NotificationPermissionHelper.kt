/*
 * A helper whose four loosely typed fields take different roles depending on which constructor
 * built it. From stored type and value fields it builds a navigation argument, inferring the
 * NavType when none is given. With two SparseIntArrays it computes and optionally caches span and
 * row (group) indices for a grid. With an Activity and a CleverTap config it drives the
 * POST_NOTIFICATIONS request, showing either a settings dialog or the system prompt. Each method
 * casts the fields to the type its role expects, so it only works on an instance built for that
 * role.
 */
package com.walletconnect

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcelable
import android.util.SparseIntArray
import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.NavType.EnumType as EnumNavType
import androidx.navigation.NavType.ParcelableArrayType as ParcelableArrayNavType
import androidx.navigation.NavType.ParcelableType as ParcelableNavType
import androidx.navigation.NavType.SerializableArrayType as SerializableArrayNavType
import androidx.navigation.NavType.SerializableType as SerializableNavType

import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.InAppNotificationActivity

import io.vallazo.R

import java.io.Serializable

/**
 * The field meanings shift by role: cache is a NavType, span-index map or config; activity is a
 * default value, group-index map or Activity; pendingAccept and useCache gate caching or carry
 * argument flags.
 */
class NotificationPermissionHelper {
    @JvmField
    var cache: Any? = null

    @JvmField
    var activity: Any? = null

    @JvmField
    var pendingAccept = false

    @JvmField
    var useCache = false

    /**
     * Leaves every field at its default (nulls and false), so toNavArgument would infer a String
     * type with a null value.
     */
    constructor(kind: Int)

    constructor(activity: Activity, mInstanceConfig: CleverTapInstanceConfig) {
        this.activity = activity
        this.cache = mInstanceConfig
        this.useCache = false
    }

    /**
     * Sets up the grid role. Both caching flags start false, so the maps stay unused until a
     * caller sets useCache or pendingAccept.
     */
    constructor() {
        this.cache = SparseIntArray()
        this.activity = SparseIntArray()
        this.pendingAccept = false
        this.useCache = false
    }

    /**
     * A non-null cache must already be a NavType, or the cast throws. A null cache falls back to
     * inferring the type from the value held in activity, which becomes the argument's default.
     */
    fun toNavArgument(): NavArgument {
        val type = cache as NavType<*>? ?: navTypeFor(activity)
        @Suppress("UNCHECKED_CAST")
        return NavArgument(type as NavType<Any?>, pendingAccept, activity, useCache)
    }

    /**
     * Branch order matters: primitives and their arrays map directly, null maps to StringType, and
     * only a String array becomes StringArrayType. Any other array or object goes to
     * complexNavTypeFor.
     */
    private fun navTypeFor(value: Any?): NavType<*> = when (value) {
        is Int -> NavType.IntType
        is IntArray -> NavType.IntArrayType
        is Long -> NavType.LongType
        is LongArray -> NavType.LongArrayType
        is Float -> NavType.FloatType
        is FloatArray -> NavType.FloatArrayType
        is Boolean -> NavType.BoolType
        is BooleanArray -> NavType.BoolArrayType
        is String -> NavType.StringType
        // With no value to inspect, a missing type defaults to String.
        null -> NavType.StringType
        is Array<*> -> if (value.isArrayOf<String>()) NavType.StringArrayType else complexNavTypeFor(value)
        else -> complexNavTypeFor(value)
    }

    /**
     * Parcelable arrays are tested before Serializable arrays, so a component type that implements
     * both gets the Parcelable array type.
     */
    private fun complexNavTypeFor(value: Any): NavType<*> {
        @Suppress("UNCHECKED_CAST")
        return when {
            value.javaClass.isArray && Parcelable::class.java.isAssignableFrom(value.javaClass.componentType!!) -> {
                ParcelableArrayNavType(value.javaClass.componentType as Class<Parcelable>)
            }

            value.javaClass.isArray && Serializable::class.java.isAssignableFrom(value.javaClass.componentType!!) -> {
                SerializableArrayNavType(value.javaClass.componentType as Class<Serializable>)
            }

            value is Parcelable -> ParcelableNavType(value.javaClass)
            // Enum must be checked before Serializable because every Kotlin enum is Serializable
            // and would otherwise get the generic serializable type.
            value is Enum<*> -> EnumNavType(value.javaClass)
            value is Serializable -> SerializableNavType(value.javaClass)
            else -> throw IllegalArgumentException("Object of type ${value.javaClass.name} is not supported for navigation arguments.")
        }
    }

    /**
     * When useCache is set, the activity map holds position-to-row entries. Here -1 means no
     * entry, which is safe because computed rows are never negative. A miss computes the row and
     * stores it, and later calls reuse it.
     */
    fun getCachedGroupIndex(position: Int, spanSizeLookup: Int): Int {
        return if (useCache) {
            val cachedSpanGroupIndex = this.activity as SparseIntArray
            val groupIndex = cachedSpanGroupIndex.get(position, -1)
            if (groupIndex != -1) {
                groupIndex
            } else {
                val calculatedGroupIndex = calculateGroupIndex(position, spanSizeLookup)
                cachedSpanGroupIndex.put(position, calculatedGroupIndex)
                calculatedGroupIndex
            }
        } else {
            calculateGroupIndex(position, spanSizeLookup)
        }
    }

    /**
     * Caching is gated by pendingAccept and uses the cache map. The span index is the position
     * modulo the column count, e.g. position 7 with 3 columns gives 1. A count of 0 throws
     * ArithmeticException.
     */
    fun getCachedSpanIndex(isHeaderPosition: Int, maxRecordsForSingleSpan: Int): Int {
        return if (pendingAccept) {
            val spanIndexCache = this.cache as SparseIntArray
            val spanIndex = spanIndexCache.get(isHeaderPosition, -1)
            if (spanIndex != -1) {
                spanIndex
            } else {
                val calculatedSpanIndex = isHeaderPosition % maxRecordsForSingleSpan
                spanIndexCache.put(isHeaderPosition, calculatedSpanIndex)
                calculatedSpanIndex
            }
        } else {
            isHeaderPosition % maxRecordsForSingleSpan
        }
    }

    /**
     * Walks positions from a starting point, advancing the span index and moving to the next row
     * when it reaches spanSizeLookup. Example with 3 columns and position 4 and no cache: spans go
     * 1, 2, then wrap to row 1 span 0, then 1, and the result is row 1.
     */
    fun calculateGroupIndex(position: Int, spanSizeLookup: Int): Int {
        var groupIndex = 0
        var startPosition = 0
        var startSpanIndex = 0

        if (useCache) {
            val cache = activity as SparseIntArray
            // Binary search for the first cached key that is not below `position`
            var high = cache.size() - 1
            // After the loop, low is the index of the first cached key not below position, so low
            // - 1 is the nearest cached position before it.
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                if (cache.keyAt(mid) < position) {
                    low = mid + 1
                    continue
                }
                high = mid - 1
            }
            val insertionIndex = low - 1
            val previousCachePosition = if (insertionIndex >= 0 && insertionIndex < cache.size()) {
                cache.keyAt(insertionIndex)
            } else {
                -1
            }

            // Resuming from that cached entry skips re-walking the earlier positions. It takes the
            // cached row and restarts the span count one past that entry's span index, wrapping to
            // the next row when it reaches the column count.
            if (previousCachePosition != -1) {
                groupIndex = cache.get(previousCachePosition)
                startPosition = previousCachePosition + 1
                // Recalculate the startSpanIndex based on the last cached position
                startSpanIndex = getCachedSpanIndex(previousCachePosition, spanSizeLookup) + 1
                if (startSpanIndex == spanSizeLookup) {
                    groupIndex++
                    startSpanIndex = 0
                }
            }
        }

        // Recalculate the spanIndex and groupIndex for the current `position`
        for (i in startPosition until position) {
            // The branch for a count above spanSizeLookup wraps to span 1 rather than 0.
            startSpanIndex++
            if (startSpanIndex == spanSizeLookup) {
                groupIndex++
                startSpanIndex = 0
            } else if (startSpanIndex > spanSizeLookup) {
                groupIndex++
                startSpanIndex = 1
            }
        }

        // Adjust groupIndex for the current position
        if (startSpanIndex + 1 > spanSizeLookup) {
            // This bumps the row once more when the final span index leaves no room in the current
            // row.
            groupIndex++
        }

        return groupIndex
    }


    /**
     * Only the span-index map is cleared; cached row entries in activity are kept.
     */
    fun clearCache() {
        (this.cache as SparseIntArray).clear()
    }

    fun requestPostNotifications(shouldOpenSettings: Boolean, callback: PermissionCallback) {
        // Runs only in the role built with an Activity and config. When
        // PermissionManifest.targetsAtLeast is false the call does nothing, and the callback is
        // not touched.
        if (PermissionManifest.targetsAtLeast(32, this.activity as Activity)) {
            // The flag is stored before the permission check so the rationale branch below can
            // read it.
            pendingAccept = shouldOpenSettings
            if (ColorResources.checkSelfPermission(
                    this.activity as Activity,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // Loading the permission state must come before reading firstTimeRequest, which
                // reflects what was loaded.
                RuntimePermissionState.load(
                    this.activity as Activity,
                    this.cache as CleverTapInstanceConfig
                )
                val firstTimeRequest = RuntimePermissionState.firstTimeRequest
                val currentActivity = ActivityTracker.currentActivity()
                if (currentActivity == null) {
                    HeaderInfo.onNoCurrentActivity()
                } else {
                    val shouldShowRequestPermissionRationaleVal =
                        PermissionCompat.shouldShowRequestPermissionRationale(
                            currentActivity,
                            "android.permission.POST_NOTIFICATIONS"
                        )
                    // The settings dialog appears only for a repeat request that the system says
                    // needs a rationale and that the caller asked to route to settings. Every
                    // other case goes straight to the system prompt with request code 102.
                    if (!firstTimeRequest && shouldShowRequestPermissionRationaleVal && this.pendingAccept) {
                        // The lambda is built and then invoked at once, so the dialog is shown
                        // synchronously. Missing strings become null through getOrNull rather than
                        // throwing, and the dialog is non-cancelable, so the user must choose a
                        // button.
                        val showInstructionsTitleAndMessageRunnable = {
                            val context: Context = this.activity as Activity
                            val openSettingsRunnable = PermissionResultListener(this, 0)
                            val declineRunnable = PermissionResultListener(this, 1)
                            val configuration = CleverTapResources(
                                context.applicationContext,
                                intArrayOf(
                                    R.string.ct_permission_not_available_title,
                                    R.string.ct_permission_not_available_message,
                                    R.string.ct_permission_not_available_open_settings_option,
                                    R.string.ct_txt_cancel
                                )
                            )
                            val titles = (configuration.strings as Array<String>).getOrNull(0)
                            val messages = (configuration.strings as Array<String>).getOrNull(1)
                            val positiveButtonText = (configuration.strings as Array<String>).getOrNull(2)
                            val cancelText = (configuration.strings as Array<String>).getOrNull(3)
                            AlertDialog.Builder(
                                context,
                                android.R.style.Theme_Material_Light_Dialog_Alert
                            )
                                .setTitle(titles)
                                .setCancelable(false)
                                .setMessage(messages)
                                .setPositiveButton(
                                    positiveButtonText,
                                    DialogClickListener(openSettingsRunnable, 0)
                                )
                                .setNegativeButton(
                                    cancelText,
                                    DialogClickListener(declineRunnable, 1)
                                )
                                .show()
                        }
                        showInstructionsTitleAndMessageRunnable()
                    } else {
                        PermissionCompat.requestPermissions(
                            this.activity as Activity,
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            102
                        )
                    }
                }
            } else {
                // When the permission is already granted, the callback must be this SDK type or
                // the cast throws.
                val updatedInAppFCManagerProviderVar = callback as com.clevertap.android.sdk.inapp.a
                updatedInAppFCManagerProviderVar.h()
                val activity = activity as Activity
                if (activity is InAppNotificationActivity) {
                    activity.c0(null)
                }
            }
        }
    }
}
