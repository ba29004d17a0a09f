/*
 * Handles a template pick. It stores the template in the view model, marks it selected in the
 * list, then refreshes the continue button's state.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.widget.EditText

import com.walletconnect.AiAvatarInputState
import com.walletconnect.TemplateAdapter

import io.vallazo.creation.ui.ai_dialog.data.Templates

internal class TemplateSelectedHandler(
    private val controller: AiAvatarPromptInputFragment
) : Function2<Templates, Int, Unit> {
    override fun invoke(template: Templates, position: Int) {
        controller.viewModel.templates = template
        (controller.binding.templateRecyclerView.adapter as TemplateAdapter?)?.selectTemplate(template, position)
        // The button is recomputed from the description text, the just-stored template, the
        // current tab and the selected image in the latest state. The casts throw if those views
        // or that state have other types.
        controller.updateContinueButton(
            (controller.binding.collapsibleAiDescEditBox.content as EditText).text,
            controller.viewModel.templates,
            controller.viewModel.selectedTab,
            (controller.viewModel.container.stateFlow.value as AiAvatarInputState).selectedImage
        )
    }
}
