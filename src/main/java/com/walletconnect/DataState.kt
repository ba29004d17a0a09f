package com.walletconnect

/** The state of a list of data (ListDataWrapper). */
interface DataState
