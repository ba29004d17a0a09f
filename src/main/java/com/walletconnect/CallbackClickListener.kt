/*
 * Routes a click to a stored callback picked by the action code, casting the payload to the type
 * that code expects.
 */
package com.walletconnect

import android.view.View
import io.vallazo.creation.ui.ai_dialog.data.Effect
import io.vallazo.network.data.ResultChatAiResponseModel

class CallbackClickListener(@JvmField val callback: kotlin.jvm.internal.Lambda<*>, @JvmField val payload: Any, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Codes 0 and 1 both pass the response model. Any other code passes the payload as a
            // dialog, plus the clicked view's tag, which may be null.
            0 -> (callback as Function1<ResultChatAiResponseModel, Unit>)(payload as ResultChatAiResponseModel)
            1 -> (callback as Function1<ResultChatAiResponseModel, Unit>)(payload as ResultChatAiResponseModel)
            else -> (callback as Function2<BaseDialog, Effect?, Unit>)(payload as BaseDialog, view.tag as Effect?)
        }
    }
}
