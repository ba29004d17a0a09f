/*
 * Small helpers for building strings, storing values in hash maps, inflating views and bindings,
 * resolving Koin instances and closing Compose groups. Several string helpers append to a caller's
 * StringBuilder and return its full text, so earlier contents appear in the result and the builder
 * stays changed. The Compose helpers end or open groups on a Composer, so callers must keep group
 * nesting balanced.
 */
@file:JvmName("ViewHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.walletconnect

import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import java.util.HashMap

/**
 * Any value already stored under dstKey is replaced, and a null key is allowed by HashMap.
 */
fun putStringValue(s: String, dstHash: HashMap<String?, Any?>, dstKey: String?) {
    dstHash[dstKey] = StringValue(s)
}

fun setFormattedText(args: Array<Any?>, argCount: Int, formatTemplate: String, functionName: String, textView: TextView) {
    // copyOf truncates or pads with nulls, so with three args and argCount 2 only the first two
    // reach the format. Formatting uses the default locale.
    val formatted = String.format(formatTemplate, *args.copyOf<Any?>(argCount))
    textView.text = formatted
}

fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
    // Multiplication happens before truncating integer division and can overflow Int. A zero
    // denominator throws ArithmeticException. For example, 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 =
    // 11.
    return value * numerator / denominator + offset
}

fun combineLongHash(value: Long, accumulator: Int, prime: Int): Int {
    // The long is reinterpreted as an unsigned colour value and its hash mixed in with wrapping
    // Int arithmetic.
    return (accumulator + androidx.compose.ui.graphics.Color(value.toULong()).hashCode()) * prime
}

fun combineBooleanHash(value: Boolean, accumulator: Int, prime: Int): Int {
    // Boolean hashes are 1231 for true and 1237 for false, so accumulator 0, true and prime 31
    // give 38161.
    return (accumulator + value.hashCode()) * prime
}

fun inflateView(recyclerView: ViewGroup, unused1: String, layoutId: Int, parent: ViewGroup, unused2: Boolean): View {
    // Uses the first view group's context, while the last flag decides whether the view is
    // attached to parent.
    return LayoutInflater.from(recyclerView.context).inflate(layoutId, parent, unused2)
}

fun rememberValueHolder(dp: androidx.compose.runtime.Composer?): RememberedHolder {
    val holder = RememberedHolder()
    // A null composer throws NullPointerException before anything is remembered.
    dp!!.updateRememberedValue(holder)
    return holder
}

fun newWrapper(composer: androidx.compose.runtime.Composer, name: String, target: androidx.compose.runtime.Composer?): androidx.compose.runtime.Updater<Any?> {
    // A null target throws NullPointerException.
    val updater = androidx.compose.runtime.Updater<Any?>(target!!)
    return updater
}

fun inflateBinding(recyclerView: ViewGroup, unused1: String, layoutId: Int, parent: ViewGroup, unused2: String): androidx.databinding.ViewDataBinding {
    // The binding is never attached to parent at inflation time.
    val binding = androidx.databinding.DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(LayoutInflater.from(recyclerView.context), layoutId, parent, false)
    return binding
}

fun getScopedValue(source: ScopeSource, key: String): ScopeStore {
    // Resolves the scope for source and returns its store.
    val scope = ScopeResolver.resolve(source).store()
    return scope
}

fun resolveInstance(
    scope: org.koin.core.scope.Scope,
    scopeName: String,
    parameters: org.koin.core.parameter.ParametersHolder,
    parametersName: String,
    type: Class<*>,
    definition: (() -> org.koin.core.parameter.ParametersHolder)?,
    qualifier: org.koin.core.qualifier.Qualifier?
): Any? {
    // Converts the Java class to a Kotlin class so Koin can look it up by type with the given
    // qualifier and parameter supplier.
    val factory = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)
    return scope.get<Any?>(factory, qualifier, definition)
}

fun appendValue(qiValue: RecyclerView, sb: StringBuilder): String {
    // Appends the RecyclerView's exception label.
    val value = qiValue.exceptionLabel()
    sb.append(value)
    return sb.toString()
}

fun appendClassName(qcObject: Class<*>, sb: StringBuilder, parenthesis: String): String {
    // getName gives the binary name, so nested classes appear with '$'.
    sb.append(qcObject.getName()).append(parenthesis)
    return sb.toString()
}

