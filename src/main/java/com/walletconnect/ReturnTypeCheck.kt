/*
 * Base check that passes when a function's return type equals the KotlinBuiltIns-based type chosen
 * by returnTypeProvider. Its description prefixes "must return", and its explanation is delegated
 * to ViewUtils.describeFailure.
 */
package com.walletconnect

abstract class ReturnTypeCheck(
    description: String,
    val returnTypeProvider: (KotlinBuiltIns) -> KotlinType?
) : DescriptionProvider {

    override val description: String = "must return $description"

    override fun check(functionDescriptor: FunctionDescriptor): Boolean =
        functionDescriptor.returnType == returnTypeProvider(
            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(functionDescriptor)
        )

    override fun explain(functionDescriptor: FunctionDescriptor): String? =
        ViewUtils.describeFailure(this, functionDescriptor)
}
