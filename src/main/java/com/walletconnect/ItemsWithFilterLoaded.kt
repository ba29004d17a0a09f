package com.walletconnect

/** A loaded page of a home item list (items of one filter). */
data class ItemsWithFilterLoaded(val items: ArrayList<*>) : ApiResult2
