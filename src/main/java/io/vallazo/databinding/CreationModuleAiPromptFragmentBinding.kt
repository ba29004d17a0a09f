package io.vallazo.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_ai_prompt_fragment (the AI prompt screen). */
class CreationModuleAiPromptFragmentBinding(
    @JvmField val root: FrameLayout,
    @JvmField val collapsibleAiDescEditBox: CollapsibleDescBinding,
    @JvmField val collapsibleAiDescUi: CollapsibleDescBinding,
    @JvmField val contentView: LinearLayout,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val dropDownEffectIcon: ImageView,
    @JvmField val effectsHeaderText: TextView,
    @JvmField val effectsLayout: LinearLayout,
    @JvmField val exploreButton: TextView,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val recentProgressBar: LottieAnimationView,
    @JvmField val recentlyCreatedHeaderText: TextView,
    @JvmField val recentlyCreatedLayout: LinearLayout,
    @JvmField val recentlyCreatedRecyclerView: RecyclerView,
    @JvmField val selectedEffectImage: ImageView,
    @JvmField val selectedEffectName: TextView,
    @JvmField val sizesHeaderText: TextView,
    @JvmField val sizesRecyclerView: RecyclerView,
    @JvmField val toolbarText: TextView,
    @JvmField val viewAllHeaderText: TextView
)
