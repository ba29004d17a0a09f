/*
 * Fetches the identity for a user id and token from the blockchain repository, and returns null if
 * anything is thrown.
 */
package com.walletconnect

class GetIdentityUseCase(
    private val blockchainRepository: BlockchainIdentityRepository
) {
    suspend operator fun invoke(
        userId: String,
        userToken: String
    ): Identity? = try {
        blockchainRepository.fetchIdentity(userId, userToken)
    } catch (e: Throwable) {
        null
    }
}
