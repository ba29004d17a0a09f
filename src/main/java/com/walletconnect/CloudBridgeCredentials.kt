/*
 * Immutable value holding a dataset ID, a bridge URL and an access key.
 */
package com.walletconnect

data class CloudBridgeCredentials(
    val datasetID: String,
    val cloudBridgeURL: String,
    val accessKey: String,
)
