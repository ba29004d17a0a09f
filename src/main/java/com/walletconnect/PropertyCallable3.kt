/*
 * Adapts a reflected property into a three-argument setter function. invoke casts property.A.value
 * to PropertyCallable3 and passes all three arguments to its call.
 */
package com.walletconnect

internal class PropertyCallable3(
    val property: kotlin.reflect.jvm.internal.k,
) : kotlin.reflect.jvm.internal.s(), PropertySetterFunction {
    override fun t(): kotlin.reflect.jvm.internal.t = property

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        (property.A.value as PropertyCallable3).call(first, second, third)
    }

    override fun g(): ReflectProperty = property

}
