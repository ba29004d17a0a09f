/*
 * Reads an account's native balance over JSON-RPC by building an eth_getBalance request for the
 * latest block and posting it to the given RPC URL through the balance service. The result string
 * is paired with its chain in a Balance.
 */
package com.walletconnect

import com.walletconnect.foundation.util.Logger
import com.walletconnect.util.generateId
import com.walletconnect.web3.modal.data.json_rpc.balance.BalanceRequest
import com.walletconnect.web3.modal.data.network.BalanceService

internal class BalanceRpcRepository(private val balanceService: BalanceService, private val logger: Logger) {
    /**
     * Returns null rather than throwing: an empty body, a missing result field or a transport
     * error is caught by runCatching, logged and dropped.
     */
    suspend fun getBalance(
        chain: Token, rpcUrl: String, address: String,
    ): Balance? = runCatching {
        val request = BalanceRequest(
            address, generateId(), "2.0", "eth_getBalance",
            listOf(address, "latest"),
        )
        val result = balanceService.getBalance(rpcUrl, request).body()!!
        val balanceValue = result.result ?: throw Throwable("Invalid balance response")
        Balance(chain, balanceValue)
    }.onFailure { logger.error(it) }.getOrNull()
}
