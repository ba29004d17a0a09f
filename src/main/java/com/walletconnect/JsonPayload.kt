/*
 * Mutable pair of an integer code and a JSON string.
 */
package com.walletconnect

class JsonPayload(var code: Int, var json: String)
