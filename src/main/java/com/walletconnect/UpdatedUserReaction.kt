/*
 * An event carrying an updated user reaction as an ErrorHandlerModel.
 */
package com.walletconnect

import io.vallazo.data.model.ErrorHandlerModel

data class UpdatedUserReaction(val userReaction: ErrorHandlerModel) : UserReactionEvent
