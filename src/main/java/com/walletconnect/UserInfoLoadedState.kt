/*
 * The loaded user-info state carrying one creator model, printed as UserInfoLoaded.
 */
package com.walletconnect

import io.vallazo.data.model.CreatorListModel

data class UserInfoLoadedState(val creatorModel: CreatorListModel): UserInfoState {
    override fun toString(): String = "UserInfoLoaded(creatorModel=$creatorModel)"
}
