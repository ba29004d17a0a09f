package com.walletconnect

object VarargOrDefaultChecker : DescriptionProvider {
    override fun hasNoVarargsOrDefaults(functionDescriptor: FunctionDescriptor): Boolean {
        // True only when no parameter is a vararg and none passes the a.a check. A function with
        // no parameters passes.
        return functionDescriptor.valueParameters.all {
            !kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.a(it) &&
                (it as ValueParameterDescriptorImpl).varargElementType == null
        }
    }

    override fun getInvalidReason(functionDescriptor: FunctionDescriptor): String =
        this.renderError(functionDescriptor)

    override val description: String = "should not have varargs or parameters with default values"
}
