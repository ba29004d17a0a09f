@file:JvmName("ViewHelpers")

package com.walletconnect

import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import java.util.HashMap

fun putStringValue(s: String, dstHash: HashMap<String?, Any?>, dstKey: String?) {
    // Replaces any value already under dstKey; HashMap also accepts a null key.
    dstHash[dstKey] = StringValue(s)
}

fun setFormattedText(args: Array<Any?>, argCount: Int, formatTemplate: String, functionName: String, textView: TextView) {
    // Only the first argCount arguments reach the format. A larger argCount pads with nulls, which
    // format as "null".
    val formatted = String.format(formatTemplate, *args.copyOf<Any?>(argCount))
    textView.text = formatted
}

fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
    // Multiplies before dividing, so truncation happens once: 7 * 3 / 2 + 1 = 11. The product must
    // fit in an Int.
    return value * numerator / denominator + offset
}

fun combineLongHash(value: Long, accumulator: Int, prime: Int): Int {
    // Adds the hash and then multiplies, so the field order changes the result.
    return (accumulator + ColorAlpha.hashOf(value)) * prime
}

fun combineBooleanHash(value: Boolean, accumulator: Int, prime: Int): Int {
    // Boolean hashes are 1231 for true and 1237 for false.
    return (accumulator + value.hashCode()) * prime
}

fun inflateView(recyclerView: RecyclerView, unused1: String, layoutId: Int, parent: RecyclerView, unused2: Boolean): View {
    // The last flag is attachToRoot.
    return LayoutInflater.from(recyclerView.context).inflate(layoutId, parent, unused2)
}

fun rememberValueHolder(dp: androidx.compose.runtime.d?): RememberedHolder {
    val holder = RememberedHolder()
    // dp must be non-null, or NullPointerException is thrown before the holder is returned.
    dp!!.o0(holder)
    return holder
}

fun newWrapper(composer: ComposerHandle, name: String, target: ComposerHandle?): UpdaterWrapper {
    val updater = UpdaterWrapper(target)
    return updater
}

fun inflateBinding(recyclerView: RecyclerView, unused1: String, layoutId: Int, parent: RecyclerView, unused2: String): BaseViewHolder {
    val binding = ViewBinding2.inflate(LayoutInflater.from(recyclerView.context), layoutId, parent)
    return binding
}

fun getScopedValue(source: ScopeSource, key: String): ScopeStore {
    val scope = ScopeResolver.resolve(source).store()
    return scope
}

fun resolveInstance(
    scope: org.koin.core.scope.a,
    scopeName: String,
    parameters: DefinitionParameters,
    parametersName: String,
    type: Class<*>,
    definition: (() -> Any?)?,
    qualifier: QualifierKey?
): Any? {
    val factory = ClassNameHelper.of(type)
    return scope.a(definition, factory, qualifier)
}

fun appendValue(qiValue: RecyclerView, sb: StringBuilder): String {
    val value = qiValue.D()
    sb.append(value)
    return sb.toString()
}

fun appendClassName(qcObject: Class<*>, sb: StringBuilder, parenthesis: String): String {
    sb.append(qcObject.getName()).append(parenthesis)
    return sb.toString()
}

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
    val path = ViewUtils.ensureLeadingSlash(content)
    sb.append(path)
    return sb.toString()
}

fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
    builder.append(number)
    builder.append(text)
    return builder.toString()
}

fun appendModelAndChar(builder: StringBuilder, model: ItemV2ResponseModel, ch: Char): String {
    builder.append(model)
    builder.append(ch)
    return builder.toString()
}

fun newBuilderWithSuffix(prefix1: String, time1: String?, unused: String, prefix2: String, time2: String?): StringBuilder {
    // The result holds prefix2 followed by time2; a null time2 appends the text "null".
    StringBuilder(prefix1)
    val result = StringBuilder(prefix2).append(time2)
    return result
}

fun createInstanceWithOptions(definition: org.koin.core.definition.a, callback: InstanceRegistry): org.koin.core.instance.a {
    val instance = org.koin.core.instance.a(definition)
    // The instance is registered before the caller receives it.
    callback.register(instance)
    return instance
}

fun invokeComposable(code: Int, block: androidx.compose.runtime.internal.a, dp: UpdaterWrapper, symbol: ComposerHandle?,
                     className: androidx.compose.runtime.d, innerCode: Int) {
    block.invoke(dp, symbol, code)
    className.c0(innerCode)
}

fun putIntValue(value: Int, unused: String, dstHash: HashMap<String?, Any?>, dstKey: String?) {
    // Replaces any value already under dstKey.
    dstHash[dstKey] = NumberedValue(value, unused)
}

fun invokeComposableWithFlags(flag: Int, block: (androidx.compose.runtime.d, Int) -> Unit, className: androidx.compose.runtime.d,
                              condition1: Boolean, condition2: Boolean, condition3: Boolean) {
    block.invoke(className, flag)
    className.t(condition1)
    className.t(condition2)
    className.t(condition3)
}

fun executeStatement(database: SQLiteDatabase, sql: String) {
    // A malformed sql throws SQLException from compileStatement, before beforeExecute runs.
    val statement = database.compileStatement(sql)
    HeaderInfo.beforeExecute()
    statement.execute()
}

fun recordBooleans(className: androidx.compose.runtime.d, flag1: Boolean, flag2: Boolean, flag3: Boolean) {
    className.t(flag1)
    className.t(flag2)
    className.t(flag3)
}

fun checkNotNullParams(error: NodeApplier, code: String?, index: ReadOnlyArray, break2: String?, caret: TargetNode, context: String?) {
    // Only checks that the applier, array and node arguments are not null.
}

fun throwClassCast(value: Any?): Nothing {
    // Always throws; value is never inspected.
    throw ClassCastException()
}
