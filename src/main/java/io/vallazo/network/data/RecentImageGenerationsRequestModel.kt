/*
 * Uses the same paging fields as a plain class, so equals, copy and toString are not generated.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
class RecentImageGenerationsRequestModel(
    val pageNumber: Int,
    val pageSize: Int,
    val poll: Boolean = false,
)
