/*
 * Engine request on a topic, with method, params, chain ID and optional expiry.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.Expiry

data class Request(val topic: String, val method: String, val params: String, val chainId: String, val expiry: Expiry?) : EngineModel()
