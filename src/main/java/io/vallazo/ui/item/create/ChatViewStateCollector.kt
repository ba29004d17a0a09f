/*
 * Applies each chat description view state to the create-item screen. Every state toggles the
 * progress bar and remeasures the description edit box, while only loaded states touch the prompt
 * list and the generate button. The prompt list's adapter is built on the first loaded state that
 * has prompts, and later states hand their prompts to that same adapter.
 */
package io.vallazo.ui.item.create

import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ChatDescriptionRecyclerViewAdapter
import io.vallazo.ui.base.ChatDescriptionViewState
import com.walletconnect.ProgressBarBinding
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

internal class ChatViewStateCollector(private val screen: CreateItemScreen) {
    suspend operator fun invoke(value: ChatDescriptionViewState) {
        // The progress bar follows isLoading on every state, loaded or not.
        if (value.isLoading) {
            (screen.binding.progressBar as ProgressBarBinding).root.visibility =
                View.VISIBLE
        } else {
            (screen.binding.progressBar as ProgressBarBinding).root.visibility =
                View.GONE
        }
        (screen.binding.descEditBox as CollapsibleDescBinding).let {
            (it.content as EditText).setTextIsSelectable(false)
            // Remeasure the description field at a 120dp height
            (it.content as EditText).measure(
                View.MeasureSpec.makeMeasureSpec((it.content as EditText).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                    ((screen.binding.rootView as FrameLayout).context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 120).toInt(),
                    View.MeasureSpec.EXACTLY
                )
            )
            (it.content as EditText).setTextIsSelectable(true)
        }
        // States that are not loaded leave the prompt section and the action button as they were.
        if (value.isLoaded) {
            val prompts = value.items

            // An empty prompt list hides the whole prompt section but keeps any adapter already
            // attached.
            if (prompts.isNotEmpty()) {
                (screen.binding.descUi as CollapsibleDescBinding).root.visibility =
                    View.VISIBLE

                // Row width is 204dp converted through xdpi, so xdpi 320 gives 320 / 160 * 204 =
                // 408 px. The adapter is given the fill and copy actions for its rows.
                if (((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter == null) {
                    ((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter =
                        ChatDescriptionRecyclerViewAdapter(
                            prompts,
                            (screen.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 204).toInt(),
                            ChatPromptFillAction(
                                screen
                            ),
                            ChatPromptCopyAction(
                                screen
                            )
                        )
                } else {
                    (((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter as ChatDescriptionRecyclerViewAdapter).apply {
                        // The adapter built on an earlier state is reused. The cast assumes
                        // nothing else has replaced it.
                        d = prompts
                        d()
                    }
                }
            } else {
                (screen.binding.descUi as CollapsibleDescBinding).root.visibility =
                    View.GONE
            }
            // While generating, the button shows the generating label and ignores clicks.
            // Otherwise it shows generate more and is clickable again.
            if (value.isGenerating) {
                ((screen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).text =
                    screen.getString(R.string.ai_screen_generating)
                ((screen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).isClickable = false
            } else {
                ((screen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).text =
                    screen.getString(R.string.ai_screen_generate_more)
                ((screen.binding.descEditBox as CollapsibleDescBinding).actionButton as CustomMaterialButton).isClickable = true
            }
        }
    }
}
