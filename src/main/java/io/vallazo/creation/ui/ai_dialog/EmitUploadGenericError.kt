/*
 * Posts a toast with a fixed, localized something-went-wrong message.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.IntentScope
import com.walletconnect.ToastEvent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

/**
 * The view model is needed only for its context, which resolves the string.
 */
internal suspend fun IntentScope.emitUploadGenericError(viewModel: MidImglyPageActivityViewModel) {
    postSideEffect(
        ToastEvent(viewModel.context.getString(io.vallazo.R.string.validation_something_went_wrong))
    )
}
