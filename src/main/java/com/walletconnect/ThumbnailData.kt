package com.walletconnect

/** An entry of the item buyer and NFT pass screens' lists (thumbnail, advanced information cards). */
sealed interface ThumbnailData
