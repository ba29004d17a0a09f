/*
 * Holds the views of the text-to-image results sheet. inflate builds the layout, attaches it only
 * when asked, and looks up each child by id to pass to the constructor in parameter order.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView

/** Views of creation_module_ai_image_generation_fragment (the text-to-image results sheet). */
class CreationModuleAiImageGenerationFragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbarText: TextView,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val promptText: TextView,
    @JvmField val successfulImageLayout: FrameLayout,
    @JvmField val generatedImageView: RoundedImageView,
    @JvmField val tempImageBlockerView: View,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val loaderText: TextView,
    @JvmField val errorText: TextView,
    @JvmField val generatedImagesRecyclerView: RecyclerView,
    @JvmField val actionLayout: LinearLayout,
    @JvmField val moreVariationsButton: CustomMaterialButton,
    @JvmField val downloadIcon: TextView,
    @JvmField val createItemButton: CustomMaterialButton,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val retryButton: CustomMaterialButton
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreationModuleAiImageGenerationFragmentBinding {
            // The parent is passed so the inflater can create layout parameters that suit it, but
            // attachToRoot is always false here, so the call returns the inflated root. Attaching
            // happens on the next line instead.
            val view = inflater.inflate(R.layout.creation_module_ai_image_generation_fragment, parent, false)
            // With attachToParent true and a null parent, the safe call skips addView and the view
            // stays detached. With true and a real parent, the view is added before any child
            // lookup runs.
            if (attachToParent) parent?.addView(view)
            // generatedImageView is found under selected_generated_image, not under a matching
            // name. The progress_bar view is wrapped with ProgressBarBinding.bind, and any missing
            // id throws NullPointerException.
            return CreationModuleAiImageGenerationFragmentBinding(
                view as LinearLayout,
                view.findViewById(R.id.toolbar_text)!!,
                view.findViewById(R.id.cross_icon)!!,
                view.findViewById(R.id.prompt_text)!!,
                view.findViewById(R.id.successful_image_layout)!!,
                view.findViewById(R.id.selected_generated_image)!!,
                view.findViewById(R.id.temp_image_blocker_view)!!,
                ProgressBarBinding.bind(view.findViewById(R.id.progress_bar)!!),
                view.findViewById(R.id.loader_text)!!,
                view.findViewById(R.id.error_text)!!,
                view.findViewById(R.id.generated_images_recycler_view)!!,
                view.findViewById(R.id.action_layout)!!,
                view.findViewById(R.id.more_variations_button)!!,
                view.findViewById(R.id.download_icon)!!,
                view.findViewById(R.id.create_item_button)!!,
                view.findViewById(R.id.continue_button)!!,
                view.findViewById(R.id.retry_button)!!
            )
        }
    }
}
