/*
 * An empty request type with no fields or members to serialize.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
class GetTempUserIDRequestModel
