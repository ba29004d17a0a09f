/*
 * Small top-level helpers that wrap repeated call sequences: Kotlin Intrinsics null checks on
 * arguments, StringBuilder concatenation, simple arithmetic, and fixed orders of calls on an
 * androidx.compose.runtime.d value. The functions share no state with each other. Each one only
 * forwards to the objects it is given, so its result depends on what those objects hold when it is
 * called. Where a group key is passed, the helper issues its calls in a set order around the
 * wrapped call, and callers must supply keys that match.
 */
package com.walletconnect

import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageView

import kotlin.jvm.internal.Intrinsics

// Any non-null value fails the cast.
fun checkNullCast(value: CastTarget?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Each Intrinsics.checkNotNullParameter call throws when its value is null and uses the paired
 * name in the error message. The checks run in argument order, so only the first null argument is
 * reported.
 */
fun checkNotNullPairs3(v1: String?, n1: String, v2: String?, n2: String, v3: String?, n3: String) {
    Intrinsics.checkNotNullParameter(v1, n1)
    Intrinsics.checkNotNullParameter(v2, n2)
    Intrinsics.checkNotNullParameter(v3, n3)
}

fun checkNotNullPairs4(v1: String?, n1: String, v2: String?, n2: String, v3: String?, n3: String, v4: String?, n4: String) {
    Intrinsics.checkNotNullParameter(v1, n1)
    Intrinsics.checkNotNullParameter(v2, n2)
    Intrinsics.checkNotNullParameter(v3, n3)
    Intrinsics.checkNotNullParameter(v4, n4)
}

/**
 * The escaped text goes into out ahead of the argument named prefix, so in the output that
 * argument actually ends up as a suffix.
 */
fun appendEscaped(str: String, out: StringBuilder, prefix: String) {
    out.append(StickerCategoryProvider.escape(str))
    out.append(prefix)
}

/**
 * Worked example: a=5, b=3, factor=2, plus=1 gives (5-3)*2+1 = 5.
 */
fun scaleDelta(a: Float, b: Float, factor: Float, plus: Float): Float {
    return ((a - b) * factor) + plus
}

/**
 * Int addition wraps on overflow without an error, so Int.MAX_VALUE + 1 + 0 + 0 gives
 * Int.MIN_VALUE.
 */
fun sumInts(a: Int, b: Int, c: Int, d: Int): Int {
    return a + b + c + d
}

/**
 * The payload is set on target before build is called, and target keeps that payload after this
 * returns.
 */
fun applyAndBuild(props: TaggedPayload, target: FieldDescriptor): BuiltPath {
    target.setPayload(props.toEncoder())
    return target.build()
}

/**
 * The call with groupKey comes before g.c and the call with undoGroupKey comes after it. The value
 * from g.c is returned unchanged.
 */
fun wrapLayoutGroup(comp: androidx.compose.runtime.d, groupKey: Int, vAlignment: LayoutAlignment, horizontal: Boolean, undoScope: androidx.compose.runtime.d, undoGroupKey: Int): IntrinsicMeasurePolicy {
    comp.c0(groupKey)
    val mp = androidx.compose.foundation.layout.g.c(vAlignment, horizontal, undoScope)
    comp.c0(undoGroupKey)
    return mp
}

/**
 * paramName only labels the null-check error. The returned SkippableUpdater wraps forward, not
 * comp.
 */
fun wrapInContext(comp: androidx.compose.runtime.d?, paramName: String, forward: androidx.compose.runtime.d): SkippableUpdater {
    Intrinsics.checkNotNullParameter(comp, paramName)
    return SkippableUpdater(forward)
}

/**
 * Whatever G returns after the two keyed calls is passed back as is, including null.
 */
fun getCachedValue(comp: androidx.compose.runtime.d, groupKey: Int, undoGroupKey: Int): Any? {
    comp.c0(groupKey)
    comp.c0(undoGroupKey)
    return comp.G()
}

/**
 * Integer.toHexString prints a negative int as eight hex digits. For example, a color of
 * 0xFF112233 gives "ff112233", and offset 2 then yields "112233". An offset larger than the string
 * length throws StringIndexOutOfBoundsException.
 */
fun hexIdSuffix(context: Context, resId: Int, ignored: String, offset: Int, ignored2: String): String {
    val color = ColorUtils.getColor(context, resId)
    val hex = Integer.toHexString(color)
    return hex.substring(offset)
}

/**
 * commit writes synchronously and its success flag is dropped. The returned string comes from
 * holder under getKey, not from the preferences just written.
 */
fun putAndCommitString(edit: SharedPreferences.Editor, key: String, value: String, holder: RemoteConfigHolder, getKey: String): String {
    edit.putString(key, value)
    edit.commit()
    return holder.getString(getKey)
}

/**
 * Worked example: ("id", 7) gives "id7".
 */
fun concatInt(prefix: String, suffix: Int): String {
    return StringBuilder(prefix).append(suffix).toString()
}

/**
 * A null suffix is appended as the text "null".
 */
fun concatObject(prefix: String, suffix: Any?): String {
    return StringBuilder(prefix).append(suffix).toString()
}

fun concatThree(a: String, b: String, c: String): String {
    return a + b + c
}

fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
    return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
}

