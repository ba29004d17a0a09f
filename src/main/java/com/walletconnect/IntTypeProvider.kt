/*
 * Integer constant whose type resolves to the module's built-in Int type.
 */
package com.walletconnect

class IntTypeProvider(position: Int) : IntegerValueConstant(position) {
    override fun getType(module: ModuleDescriptor): AbstractTypeDescriptor = module.builtIns.intType
}
