package io.vallazo.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.ProgressBarBinding
import io.vallazo.base.customview.CustomMaterialButton

/** Views of creation_module_ai_avatar_input_fragment_layout (the AI avatar prompt screen), in the order the screen looks them up. */
class CreationModuleAiAvatarInputFragmentLayoutBinding(
    @JvmField val root: FrameLayout,
    @JvmField val avatarTemplateHeading: TextView,
    @JvmField val avatarTemplateViewAll: TextView,
    @JvmField val collapsibleAiDescEditBox: CollapsibleDescBinding,
    @JvmField val collapsibleAiDescUi: CollapsibleDescBinding,
    @JvmField val contentView: LinearLayout,
    @JvmField val continueButton: CustomMaterialButton,
    @JvmField val crossIcon: AppCompatImageView,
    @JvmField val customAvatarButton: TextView,
    @JvmField val customTabLayout: LinearLayout,
    @JvmField val emptyAvatarState: TextView,
    @JvmField val progressBar: ProgressBarBinding,
    @JvmField val recentProgressBar: LottieAnimationView,
    @JvmField val recentlyCreatedHeaderText: TextView,
    @JvmField val recentlyCreatedLayout: LinearLayout,
    @JvmField val recentlyCreatedRecyclerView: RecyclerView,
    @JvmField val selectedFaceImage: ImageView,
    @JvmField val selectedImageLayout: FrameLayout,
    @JvmField val templateLayout: ConstraintLayout,
    @JvmField val templateRecyclerView: RecyclerView,
    @JvmField val toolbarText: TextView,
    @JvmField val uploadYourImageHeader: TextView,
    @JvmField val uploadYourImageHeaderLayout: LinearLayout,
    @JvmField val uploadYourImageLayout: LinearLayout,
    @JvmField val useTemplateButton: TextView,
    @JvmField val viewAllHeaderText: TextView
) {
    /** The prompt box, under the name the character counter uses. */
    val promptCharCount: CollapsibleDescBinding get() = collapsibleAiDescEditBox

    /** The AI suggestions box, under the name the list-refresh task uses. */
    val suggestionsUi: CollapsibleDescBinding get() = collapsibleAiDescUi

    /** The AI suggestions box, under the name the side-effect handler uses. */
    val listContainer: CollapsibleDescBinding get() = collapsibleAiDescUi

    /** The prompt box, under the name the side-effect handler uses. */
    val promptContainer: CollapsibleDescBinding get() = collapsibleAiDescEditBox
}
