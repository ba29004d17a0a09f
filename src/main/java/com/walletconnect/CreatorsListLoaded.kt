/*
 * Result that carries a loaded creator list as an untyped ArrayList.
 */
package com.walletconnect

data class CreatorsListLoaded(val creatorListModel: ArrayList<*>) : ApiResult2
