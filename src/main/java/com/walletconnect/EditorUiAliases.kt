// Names of the editor UI (img.ly) and library classes under the obfuscated names that the editor's UI files use.
package com.walletconnect

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Reads as LifecycleOwner. */
typealias t85 = LifecycleOwner

/** Reads as DefaultLifecycleObserver, with [i] one of its lifecycle callbacks (empty by default). */
interface s32 : DefaultLifecycleObserver {
    fun i(owner: t85) {}
}

/** [this] kept within [min]..[max] (reads as MathUtils.clamp). */
fun Long.clamp(min: Long, max: Long): Long = MathUtils.clamp(this, min, max)

/** Reads as the marker of the filter assets that take an intensity (LUT and duotone filters). */
typealias w23 = SettingsMarker

/** Reads as RevertibleState: a value that saves and restores its own state for the history. */
typealias OnSaveStateListener = RevertibleState

/** Reads as MuxerWrapper: the MPEG-4 muxer the encoders write their tracks to. */
typealias z16 = MuxerWrapper

/**
 * Reads as PlaybackControl under its short member names, as the video encoder implements it:
 * a = start2, b = stop, c = position, d = pause, e = resume, f = isPlaying.
 */
interface wg9 : PlaybackControl {
    fun a(texture: GlTexture, timestamp: Long)
    fun b()
    fun c(): Long
    fun d()
    fun e()
    fun f(): Boolean

    override fun start2(inputTexture: GlTexture, timeUS: Long) = a(inputTexture, timeUS)
    override fun stop() = b()
    override fun getPosition(): Long = c()
    override fun pause() = d()
    override fun resume() = e()
    override fun isPlaying(): Boolean = f()
}

/** Reads as AudioFallbackRules under its short names: a the rules, a(i) the option count of rule i. */
object op5 {
    /** A rule's value type (a) and fallback values (b). */
    class Rule(val a: kotlin.reflect.KClass<*>, val b: Array<out Any>)

    val a: List<Pair<String, Rule>> = AudioFallbackRules.rules.map { (key, fallbacks) -> key to Rule(fallbacks.type, fallbacks.values) }

    fun a(ruleIndex: Int): Int = AudioFallbackRules.optionCount(ruleIndex)
}

/** Reads as core's CancellationSignal: the signal that cancels one effect of a fragment operation. */
typealias CancellationSignal = androidx.core.os.CancellationSignal

/** d() reads as AbstractComposeView.disposeComposition. */
fun androidx.compose.ui.platform.AbstractComposeView.d() = disposeComposition()

/** The library field [name] of [owner], opened for reading. */
private fun libraryMember(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/** i reads as the sheet behaviour's shape drawable (materialShapeDrawable, package-private in the library). */
val com.google.android.material.bottomsheet.BottomSheetBehavior<*>.i: com.google.android.material.shape.MaterialShapeDrawable?
    get() = libraryMember(com.google.android.material.bottomsheet.BottomSheetBehavior::class.java, "materialShapeDrawable")
        .get(this) as com.google.android.material.shape.MaterialShapeDrawable?

/** n(value) reads as MaterialShapeDrawable.setInterpolation. */
fun com.google.android.material.shape.MaterialShapeDrawable.n(interpolation: Float) = setInterpolation(interpolation)

/** C2 reads as the text field's collapsing hint helper (collapsingTextHelper, package-private in the library). */
val com.google.android.material.textfield.TextInputLayout.C2: com.google.android.material.internal.CollapsingTextHelper
    get() = libraryMember(com.google.android.material.textfield.TextInputLayout::class.java, "collapsingTextHelper")
        .get(this) as com.google.android.material.internal.CollapsingTextHelper

/** k(fraction) reads as CollapsingTextHelper.setExpansionFraction. */
fun com.google.android.material.internal.CollapsingTextHelper.k(fraction: Float) = setExpansionFraction(fraction)

/** S1 reads as the fragment's animation info (null while it has none). */
val androidx.fragment.app.Fragment.S1: FragmentAnimationState?
    get() = FragmentAnimationState.of(this)

/** m0(enter, exit, popEnter, popExit) reads as Fragment.setAnimations. */
fun androidx.fragment.app.Fragment.m0(enter: Int, exit: Int, popEnter: Int, popExit: Int) =
    FragmentAnimationState.setAnimations(this, enter, exit, popEnter, popExit)

/** O1 reads as the fragment's container (mContainer; null while it has none). */
val androidx.fragment.app.Fragment.O1
    get() = FragmentAnimationState.container(this)
