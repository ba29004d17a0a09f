package com.walletconnect

/** The state of an item list (ItemsListLoaded). */
interface ItemsListState
