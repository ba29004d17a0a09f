/*
 * Maps type parameters to type arguments by position. get takes the parameter descriptor behind a
 * type and returns the argument at that parameter's index.
 */
package com.walletconnect

class IndexedSubstitution(
        private val parameters: Array<TypeParameterDescriptor>,
        private val arguments: Array<TypeProjection>,
        private val allowsNull: Boolean
) : TypeSubstitution() {

    init {
        assert(parameters.size == arguments.size)
    }

    override fun isEmpty(): Boolean {
        return arguments.isEmpty()
    }

    override fun get(key: KotlinType): TypeProjection? {
        val parameterDescriptor = key.constructor.declarationDescriptor as? TypeParameterDescriptor ?: return null
        val index = parameterDescriptor.index
        // A non-parameter type, an out-of-range index or a different parameter at that index
        // yields null.
        if (index < parameters.size && parameters[index].typeConstructor == parameterDescriptor.typeConstructor) {
            return arguments[index]
        }
        return null
    }

    override fun isAllowed(): Boolean = allowsNull
}
