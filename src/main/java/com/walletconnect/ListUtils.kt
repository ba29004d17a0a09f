@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import kotlin.collections.builders.ListBuilder

// ListBuilder is internal to the standard library, hence the suppression above
fun <T> buildList(builder: MutableList<T>): List<T> = (builder as ListBuilder<T>).build()

/**
 * Returns a read-only list holding just the element.
 */
fun <T> wrapSingle(element: T): List<T> = listOf(element)

/**
 * The list is copied before shuffling, so the input keeps its order.
 */
fun <T> shuffledCopy(list: ArrayList<T>): List<T> = list.toMutableList().apply { shuffle() }
