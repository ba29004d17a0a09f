/*
 * Singleton policy that resolves a type to its lower bound through the state's type context.
 */
package com.walletconnect

object ResolveTypeInteractor : TypeTransformPolicy() {

    override fun resolveType(state: TypeCheckContext, type: TypeHandle): SimpleTypeHandle {
        return state.typeContext.lowerBoundOf(type)
    }
}
