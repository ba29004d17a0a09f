package com.walletconnect

/** An entry of the item seller screen's list (thumbnail, sale, seller access, creator cards). */
interface ThumbnailAdapterItem
