/*
 * Gathers unrelated helpers behind one class that serves as a Glide transition factory, a Firebase
 * component factory, a Compose text key mapping and an object transformer, plus static helpers in
 * the companion. The static side packs layout constraint bounds into a Long, converts between
 * nanoseconds and frame counts, reads typed values from a shared preferences store, rebuilds a
 * SavedStateHandle from a bundle, and wraps Compose snapshot operations such as nested snapshots
 * and apply observers. The preferences store lives in the companion and is set by the Int
 * constructor, so readPreference needs such an instance to have been created first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.walletconnect

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.KeyMapping
import androidx.compose.foundation.text.defaultKeyMapping
import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.TransparentObserverMutableSnapshot
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.lifecycle.SavedStateHandle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.mlkit.common.sdkinternal.Cleaner
import com.walletconnect.web3.modal.ui.Web3ModalTheme
import kotlin.jvm.internal.Lambda

open class AppUtils : TransitionFactory<Any?>, ComponentFactory<Any>, KeyMapping,
    ObjectTransformer {

    constructor()

    constructor(context: Context)

    /**
     * Opens the shared preferences file once for the whole class: a mode other than 1 sets it only
     * if no earlier instance did, and mode 1 leaves it untouched, so later instances reuse the
     * first store.
     */
    constructor(mode: Int) {
        if (mode != 1) {
            if (prefs == null) {
                prefs = AppContext2.getContext().getSharedPreferences("imgLyPreferences", 0)
            }
        }
    }

    fun get(): Any {
        return com.google.android.gms.internal.measurement.zzair.zza()
    }

    /**
     * Ignores the data source and whether this is the first resource, so every load appears
     * without an animated transition.
     */
    override fun build(source: DataSource, isFirstResource: Boolean): Transition<Any?> {
        return NoTransition.get()
    }

    /**
     * Only a cast: null passes through as null, and a non-null value that is not a ByteArray
     * throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        return value as ByteArray?
    }

    override fun create(container: ComponentContainer): Any {
        // Cleaner.create starts the daemon "MlKitCleaner" thread that drains the reference queue.
        val cleaner = Cleaner.create()
        return cleaner
    }

    override fun map(event: KeyEvent): KeyCommand? {
        // Shift+Alt is tested before Alt alone because the Alt branch would otherwise claim the
        // selection keys; for example Shift+Alt+Left selects to the line start while Alt+Left only
        // moves there.
        val command: KeyCommand? = if (event.isShiftPressed && event.isAltPressed) {
            val key = event.key
            when {
                key == Key.DirectionLeft -> KeyCommand.SELECT_LINE_LEFT
                key == Key.DirectionRight -> KeyCommand.SELECT_LINE_RIGHT
                key == Key.DirectionUp -> KeyCommand.SELECT_HOME
                key == Key.DirectionDown -> KeyCommand.SELECT_END
                else -> null
            }
        } else if (event.isAltPressed) {
            val key = event.key
            when {
                key == Key.DirectionLeft -> KeyCommand.LINE_LEFT
                key == Key.DirectionRight -> KeyCommand.LINE_RIGHT
                key == Key.DirectionUp -> KeyCommand.HOME
                key == Key.DirectionDown -> KeyCommand.END
                else -> null
            }
        } else {
            null
        }
        // Covers every event not matched above, including Alt combined with a key that is not an
        // arrow.
        return command ?: defaultKeyMapping.map(event)
    }

    /**
     * Asks the package manager for signature data; a package name that is not installed makes this
     * throw NameNotFoundException rather than return null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(
        packageManager: PackageManager,
        packageName: String
    ): Array<Signature?>? {
        return packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        )
            .signatures
    }

    /**
     * Always throws in this class; a subclass must override it to return provider info.
     */
    open fun getProviderInfo(resolveInfo: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    open fun queryReceivers(
        packageManager: PackageManager,
        intent: Intent
    ): List<ResolveInfo> {
        // Reports no receivers here whatever the intent; subclasses may override.
        return emptyList()
    }

    companion object {
        /**
         * Five separate instances, each made by the no-argument constructor, so creating them
         * never opens the preferences store.
         */
        @JvmField
        val contextlessInstance = AppUtils()

        @JvmField
        val textInstance = AppUtils()

        @JvmField
        val keyInstance = AppUtils()

        @JvmField
        val keyboardInstance = AppUtils()

        @JvmField
        val queueInstance = AppUtils()

        /**
         * Rounds to the nearest whole frame: 500,000,000 ns at 30 frames per second gives
         * 15,000,000,000 / 1e9 = 15.
         */
        @JvmStatic
        fun nanosToFrameCount(utils: AppUtils, j: Long, i: Int): Long {
            return Math.round(j * i * 1 / 1.0e09)
        }

        /**
         * Inverse of nanosToFrameCount at microsecond precision: 15 frames at 30 per second gives
         * round(15e6 / 30) = 500,000 microseconds, times 1000 = 500,000,000 ns.
         */
        @JvmStatic
        fun frameCountToNanos(utils: AppUtils, j: Long, i: Int): Long {
            return Math.round(j * 1.0e06 / (i * 1)) * 1000
        }

        @JvmField
        var cacheStore: Any? = null

        /**
         * Shared by every instance and by readPreference; stays null until the Int constructor
         * runs with a mode other than 1.
         */
        @JvmField
        var prefs: SharedPreferences? = null

        @JvmStatic
        fun readPreference(utils: AppUtils, configItem: ly.img.android.pesdk.utils.PreferenceConfig): Any? {
            // Dispatches on the type's ordinal in the order boolean, int, long, float, string,
            // string set, enum; the default must have the matching runtime type or its cast
            // throws.
            val ordinal: Int = configItem.type.ordinal
            val b: Any? = configItem.defaultValue
            val a: String = configItem.key
            return when (ordinal) {
                // prefs!! throws NullPointerException if no store has been opened yet.
                0 -> prefs!!.getBoolean(a, b as Boolean)
                1 -> prefs!!.getInt(a, b as Int)
                2 -> prefs!!.getLong(a, b as Long)
                3 -> prefs!!.getFloat(a, b as Float)
                4 -> prefs!!.getString(a, b as String?)
                5 -> prefs!!.getStringSet(a, b as Set<String>?)
                // Enums are stored by name, so this returns the stored String, or the default's
                // name, not an enum constant.
                6 -> prefs!!.getString(a, (b as Enum<*>).name)
                else -> throw java.lang.RuntimeException("Unsupported Type")
            }
        }

        @JvmStatic
        fun triangleArea(coords: FloatArray): Float {
            val f = coords[0]
            val f2 = coords[1]
            val f3 = coords[2]
            val f4 = coords[3]
            val f5 = coords[4]
            val f6 = coords[5]
            val v = (f3 * f6 + (f2 * f5 + f * f4) - f4 * f5 - f2 * f3 - f * f6) * 0.5f
            // Taking the absolute value makes the result the same for clockwise and
            // counter-clockwise vertex order.
            return if (v < 0.0f) -v else v
        }

        @JvmStatic
        fun bitsForSize(size: Int): Int {
            val bits: Int
            if (size < 8191) {
                bits = 13
            } else if (size < 32767) {
                bits = 15
            } else if (size < 65535) {
                bits = 16
            } else {
                if (size >= 262143) {
                    throw IllegalArgumentException(listOf("Can't represent a size of ", size, " in Constraints").joinToString(""))
                }
                bits = 18
            }
            return bits
        }

        // Packs min/max width and height into one long; the bit split is chosen from the width's needs.
        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // An unbounded maximum is treated as absent, so the bit width is sized from the
            // minimum instead.
            val heightValue = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightBits = bitsForSize(heightValue)
            val widthValue = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthBits = bitsForSize(widthValue)
            // Both dimensions must fit in 31 bits together, so an 18-bit width with a 15-bit
            // height (33 bits) is rejected.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException(
                    listOf(
                        "Can't represent a width of ", widthValue, " and height of ", heightValue,
                        " in Constraints"
                    ).joinToString("")
                )
            }
            // Stores which width size was chosen as a two-bit tag in the low bits of the result.
            val focus: Long = when (widthBits) {
                13 -> 3L
                18 -> 1L
                15 -> 2L
                16 -> 0L
                else -> throw IllegalStateException("Should only have the provided constants.")
            }
            // Maxima are stored plus one so that 0 can mean unbounded; a fixed 100 is stored as
            // 101.
            val maxWidthValue = if (maxWidth == Int.MAX_VALUE) 0 else maxWidth + 1
            val maxHeightValue = if (maxHeight != Int.MAX_VALUE) maxHeight + 1 else 0
            // The minimum height starts after the tag and the width field, and the maximum height
            // sits 31 bits above it; with a 13-bit width the tag is 3 and the offset is 15.
            val minHeightOffset = intArrayOf(18, 20, 17, 15)[focus.toInt()]
            // For fixedConstraints(100, 200) this combines 101 shl 33, 3 or (100 shl 2), 200 shl
            // 15 and 201 shl 46.
            return (maxWidthValue.toLong() shl 33) or
                (focus or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl minHeightOffset) or
                (maxHeightValue.toLong() shl (minHeightOffset + 31))
        }

        @JvmStatic
        fun createStateHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            // Without restored state the handle starts from the defaults, copied into a new map,
            // or empty if there are none.
            if (restoredState == null) {
                return if (defaultState == null) {
                    SavedStateHandle()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        map[key] = defaultState.get(key)
                    }
                    SavedStateHandle(map)
                }
            }
            // Restored state replaces the defaults entirely and must hold parallel keys and values
            // lists of equal length, otherwise check throws IllegalStateException.
            val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
            check(keys != null && values != null && keys.size == values.size) {
                "Invalid bundle passed as restored state"
            }
            // A LinkedHashMap keeps entries in the saved order; each key must be a String or the
            // cast throws.
            val map = LinkedHashMap<String, Any?>()
            val size = keys.size
            for (i in 0 until size) {
                map[keys[i] as String] = values[i]
            }
            return SavedStateHandle(map)
        }

        @JvmStatic
        fun getCurrentSnapshot(): Snapshot {
            // Wraps the current thread's snapshot, which may be null, without adding a read
            // observer.
            return androidx.compose.runtime.snapshots.createTransparentSnapshotWithNoParentReadObserver(
                Snapshot.currentThreadSnapshot,
                null,
                false
            )
        }

        @JvmStatic
        fun fixedConstraints(width: Int, height: Int): Long {
            // Negative sizes throw IllegalArgumentException before packing; min equals max, so the
            // constraints are exact.
            require(width >= 0 && height >= 0) {
                listOf("width(", width, ") and height(", height, ") must be >= 0").joinToString("")
            }
            return createConstraints(width, width, height, height)
        }

        @JvmStatic
        fun fixedHeightConstraints(height: Int): Long {
            require(height >= 0) {
                listOf("height(", height, ") must be >= 0").joinToString("")
            }
            // Width ranges from 0 to unbounded while height is exact.
            return createConstraints(0, Int.MAX_VALUE, height, height)
        }

        @JvmStatic
        fun fixedWidthConstraints(width: Int): Long {
            require(width >= 0) {
                listOf("width(", width, ") must be >= 0").joinToString("")
            }
            // Width is exact while height ranges from 0 to unbounded.
            return createConstraints(width, width, 0, Int.MAX_VALUE)
        }

        @JvmStatic
        fun runInSnapshot(function1: Function1<Any, Unit>?, block: Function0<Any?>): Any? {
            // With no read observer there is nothing to track, so the block runs directly in the
            // current snapshot.
            if (function1 == null) {
                return block.invoke()
            } else {
                val currentSnapshot: Snapshot
                val pc = Snapshot.currentThreadSnapshot
                // A read-only current snapshot can only take a nested read-only snapshot;
                // otherwise a transparent snapshot over the current mutable one, or over none when
                // there is no current snapshot, passes reads to function1.
                if (pc != null && pc !is MutableSnapshot) {
                    if (function1 == null) {
                        return block.invoke()
                    }
                    currentSnapshot = pc.takeNestedSnapshot(function1)
                } else {
                    currentSnapshot = TransparentObserverMutableSnapshot(
                        pc as? MutableSnapshot,
                        function1,
                        null,
                        true,
                        false
                    )
                }
                // The inner finally restores the previous snapshot and the outer one disposes the
                // new snapshot, so both happen even when block throws.
                try {
                    val previous: Snapshot? = currentSnapshot.makeCurrent()
                    try {
                        return block.invoke()
                    } finally {
                        currentSnapshot.restoreCurrent(previous)
                    }
                } finally {
                    currentSnapshot.dispose()
                }
            }
        }

        @JvmStatic
        fun createColors(
            primary: Long,
            secondary: Long,
            tertiary: Long,
            foreground: Web3ModalTheme.ColorPalette,
            background: Web3ModalTheme.ColorPalette,
            accent: Long,
            highlight: Long,
            shadow: Long
        ): Web3ModalTheme.Colors {
            return Web3ModalTheme.Colors(primary, secondary, tertiary, foreground, background, accent, highlight, shadow)
        }

        @JvmStatic
        fun defaultColors(): Web3ModalTheme.Colors {
            // Feeds the standard palette's eight values through createColors.
            val palette = Web3ModalTheme.Palettes.standard
            return createColors(
                palette.primary, palette.secondary, palette.tertiary, palette.foreground,
                palette.background, palette.accent, palette.highlight, palette.shadow
            )
        }

        @JvmStatic
        fun createAlternateColors(
            primary: Long,
            secondary: Long,
            tertiary: Long,
            foreground: Web3ModalTheme.ColorPalette,
            background: Web3ModalTheme.ColorPalette,
            accent: Long,
            highlight: Long,
            shadow: Long
        ): Web3ModalTheme.Colors {
            return Web3ModalTheme.Colors(primary, secondary, tertiary, foreground, background, accent, highlight, shadow)
        }

        @JvmStatic
        fun alternateColors(): Web3ModalTheme.Colors {
            // Same as defaultColors but with the alternate palette.
            val palette = Web3ModalTheme.Palettes.alternate
            return createAlternateColors(
                palette.primary, palette.secondary, palette.tertiary, palette.foreground,
                palette.background, palette.accent, palette.highlight, palette.shadow
            )
        }

        @JvmStatic
        fun registerObserver(
            observer: Function2<Set<Any?>, Snapshot, Unit>,
        ): ObserverHandle {
            // Advances the global snapshot before registering, so changes already pending are
            // applied before this observer joins the list.
            androidx.compose.runtime.snapshots.advanceGlobalSnapshot(androidx.compose.runtime.snapshots.emptyLambda)
            // Both adding and removing take the snapshot lock; the returned handle removes this
            // observer.
            synchronized(androidx.compose.runtime.snapshots.lock) {
                androidx.compose.runtime.snapshots.applyObservers += observer
            }
            return ObserverHandle { synchronized(androidx.compose.runtime.snapshots.lock) { androidx.compose.runtime.snapshots.applyObservers -= observer } }
        }

        @JvmStatic
        fun runSnapshotTransitionHandler() {
            // Reads the modified set under the lock but advances outside it, and only when
            // something changed, so calls with no changes skip the advance.
            var hasChanges = false
            synchronized(androidx.compose.runtime.snapshots.lock) {
                val modified: androidx.collection.MutableScatterSet<StateObject>? =
                    androidx.compose.runtime.snapshots.globalSnapshot.modified
                if (modified != null) {
                    hasChanges = modified.isNotEmpty()
                } else {
                    hasChanges = false
                }
            }
            if (hasChanges) {
                androidx.compose.runtime.snapshots.advanceGlobalSnapshot()
            }
        }

        @JvmStatic
        fun createMutableSnapshot(
            readObserver: Function1<Any, Unit>?,
            writeObserver: Function1<Any, Unit>?
        ): MutableSnapshot {
            // Nesting needs a mutable current snapshot; a read-only one, or a null nested result,
            // ends in IllegalStateException.
            val current: Snapshot = androidx.compose.runtime.snapshots.currentSnapshot()
            val mutable: MutableSnapshot? = if (current is MutableSnapshot) current else null
            if (mutable != null) {
                val nested = mutable.takeNestedMutableSnapshot(readObserver, writeObserver)
                if (nested != null) {
                    return nested
                }
            }
            throw java.lang.IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
        }
    }

}
