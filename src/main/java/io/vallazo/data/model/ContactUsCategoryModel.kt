/*
 * Holds a contact category name with a selection flag that can be changed.
 */
package io.vallazo.data.model

import androidx.annotation.Keep

@Keep
data class ContactUsCategoryModel(
    val name: String = "",
    var isSelected: Boolean = false
)
