/*
 * Turns an error response's message into a toast side effect.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult
import com.walletconnect.IntentScope
import com.walletconnect.ToastEvent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun IntentScope.emitUploadFailure(response: ApiResult<*>) {
    // Assumes the response is an ErrorResult; any other result makes the cast throw.
    postSideEffect(ToastEvent((response as ErrorResult).message))
}
