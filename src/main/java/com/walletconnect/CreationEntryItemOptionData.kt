/*
 * Holds one creation option entry: icon, title, description, triggered action and a recommended
 * flag, plus a trailing icon that is the same for every instance. The four-argument constructor
 * sets recommended to false.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.creation.ui.creation_option_dialog.data.CreationEntryItemOptionAction

public data class CreationEntryItemOptionData(
    public val icon: Int,
    public val titleText: String,
    public val descriptionText: String,
    public val action: CreationEntryItemOptionAction,
    public val recommended: Boolean
) {
    /**
     * This is declared outside the primary constructor, so the generated equals and copy ignore
     * it. Since it is constant, that never makes two otherwise equal objects differ.
     */
    public val nextIcon: Int

    init {
        this.nextIcon = R.drawable.baseline_next_arrow_icon
    }

    public constructor(
        icon: Int,
        titleText: String,
        descriptionText: String,
        destination: CreationEntryItemOptionAction
    ) : this(icon, titleText, descriptionText, destination, false)

    /**
     * Fields are hashed in the same order toString prints them. Because nextIcon is constant,
     * including it still gives equal objects equal hashes.
     */
    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = result * 31 + titleText.hashCode()
        result = result * 31 + descriptionText.hashCode()
        result = result * 31 + nextIcon.hashCode()
        result = result * 31 + action.hashCode()
        return result * 31 + if (recommended) 1 else 0
    }

    override fun toString(): String =
        "CreationEntryItemOptionData(icon=$icon, titleText=$titleText, descriptionText=$descriptionText, " +
            "nextIcon=$nextIcon, action=$action, recommended=$recommended)"

    /** action under the name first-commit callers read. */
    val e: CreationEntryItemOptionAction get() = action
}
