/*
 * Holds every view of the AI avatar generation sheet, passed in already found. It also declares a
 * second set of short names as properties that point at those same view and binding objects. The
 * initializers run in order after the constructor stores its parameters, so each alias reads a
 * value that is already set. None of them looks anything up except C, which searches root for
 * success_layout during construction and throws NullPointerException if it is absent. An alias and
 * its long name are one object, so a change made through either shows under both.
 */
package io.vallazo.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView

/** Views of creation_module_ai_avatar_generation_fragment (the AI avatar results sheet), in the order the sheet looks them up. */
class CreationModuleAiAvatarGenerationFragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val actionLayout: LinearLayout,
    @JvmField val baseErrorLayout: CreationModuleAiGenerationErrorLayoutBinding,
    @JvmField val baseInvalidPromptLayout: CreationModuleAiInvalidPromptLayoutBinding,
    @JvmField val changePromptButton: CustomMaterialButton,
    @JvmField val childErrorLayout: CreationModuleAiGenerationErrorLayoutBinding,
    @JvmField val childInvalidPromptLayout: CreationModuleAiInvalidPromptLayoutBinding,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val createWithTemplateLayout: LinearLayout,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val dataLayout: LinearLayout,
    @JvmField val downloadIcon: TextView,
    @JvmField val editIcon: ImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val gradientProgressBar: ProgressBar,
    @JvmField val loaderImage1: ImageView,
    @JvmField val loaderImage2: ImageView,
    @JvmField val loaderText: TextView,
    @JvmField val moreVariationsButton: CustomMaterialButton,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val progressLayout: LinearLayout,
    @JvmField val progressPrimaryText: TextView,
    @JvmField val progressSecondaryIcon: AppCompatImageView,
    @JvmField val progressSecondaryText: TextView,
    @JvmField val promptText: TextView,
    @JvmField val retryButton: CustomMaterialButton,
    @JvmField val generatedImageView: RoundedImageView,
    @JvmField val selectedImageView: ImageView,
    @JvmField val successfulImageLayout: FrameLayout,
    @JvmField val tempImageBlockerView: View,
    @JvmField val tempSelectedGeneratedImage: RoundedImageView,
    @JvmField val templateImage: ImageView,
    @JvmField val templateName: TextView,
    @JvmField val toolbarText: TextView
) {
    // The names first-commit callers read (lp1), as the fragment's first-commit text binds them.
    @JvmField val b: LinearLayout = progressLayout
    // c and Y name the same retryButton object.
    @JvmField val c: CustomMaterialButton = retryButton
    // d and q both name downloadIcon, and b and z both name progressLayout, so code using either
    // spelling reaches the same view.
    @JvmField val d: TextView = downloadIcon
    @JvmField val e: RecyclerView = recyclerView
    @JvmField val k: CustomMaterialButton = changePromptButton
    @JvmField val s: TextView = loaderText
    @JvmField val w: TextView = promptText
    // x is the root LinearLayout itself, the same object passed in as root.
    @JvmField val x: LinearLayout = root
    @JvmField val A: LinearLayout = createWithTemplateLayout
    // L takes the base error layout, while H further down takes the child one. They are separate
    // bindings and cannot stand in for each other.
    @JvmField val L: CreationModuleAiGenerationErrorLayoutBinding = baseErrorLayout
    // The invalid-prompt pair is crossed compared with the error pair: M is the child
    // invalid-prompt layout and Q the base one.
    @JvmField val M: CreationModuleAiInvalidPromptLayoutBinding = childInvalidPromptLayout
    @JvmField val Q: CreationModuleAiInvalidPromptLayoutBinding = baseInvalidPromptLayout
    @JvmField val J1: ImageView = loaderImage1
    @JvmField val K1: ImageView = loaderImage2
    @JvmField val L1: ImageView = selectedImageView
    @JvmField val M1: ImageView = templateImage
    // O1 is the ProgressBarBinding, not a view. P1 and Q1 are both RoundedImageView but are
    // different views: generatedImageView and tempSelectedGeneratedImage.
    @JvmField val O1: ProgressBarBinding = progressBar
    @JvmField val P1: RoundedImageView = generatedImageView
    @JvmField val Q1: RoundedImageView = tempSelectedGeneratedImage
    @JvmField val R1: FrameLayout = successfulImageLayout
    @JvmField val b1: TextView = templateName
    // The names the render (AiAvatarGenerationFragmentRender) reads besides the ones above.
    @JvmField val u: TextView = progressPrimaryText
    @JvmField val v: TextView = progressSecondaryText
    @JvmField val Z: AppCompatImageView = progressSecondaryIcon
    @JvmField val X: CustomMaterialButton = moreVariationsButton
    @JvmField val S: CustomMaterialButton = continueButton
    @JvmField val Y: CustomMaterialButton = retryButton
    @JvmField val q: TextView = downloadIcon
    @JvmField val y: LinearLayout = actionLayout
    @JvmField val z: LinearLayout = progressLayout
    @JvmField val B: LinearLayout = dataLayout
    @JvmField val H: CreationModuleAiGenerationErrorLayoutBinding = childErrorLayout
    /** The block shown once a generated avatar was saved (success_layout). */
    @JvmField val C: LinearLayout = root.findViewById(io.vallazo.R.id.success_layout)!!
}
