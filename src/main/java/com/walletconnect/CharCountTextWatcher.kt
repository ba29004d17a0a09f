/*
 * Keeps a "length/3000" character counter in step with an edit box on one of five screens chosen
 * by kind: 0 the AI avatar prompt fragment, 1 the update collection screen, 2 create item, 3 edit
 * item, and any other value the basic info edit fragment. Only onTextChanged does any work; the
 * other two callbacks are empty. Each branch casts target to the screen its kind expects, so a
 * kind paired with the wrong target throws ClassCastException on the first keystroke.
 */
package com.walletconnect

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarPromptInputFragment
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.user.edit.EditBasicInfoFragment

class CharCountTextWatcher(
    val kind: Int,
    val target: Any
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val fragment = target as AiAvatarPromptInputFragment
                // A null s makes length null, so the counter reads "null/3000"; 42 characters give
                // "42/3000".
                val length = s?.length
                val itemDescCount = fragment.binding.promptCharCount.counterText as TextView
                itemDescCount.text = "$length/3000"
            }
            1 -> {
                val activity = target as UpdateCollectionScreen
                val length = s?.length
                val itemDescCount = activity.binding.collapsibleDescEditBox.counterText as TextView
                itemDescCount.text = "$length/3000"
            }
            2 -> {
                val activity = target as CreateItemScreen
                val length = s?.length
                // Here the binding's descEditBox must be cast to CollapsibleDescBinding before its
                // counter can be reached.
                val itemDescCount = (activity.binding.descEditBox as CollapsibleDescBinding).counterText as TextView
                itemDescCount.text = "$length/3000"
            }
            3 -> {
                val activity = target as EditItemScreen
                val length = s?.length
                val itemDescCount = (activity.binding.descEditBox as CollapsibleDescBinding).counterText as TextView
                itemDescCount.text = "$length/3000"
            }
            else -> {
                val fragment = target as EditBasicInfoFragment
                val length = s?.length
                val binding = fragment.binding
                val itemDescCount = binding.descEditBox.counterText as TextView
                itemDescCount.text = "$length/3000"
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
