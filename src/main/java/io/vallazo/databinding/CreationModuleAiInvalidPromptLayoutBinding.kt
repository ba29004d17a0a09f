/*
 * Wraps the invalid-prompt block. bind takes the block's view, requires it to be a LinearLayout,
 * and looks up the icon, the three texts, the action layout and the two examples by their
 * invalid_prompt_ ids.
 */
package io.vallazo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import io.vallazo.R

/** View binding of the invalid-prompt block with its example (layout creation_module_ai_invalid_prompt_layout). */
class CreationModuleAiInvalidPromptLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val icon: AppCompatImageView,
    @JvmField val title: TextView,
    @JvmField val message: TextView,
    @JvmField val actionLayout: LinearLayoutCompat,
    @JvmField val exampleHeading: TextView,
    @JvmField val correctExample: TextView,
    @JvmField val incorrectExample: TextView
) {
    /** c(): the root, under the name the avatar screen's render calls. */
    fun c(): LinearLayout = root

    companion object {
        /**
         * bind expects the block's LinearLayout root: the cast throws ClassCastException for any
         * other class, and each !! throws NullPointerException if a child id is missing. The view
         * under invalid_prompt_action_layout must be a LinearLayoutCompat.
         */
        @JvmStatic
        fun bind(view: View): CreationModuleAiInvalidPromptLayoutBinding =
            CreationModuleAiInvalidPromptLayoutBinding(
                view as LinearLayout,
                view.findViewById(R.id.invalid_prompt_icon)!!,
                view.findViewById(R.id.invalid_prompt_title)!!,
                view.findViewById(R.id.invalid_prompt_message)!!,
                view.findViewById(R.id.invalid_prompt_action_layout)!!,
                view.findViewById(R.id.invalid_prompt_example_heading)!!,
                view.findViewById(R.id.invalid_prompt_correct_example)!!,
                view.findViewById(R.id.invalid_prompt_incorrect_example)!!
            )
    }
}
