/*
 * Request body whose JSON key is requestId, not request_id, because no annotation renames it.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep data class MarkSeenRequestModel(val requestId: String)
