/*
 * Engine event raised when a pairing is settled; it holds the topic and the peer's app metadata,
 * which may be null.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.AppMetaData
import com.walletconnect.android.internal.common.model.type.EngineEvent

data class PairingSettleEvent(val topic: Topic, val appMetaData: AppMetaData?) : EngineEvent2(0), EngineEvent {
    override fun toString(): String = "PairingSettle(topic=$topic, appMetaData=$appMetaData)"
}
