/*
 * Holds the JSON-RPC history store and serializer so both are passed as one dependency.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer
import com.walletconnect.android.internal.common.storage.JsonRpcHistory

class JsonRpcContext(
    val jsonRpcHistory: JsonRpcHistory,
    val serializer: JsonRpcSerializer,
)
