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
    /** The block's title, above its message. */
    @JvmField val errorTitle: TextView = root.findViewById(R.id.error_title)!!

    // The names the avatar screen's render reads (op1 is this class): c() the root, d the title, c the message.
    fun c(): LinearLayout = root
    val d: TextView get() = errorTitle
    val c: TextView get() = errorText

    companion object {
        @JvmStatic
        fun bind(view: View): CreationModuleAiGenerationErrorLayoutBinding =
            CreationModuleAiGenerationErrorLayoutBinding(view as LinearLayout, view.findViewById(R.id.error_text)!!)
    }
}
