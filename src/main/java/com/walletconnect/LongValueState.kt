package com.walletconnect

/**
 * [StateRecord] that holds a single [Long] value.
 */
class LongValueState(var value: Long): StateRecord() {
    override fun assign(value: StateRecord) {
        // Only a LongValueState is accepted; any other record throws ClassCastException.
        this.value = (value as LongValueState).value
    }

    override fun create(): StateRecord {
        return LongValueState(value = value)
    }
}
