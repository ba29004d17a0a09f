/*
 * Restores a loaded draft into the create-item screen. The draft's creation source, listing
 * fields, attributes and description history are copied into the screen's state and views. After
 * that, the screen's own restoreDraft runs. A draft without a resource skips straight to
 * restoreDraft.
 */
package io.vallazo.ui.item.create

import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.creation.draft.CreationSourceResolver
import io.vallazo.creation.draft.Draft
import io.vallazo.data.model.ItemModel

internal class DraftLoadedAction(private val screen: CreateItemScreen) : (Draft) -> Unit {
    override fun invoke(it: Draft) {
        // applyDraft sets views directly, so the work is handed to runOnUiThread.
        screen.runOnUiThread {
            applyDraft(
                screen,
                it
            )
        }
    }

    companion object {
        fun applyDraft(screen: CreateItemScreen, item: Draft) {
            item.draftResource?.let { draft ->
                screen.creationSource =
                    CreationSourceResolver.fromStringValue(draft.creationDetails?.source)
                draft.listingDetails?.let { collectionModel ->
                    screen.listingDetails = collectionModel
                    (screen.binding.tietName as TextInputEditText).setText(collectionModel.name)
                    ((screen.binding.descEditBox as CollapsibleDescBinding).content as EditText).setText(collectionModel.description)
                    (screen.binding.tietQuantity as TextInputEditText).setText(
                        collectionModel.quantity?.toString(),
                    )
                    // Only the first external link is shown. With no links, the field is set to an
                    // empty string.
                    val externalLink = if (collectionModel.externalLinks.isNotEmpty())
                        collectionModel.externalLinks[0].url
                    else ""

                    (screen.binding.tietExternalLink as TextInputEditText).setText(externalLink)
                    // Attributes are added to the screen's existing list, not swapped in, so
                    // entries already there stay ahead of the draft's.
                    val attributes = screen.attributes
                    collectionModel.properties.forEach { attribute ->
                        val attributeName = attribute.name ?: ""
                        // A null name or value becomes an empty string in the attribute.
                        val attributeValue = attribute.value ?: ""
                        attributes.add(
                            ItemModel.Attributes(
                                attributeName,
                                attributeValue
                            )
                        )
                    }
                    screen.collectionPropertiesAdapter.setItems(
                        attributes
                    )
                }
                // Description history is loaded even when listingDetails is null.
                screen.chatDescriptionViewModel.value.loadDescriptionHistory(draft.descriptionGenerationHistory)
            }
            // This runs whether or not draftResource was present.
            screen.restoreDraft(item)
        }
    }
}
