/*
 * Asks for one page of recent items by number and size; poll defaults to false.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class RecentAvatarRequestModel(
    val pageNumber: Int,
    val pageSize: Int,
    val poll: Boolean = false,
)
