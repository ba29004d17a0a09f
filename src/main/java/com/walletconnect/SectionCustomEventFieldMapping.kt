/*
 * Pairs an optional Conversions API section with a custom event field as a value key. Equality
 * compares both parts by reference identity, and the hash mixes them with a factor of 31, treating
 * a null section as 0.
 */
package com.walletconnect

import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField
import com.facebook.appevents.cloudbridge.ConversionsAPISection

class SectionCustomEventFieldMapping(
    val section: ConversionsAPISection?,
    val field: ConversionsAPICustomEventField
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SectionCustomEventFieldMapping) {
            return false
        }

        // Uses identity (===), not equals, so two mappings match only when they hold the very same
        // section and field objects.
        return this.section === other.section && this.field === other.field
    }

    override fun hashCode(): Int {
        return (section?.hashCode() ?: 0) * 31 + field.hashCode()
    }

    override fun toString(): String {
        return "SectionCustomEventFieldMapping(section=$section, field=$field)"
    }
}
