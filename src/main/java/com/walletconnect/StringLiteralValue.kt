/*
 * Wraps a string constant, typed as the module's built-in String and printed in double quotes.
 */
package com.walletconnect

class StringLiteralValue(value: String) : ConstantValue<String>(value) {
    override fun resolveType(module: ModuleDescriptor): AbstractTypeDescriptor = module.builtIns.stringType
    override fun toString() = "\"" + value + '"'
}
