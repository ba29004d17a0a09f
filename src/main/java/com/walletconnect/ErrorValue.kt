/*
 * A constant value that stands for an error: its type is an error type built from the message, and
 * reading the value throws.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class ErrorValue(
    private val message: String
) : ConstantValue<Unit>(Unit) {

    override fun getType(module: ModuleDescriptor): AbstractTypeDescriptor {
        return ErrorTypes.createErrorType(ErrorTypeKind.ERROR_CONSTANT_VALUE, message)
    }

    override fun getValue(): Unit {
        throw UnsupportedOperationException()
    }

    override fun toString(): String {
        return message
    }

}
