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
)
