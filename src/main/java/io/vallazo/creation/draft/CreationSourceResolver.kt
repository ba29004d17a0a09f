/*
 * Finds the first CreationSource whose stringValue equals the given string, scanning values() in
 * order, or returns null when none matches.
 */
package io.vallazo.creation.draft

object CreationSourceResolver {
    fun fromStringValue(dataValue: String?): CreationDetails.CreationSource? {
        CreationDetails.CreationSource.values().forEach { creationSource ->
            if (dataValue == creationSource.stringValue) {
                return creationSource
            }
        }
        return null
    }
}