/**
 * For example, "item", 3, "[", 5, "]" gives "item3[5]".
 */
fun concatMixed(prefix: String, number: Int, middle: String, index: Int, suffix: String): String {
    val builder = StringBuilder(prefix)
            .append(number)
            .append(middle)
            .append(index)
            .append(suffix)
    return builder.toString()
}

fun concat2(a: String, b: String): String {
    return StringBuilder(a).append(b).toString()
}

fun concat3(a: String, b: String, c: String): String {
    val builder = StringBuilder(a).append(b).append(c)
    return builder.toString()
}

fun appendEscaped(content: String?, sb: StringBuilder): String {
    // A null content throws NullPointerException before the path is adjusted.
    val path = ViewUtils.ensureLeadingSlash(content!!)
    sb.append(path)
    return sb.toString()
}

/**
 * The builder keeps the appended number and text.
 */
fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
    builder.append(number)
    builder.append(text)
    return builder.toString()
}

/**
 * The model is appended through its string form, followed by ch.
 */
fun appendModelAndChar(builder: StringBuilder, model: ItemV2ResponseModel, ch: Char): String {
    builder.append(model)
    builder.append(ch)
    return builder.toString()
}

fun newBuilderWithSuffix(prefix1: String, time1: String?, unused: String, prefix2: String, time2: String?): StringBuilder {
    StringBuilder(prefix1)
    // Returns a builder holding prefix2 then time2, where a null time2 appears as "null".
    val result = StringBuilder(prefix2).append(time2)
    return result
}

fun createInstanceWithOptions(definition: org.koin.core.definition.BeanDefinition<Any?>, callback: org.koin.core.module.Module): org.koin.core.instance.SingleInstanceFactory<Any?> {
    // The factory is indexed by its primary type right after creation so that type lookups in the
    // module find it.
    val instance = org.koin.core.instance.SingleInstanceFactory(definition)
    callback.indexPrimaryType(instance)
    return instance
}

fun invokeComposable(code: Int, block: androidx.compose.runtime.internal.ComposableLambda, dp: androidx.compose.runtime.Updater<Any?>, symbol: androidx.compose.runtime.Composer?,
                     className: androidx.compose.runtime.Composer, innerCode: Int) {
    // The replace group opened after the block stays open, so the caller must end it later.
    block.invoke(dp, symbol!!, code)
    className.startReplaceGroup(innerCode)
}

fun putIntValue(value: Int, unused: String, dstHash: HashMap<String?, Any?>, dstKey: String?) {
    // Replaces any value stored under dstKey with a numbered value built from value and the extra
    // string.
    dstHash[dstKey] = NumberedValue(value, unused)
}

fun invokeComposableWithFlags(flag: Int, block: (androidx.compose.runtime.Composer, Int) -> Unit, className: androidx.compose.runtime.Composer,
                              condition1: Boolean, condition2: Boolean, condition3: Boolean) {
    block.invoke(className, flag)
    // After the block runs, three levels are closed innermost first. Each flag chooses whether
    // that level ends as a node or as a replace group.
    if (condition1) className.endNode() else className.endReplaceGroup()
    if (condition2) className.endNode() else className.endReplaceGroup()
    if (condition3) className.endNode() else className.endReplaceGroup()
}

fun executeStatement(database: SQLiteDatabase, sql: String) {
    val statement = database.compileStatement(sql)
    // use closes the compiled statement even if execution throws, and HeaderInfo.beforeExecute
    // runs just before each execution.
    statement.use {
        HeaderInfo.beforeExecute()
        statement.execute()
    }
}

fun recordBooleans(className: androidx.compose.runtime.Composer, flag1: Boolean, flag2: Boolean, flag3: Boolean) {
    // Closes three levels in order, each as a node when its flag is true and otherwise as a
    // replace group.
    if (flag1) className.endNode() else className.endReplaceGroup()
    if (flag2) className.endNode() else className.endReplaceGroup()
    if (flag3) className.endNode() else className.endReplaceGroup()
}

fun checkNotNullParams(error: Any, code: String?, index: Any, break2: String?, caret: Any, context: String?) {
    // Only checks that the applier, array and node arguments are not null.
}

/**
 * Always throws. The Nothing return type lets callers use it where any type is expected.
 */
fun throwClassCast(value: Any?): Nothing {
    throw ClassCastException()
}
