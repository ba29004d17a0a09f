/*
 * Pairs a type with its annotation array as a lookup key. Equality and hashing compare the array
 * by contents, so keys built from separate but equal arrays match.
 */
package com.walletconnect

import java.lang.annotation.Annotation
import java.lang.reflect.Type

private class MessageAdapterKey(val type: Type, val annotations: Array<Annotation>) {

    /**
     * Requires exactly this class, so subclasses never compare equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other?.javaClass == MessageAdapterKey::class.java && type == (other as MessageAdapterKey).type && annotations.contentEquals(other.annotations)

    override fun hashCode(): Int = 31 * type.hashCode() + annotations.contentHashCode()

    override fun toString(): String = StringBuilder().let {
        with(it) {
            append("MessageAdapterKey(")
            append("type=")
            append(type)
            append(", ")
            append("annotations=")
            append(annotations.contentToString())
            append(')')
            toString()
        }
    }
}
