/*
 * Returns the stored session proposals, read from the repository inside a supervisorScope.
 */
package com.walletconnect

import com.walletconnect.sign.engine.use_case.calls.GetSessionProposalsUseCaseInterface
import kotlinx.coroutines.supervisorScope

internal class SessionProposalsUseCase(private val proposalStorageRepository: ProposalStorageRepository) : GetSessionProposalsUseCaseInterface {
    override suspend fun getSessionProposals() = supervisorScope {
        return@supervisorScope proposalStorageRepository.getProposals()
    }
}
