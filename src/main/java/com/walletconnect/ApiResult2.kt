package com.walletconnect

/**
 * A one-off event of the home view model (a loaded list, an error message, a logout) that the home
 * screens handle once.
 */
interface ApiResult2
