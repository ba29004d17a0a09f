/*
 * Collects small stand-alone helpers: integer arithmetic and hash mixing, string building on fresh
 * or caller-owned StringBuilders, checks that throw ClassCastException, dialog view lookup, and
 * factories for Kotlin property references, interned ASN.1 identifiers and state lookups. No
 * helper keeps state between calls, but those taking a StringBuilder append to it in place, so the
 * caller's builder keeps the added text afterwards.
 */
@file:JvmName("CommonUtils2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.SharedPreferences
import android.os.Parcelable
import android.view.View
import java.io.IOException
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import kotlin.jvm.internal.PropertyReference1Impl
import kotlinx.coroutines.CoroutineScope
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

fun requireBoolean(source: FlagSource, index: Int, message: String): Boolean = source.getFlag(index)

/**
 * Integer division truncates toward zero before scaling, so value 7, divisor 2, multiplier 3 and
 * offset 1 give 7/2=3, then 3*3+1=10. A divisor of 0 throws ArithmeticException.
 */
@JvmName("scaleAndOffset")
fun divideScaleAndOffset(value: Int, divisor: Int, multiplier: Int, offset: Int): Int = value / divisor * multiplier + offset

/**
 * Adds seed to the hash and then multiplies, with Int overflow wrapping. For 5L the hash is 5, so
 * seed 1 and multiplier 31 give (5+1)*31=186.
 */
fun hashLong(value: Long, seed: Int, multiplier: Int): Int = (value.hashCode() + seed) * multiplier

fun hashObject(value: HashableValue, seed: Int, multiplier: Int): Int = (value.hashCode() + seed) * multiplier

/**
 * Uses the same mixing as hashLong over String.hashCode. "a" hashes to 97, so seed 1 and
 * multiplier 31 give 98*31=3038.
 */
fun hashString(s: String, seed: Int, multiplier: Int): Int = (s.hashCode() + seed) * multiplier

/**
 * setContentView must run first so that findViewById searches the new layout. An id absent from it
 * throws NullPointerException at the !!.
 */
fun inflateView(dialog: ScreenViewDialog, layoutId: Int, viewId: Int): View {
    dialog.setContentView(layoutId)
    val view: View? = dialog.findViewById(viewId)
    return view!!
}

/**
 * Wraps scope in a canceller, stores that object as the composer's remembered value and returns
 * the same object.
 */
fun createCoroutineState(scope: CoroutineScope, owner: androidx.compose.runtime.Composer): androidx.compose.runtime.RememberObserver = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(scope).also { owner.updateRememberedValue(it) }

fun createWithName(name: String): CurrencyCode = CurrencyCode(name).canonical()

/**
 * intern() returns the shared instance for equal identifiers, so repeated tags reuse one object.
 */
fun createWithTag(tag: String): ASN1ObjectIdentifier = ASN1ObjectIdentifier(tag).intern()

/**
 * Builds a mutable property reference from the owner class, the property name and its JVM
 * signature through Kotlin's Reflection factory.
 */
fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> = Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

fun readOnlyProperty(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> = Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

fun getStateFor(owner: Class<*>, handler: StateHandler, message: String): StateObservable = handler[Reflection.getOrCreateKotlinClass(owner) as kotlin.reflect.KClass<StateObservable>]

fun appendMessage(e: IOException, builder: StringBuilder): String {
    builder.append(e.message)
    return builder.toString()
}

fun concatLong(prefix: String, value: Long): String = StringBuilder(prefix).append(value).toString()

fun concatClass(prefix: String, type: Class<*>): String = StringBuilder(prefix).append(type).toString()

fun concatClassAndSuffix(prefix: String, type: Class<*>, suffix: String): String = StringBuilder(prefix).append(type).append(suffix).toString()

fun appendObjectAndString(builder: StringBuilder, value: Any?, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendTimestamp(builder: StringBuilder, suffix: String): String {
    builder.append(System.currentTimeMillis())
    builder.append(suffix)
    return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, value: String, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun appendTwo(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * Only the first count args reach the format. A count above args.size pads with nulls, and a
 * negative count throws.
 */
fun formatArgs(args: Array<Any?>, count: Int, format: String, message: String): String = String.format(format, *args.copyOf(count))

fun buildString(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder = StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

/**
 * Passes only for null; any non-null parcelable throws ClassCastException.
 */
fun checkParcelableCast(parcelable: Parcelable?) {
    if (parcelable != null) throw ClassCastException()
}

fun failCast(target: androidx.navigation.NavDestination) {
    throw ClassCastException()
}

@JvmName("appendClassName")
fun appendClassNameTo(type: Class<*>, builder: StringBuilder, suffix: String) {
    builder.append(type.name)
    builder.append(suffix)
}

fun checkNullCast(value: Any?) {
    if (value != null) throw ClassCastException()
}

fun appendAll(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}