/**
 * out keeps all of its earlier contents, and the full buffer is returned, not only a+b+c.
 */
fun appendConcatThree(a: String, b: String, c: String, out: StringBuilder): String {
    out.append(StringBuilder(a).append(b).append(c).toString())
    return out.toString()
}

/**
 * The float is printed in Float.toString form, so (1.5f, 'x') appends "1.5x".
 */
fun appendFloatAndChar(out: StringBuilder, f: Float, ch: Char): String {
    out.append(f)
    out.append(ch)
    return out.toString()
}

fun appendIntAndChar(out: StringBuilder, i: Int, ch: Char): String {
    out.append(i)
    out.append(ch)
    return out.toString()
}

fun appendThreeStrings(out: StringBuilder, a: String, b: String, c: String): String {
    out.append(a)
    out.append(b)
    out.append(c)
    return out.toString()
}

/**
 * The boolean is appended as "true" or "false".
 */
fun appendBooleanAndChar(out: StringBuilder, bool: Boolean, ch: Char): String {
    out.append(bool)
    out.append(ch)
    return out.toString()
}

/**
 * capacity only pre-sizes the buffer, and a negative value throws NegativeArraySizeException.
 */
fun newBuilderWithCapacity(capacity: Int, initial: String): StringBuilder {
    return StringBuilder(capacity).append(initial)
}

/**
 * expression only labels the error thrown when view is null. The builder is always returned empty.
 */
fun createEmptyBuilder(view: ImageView?, expression: String): StringBuilder {
    Intrinsics.checkNotNullExpressionValue(view, expression)
    return StringBuilder()
}

fun concatPair(a: String, b: String): StringBuilder {
    return StringBuilder().append(a).append(b)
}

fun concatTriple(a: String, b: String, c: String): StringBuilder {
    return StringBuilder(a).append(b).append(c)
}

fun mapOfPair(key: String, value: String): Map<String, String> {
    return MapCapacity.mapOf(Pair(key, value))
}

/**
 * o0 receives groupKey before b is given undoGroupKey and content.
 */
fun wrapContent(groupKey: Int, comp: androidx.compose.runtime.d, undoGroupKey: Int, content: Function2<androidx.compose.runtime.d, Int, Unit>) {
    comp.o0(groupKey)
    comp.b(undoGroupKey, content)
}

/**
 * block runs with updater and changed before c0 is called with groupKey.
 */
fun invokeBlock(changed: Int, block: androidx.compose.runtime.internal.a, updater: SkippableUpdater, comp: androidx.compose.runtime.d, groupKey: Int) {
    block.invoke(updater, comp, changed)
    comp.c0(groupKey)
}

/**
 * After the null check, f.g runs on outerComp with mp and then on innerComp with the second pair,
 * in that order.
 */
fun composeTwoGroups(comp: androidx.compose.runtime.d?, paramName: String, outerComp: androidx.compose.runtime.d, mp: IntrinsicMeasurePolicy, content1: Function2<*, *, *>, innerComp: androidx.compose.runtime.d, innerCompressAlign: LocalValueMap, content2: Function2<*, *, *>) {
    Intrinsics.checkNotNullParameter(comp, paramName)
    androidx.compose.runtime.f.g(outerComp, mp, content1)
    androidx.compose.runtime.f.g(innerComp, innerCompressAlign, content2)
}

/**
 * The four flags go to t one at a time, in argument order.
 */
fun setFourBooleans(comp: androidx.compose.runtime.d, slotTable: Boolean, forwardIterator: Boolean, remembered: Boolean, old: Boolean) {
    comp.t(slotTable)
    comp.t(forwardIterator)
    comp.t(remembered)
    comp.t(old)
}
