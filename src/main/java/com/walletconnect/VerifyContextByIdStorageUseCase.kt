/*
 * Reads a stored verify context by id from the repository and converts it to the model. A missing
 * record gives null.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.storage.VerifyContextStorageRepository
import com.walletconnect.sign.engine.use_case.calls.GetVerifyContextByIdUseCaseInterface

internal class VerifyContextByIdStorageUseCase(private val storageRepository: VerifyContextStorageRepository) : GetVerifyContextByIdUseCaseInterface {
    override suspend fun getVerifyContext(verifyContextId: Long) =
        storageRepository.get(id = verifyContextId)?.toVerifyContextModel()
}
