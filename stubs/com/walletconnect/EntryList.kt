// Stands in for part of img.ly's editor SDK, written from its only caller (StateHandlerHolder2, which starts each holder with a fresh list and names nothing else): the list of entries a state handler holder keeps, and the type of its entries.
package com.walletconnect

/** The entries a holder keeps, in order. */
class EntryList<T> : ArrayList<T>()

/** The type of a holder's entries (its caller reads nothing of it). */
class OperationList2
