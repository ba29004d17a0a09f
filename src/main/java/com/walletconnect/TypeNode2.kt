/*
 * A singly linked list node holding one JavascriptValue, where a null next ends the chain.
 */
package com.walletconnect

class TypeNode2(
    val type: JavascriptValue,
    val next: TypeNode2?
)
