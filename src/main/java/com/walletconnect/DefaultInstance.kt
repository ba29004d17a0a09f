/*
 * Declares an empty singleton object with no members or state.
 */
package com.walletconnect

object DefaultInstance {}
