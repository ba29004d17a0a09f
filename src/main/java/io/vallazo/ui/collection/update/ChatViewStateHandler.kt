/*
 * Renders a chat description view state onto the update-collection screen. It toggles the progress
 * bar, re-measures the description edit box, fills or refreshes the prompt list, and switches the
 * generate button between its busy and ready labels. The list's adapter is created on the first
 * loaded state that has items and is reused afterwards, so later states only hand it new items.
 */
package io.vallazo.ui.collection.update

import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ProgressBarBinding
import com.walletconnect.ChatDescriptionRecyclerViewAdapter
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.ui.base.ChatDescriptionViewState

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import com.walletconnect.ky0

class ChatViewStateHandler(
    private val screen: UpdateCollectionScreen
) {
    /**
     * The progress bar and edit-box measuring run for every state. The edit box is measured at the
     * root's exact width and at an exact height of 120 scaled by xdpi/160, giving 240 px at 320
     * xdpi. The list and button are touched only once the state is loaded.
     */
    suspend operator fun invoke(chatState: ChatDescriptionViewState) {
        if (chatState.isLoading) {
            (screen.binding.progressBar as ProgressBarBinding).root.visibility = View.VISIBLE
        } else {
            (screen.binding.progressBar as ProgressBarBinding).root.visibility = View.GONE
        }

        (screen.binding.collapsibleDescEditBox.content as EditText).setTextIsSelectable(false)
        (screen.binding.collapsibleDescEditBox.content as EditText).measure(
            View.MeasureSpec.makeMeasureSpec((screen.binding.root as FrameLayout).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                ((screen.binding.root as FrameLayout).context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 120f).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
        (screen.binding.collapsibleDescEditBox.content as EditText).setTextIsSelectable(true)

        if (chatState.isLoaded) {
            if (chatState.items.isNotEmpty()) {

                screen.binding.collapsibleDescUi.root.visibility = View.VISIBLE

                // The new adapter gets 78 scaled by xdpi/160 (156 at 320 xdpi) along with
                // ChatPromptSetter and ChatPromptCopier as its two prompt callbacks.
                if ((screen.binding.collapsibleDescUi.content as RecyclerView).adapter == null) {
                    (screen.binding.collapsibleDescUi.content as RecyclerView).adapter =
                        ky0(
                            chatState.items,
                            (screen.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 78f).toInt(),
                            ChatPromptSetter(screen),
                            ChatPromptCopier(screen)
                        )
                } else {
                    ((screen.binding.collapsibleDescUi.content as RecyclerView).adapter as ChatDescriptionRecyclerViewAdapter).apply {
                        d = chatState.items
                        d()
                    }
                }
            } else {
                // A loaded state with no items hides the whole collapsible prompt section.
                screen.binding.collapsibleDescUi.root.visibility = View.GONE
            }

            // While generating, the button shows the busy label and is made non-clickable.
            // Otherwise both the label and clickability are restored.
            if (chatState.isGenerating) {
                (screen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).text = screen.getString(
                    R.string.ai_screen_generating
                )
                (screen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).isClickable = false
            } else {
                (screen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).text = screen.getString(
                    R.string.ai_screen_generate_more
                )
                (screen.binding.collapsibleDescEditBox.actionButton as CustomMaterialButton).isClickable = true
            }

        }
    }
}
