/*
 * Click handler that passes its stored chat response model to the callback. Every type value, zero
 * or not, does the same thing.
 */
package com.walletconnect

import android.view.View

import io.vallazo.network.data.ResultChatAiResponseModel

class ResultChatAiClickListener(val callback:(ResultChatAiResponseModel)->Unit, val resultChatAiResponseModel: ResultChatAiResponseModel, val type :Int): View.OnClickListener{
    override fun onClick(view: View?) {
        when(type){
            0->{
                callback(resultChatAiResponseModel)
            }
            else -> callback(resultChatAiResponseModel)

        }
    }
}
