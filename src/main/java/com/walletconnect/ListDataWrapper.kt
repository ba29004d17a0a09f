/*
 * A DataState that carries a list of items of any element type.
 */
package com.walletconnect

class ListDataWrapper(val items: List<*>) : DataState
