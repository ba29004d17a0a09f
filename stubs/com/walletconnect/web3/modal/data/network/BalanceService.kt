// Stand-in for Web3Modal's balance Retrofit service (Web3Modal is not served by any registry here),
// written from its caller com/walletconnect/BalanceRpcRepository.kt: one JSON-RPC POST to the
// chain's RPC URL.
package com.walletconnect.web3.modal.data.network

import com.walletconnect.web3.modal.data.json_rpc.balance.BalanceRequest
import com.walletconnect.web3.modal.data.json_rpc.balance.BalanceRpcResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface BalanceService {
    @POST
    suspend fun getBalance(@Url url: String, @Body body: BalanceRequest): Response<BalanceRpcResponse>
}
