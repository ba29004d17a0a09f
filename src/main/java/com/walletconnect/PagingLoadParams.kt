package com.walletconnect

import androidx.paging.LoadType

/**
 * Params for loading.
 */
class PagingLoadParams internal constructor(
    /**
     * Type of load being requested.
     *
     * @see [LoadType]
     */
    val loadType: LoadType,
)
