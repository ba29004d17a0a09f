// Stands in for a role interface that EncodingBuffer implements; none of its members is called in the tree.
package com.walletconnect

/** A holder of one value (EncodingBuffer.stream). */
interface DataHolder
