/*
 * Reads every stored verify context from the repository and converts each one with toWC, keeping
 * the order of the list the repository returns.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.storage.VerifyContextStorageRepository
import com.walletconnect.sign.engine.use_case.calls.GetListOfVerifyContextsUseCaseInterface

class VerifyContextListUseCase(val verifyContextStorageRepository: VerifyContextStorageRepository) : GetListOfVerifyContextsUseCaseInterface {
    override suspend fun getListOfVerifyContexts() = verifyContextStorageRepository.getAll().map { verifyContext -> verifyContext.toWC() }
}
