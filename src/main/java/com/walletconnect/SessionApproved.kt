/*
 * Engine event reporting an approved session: its topic, optional peer metadata, accounts and
 * namespaces.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.AppMetaData
import com.walletconnect.android.internal.common.model.type.EngineEvent

data class SessionApproved(
    val topic: String,
    val peerAppMetaData: AppMetaData?,
    val accounts: List<String>,
    val namespaces: Map<String, Namespace.Session>
) : EngineEventBase(0), EngineEvent
