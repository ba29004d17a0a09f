/*
 * Pairs an inline class's underlying property name with its type and exposes them through getList
 * as a one-element list holding that pair; toString prints both fields by name.
 */
package com.walletconnect

import kotlin.Pair

public class InlineClassRepresentation public constructor(
    public final val underlyingPropertyName: ComponentKey,
    public final val underlyingType: KotlinType
) : ListProvider() {

    override public fun getList(): List<Any?> {
        return ListUtils.wrapSingle(
            Pair(
                underlyingPropertyName,
                underlyingType
            )
        )
    }

    override public fun toString(): String {
        return "InlineClassRepresentation(underlyingPropertyName=" + underlyingPropertyName + ", underlyingType=" + underlyingType + ")"
    }
}
