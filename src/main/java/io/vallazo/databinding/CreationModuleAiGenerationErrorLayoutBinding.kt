package io.vallazo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R

/** View binding of the generic generation error block (layout creation_module_ai_generation_error_layout). */
class CreationModuleAiGenerationErrorLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val errorText: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): CreationModuleAiGenerationErrorLayoutBinding =
            CreationModuleAiGenerationErrorLayoutBinding(view as LinearLayout, view.findViewById(R.id.error_text)!!)
    }
}
