/*
 * Exposes the repository's selected chain synchronously. Each read blocks the calling thread until
 * the suspend lookup returns.
 */
package com.walletconnect

import kotlinx.coroutines.runBlocking

class BlockingSessionChainProvider(private val repository: SessionStore) {

    val selectedChain get() = runBlocking { repository.getSelectedChain() }
}
