/*
 * Carries the new name, description and category id for updating a collection.
 */
package io.vallazo.data.model

import androidx.annotation.Keep

@Keep
data class UpdateCollectionRequestModel(
    val name: String,
    val description: String,
    val category_id: Int
)
