package com.walletconnect

/** A one-off event of the public profile view model that its screens handle once. */
interface UserInfoState
