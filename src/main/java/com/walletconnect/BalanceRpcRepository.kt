package com.walletconnect

import com.walletconnect.foundation.util.Logger
import com.walletconnect.web3.modal.data.json_rpc.balance.BalanceRequest
import com.walletconnect.web3.modal.data.network.BalanceService

internal class BalanceRpcRepository(private val balanceService: BalanceService, private val logger: Logger) {
    /**
     * Any failure, including a null body or a missing result, is logged and returned as null
     * rather than thrown.
     */
    suspend fun getBalance(
        chain: lv5, rpcUrl: String, address: String,
    ): vb0? = runCatching {
        val request = BalanceRequest(
            address, b67.J(), "2.0", "eth_getBalance",
            d61.i(arrayOf(address, "latest")),
        )
        val result = balanceService.getBalance(rpcUrl, request).body()!!
        val balanceValue = result.c ?: throw Throwable("Invalid balance response")
        vb0(chain, balanceValue)
    }.onFailure { logger.error(it) }.getOrNull()
}
