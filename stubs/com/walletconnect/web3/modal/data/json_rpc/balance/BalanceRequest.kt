// Stand-in for Web3Modal's eth_getBalance JSON-RPC request and response (Web3Modal is not served by
// any registry here), written from their caller com/walletconnect/BalanceRpcRepository.kt: the
// request carries the address, id, version, method and params; the response's result is the
// balance in hex.
package com.walletconnect.web3.modal.data.json_rpc.balance

data class BalanceRequest(
    val address: String,
    val id: Long,
    val jsonrpc: String,
    val method: String,
    val params: List<String>
)

data class BalanceRpcResponse(
    val id: Long,
    val jsonrpc: String,
    val result: String?
)
