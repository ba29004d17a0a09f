package io.vallazo.ui.base

import com.walletconnect.ApiResult
import io.vallazo.base.customview.tooltip.CoachMarkData
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.ResultChatAiRequestModel

/** What the screens' view models ask of [BaseRepo]: the stored coach marks, echo headers and the AI chat requests. */
interface CoachMarkProvider {
    fun getCoachMarks(): CoachMarkData

    suspend fun getEchoHeaders(): Any

    suspend fun initChatAiRequest(rb: InitChatAiRequestModel): ApiResult<*>

    suspend fun resultChatAiRequest(rb: ResultChatAiRequestModel): ApiResult<*>
}
