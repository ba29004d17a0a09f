/*
 * Bundles a JSON-RPC history store and a serializer into one holder with no behaviour of its own.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer
import com.walletconnect.android.internal.common.storage.JsonRpcHistory

internal class JsonRpcStore(
    @JvmField val jsonRpcHistory: JsonRpcHistory,
    @JvmField val serializer: JsonRpcSerializer,
)
