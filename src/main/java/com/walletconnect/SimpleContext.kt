/*
 * Wraps one state value, with equality and hashing by that value.
 */
package com.walletconnect

data class SimpleContext(val state: Any)
