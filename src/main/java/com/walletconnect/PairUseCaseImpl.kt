/*
 * Forwards pairing to PairingInterface inside a supervisorScope, so pair suspends until any
 * children launched there finish, and one child's failure does not cancel its siblings.
 */
package com.walletconnect

import com.walletconnect.android.pairing.client.PairingInterface
import com.walletconnect.sign.engine.use_case.calls.PairUseCaseInterface
import kotlinx.coroutines.supervisorScope

internal class PairUseCaseImpl(private val pairingInterface: PairingInterface) : PairUseCaseInterface {
    override suspend fun pair(uri: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        supervisorScope {
            pairingInterface.pair(uri, onSuccess, onError)
        }
    }
}
