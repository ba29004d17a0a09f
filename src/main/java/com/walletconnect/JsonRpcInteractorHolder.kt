/*
 * Holds one JSON-RPC interactor reference so it can be passed along.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface

class JsonRpcInteractorHolder(val jsonRpcInteractor: JsonRpcInteractorInterface)
