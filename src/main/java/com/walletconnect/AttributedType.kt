/*
 * Pairs a delegate type with an attribute map; withDelegate rewraps a new delegate but keeps the
 * same map.
 */
package com.walletconnect

class AttributedType(delegate: DelegateType, @JvmField val attributes: AttributeMap) : DelegatingType(delegate) {
    override fun withDelegate(delegate: DelegateType): BaseType {
        return AttributedType(delegate, attributes)
    }

    override fun getAttributes(): AttributeMap {
        return attributes
    }
}
