/*
 * Wraps a ChangeState as a ChangeEvent.
 */
package com.walletconnect

data class StateChange(val state: ChangeState) : ChangeEvent()
