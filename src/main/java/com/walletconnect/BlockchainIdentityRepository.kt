/*
 * Fetches an address's identity on a chain from the blockchain service, sending the project id,
 * and wraps the response body's a and b fields in an Identity.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.ProjectId
import com.walletconnect.web3.modal.data.network.BlockchainService

class BlockchainIdentityRepository(
    private val blockchainService: BlockchainService,
    private val projectId: ProjectId
) {
    suspend fun fetchIdentity(address: String, chainId: String): Identity {
        val response =
            blockchainService.getIdentity(address, chainId, projectId.value)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                return Identity(body.a, body.b)
            }
        }
        // A failed response or a null body ends here; the message may be null.
        throw Throwable(message = response.errorBody()?.string())
    }
}
