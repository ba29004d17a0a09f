/*
 * Pairs a connection with a message adapter as a connection message handler.
 */
package com.walletconnect

internal class MessageConnection(private val connection: Connection, private val messageAdapter: MessageAdapter) : ConnectionMessageHandler()
