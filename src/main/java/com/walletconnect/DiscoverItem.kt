package com.walletconnect

/** A row of the search start page (trending terms or recent searches). */
interface DiscoverItem
