/*
 * Dispatches taps on the AI prompt screen to one of seven branches chosen by clickId, working
 * through the AiPromptInputFragment's view models, binding and analytics logger. Generate reads
 * the size and effect held in the prompt view model plus the typed text, then asks the image view
 * model to generate. The recent and explore actions open child dialogs, and close reports to the
 * parent dialog. The effects action builds a bottom sheet from a stored effect list. Another
 * action asks for inspiration or an enhanced prompt, and any remaining id toggles the description
 * panel.
 */
package io.vallazo.creation.ui.ai_dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseDialog
import com.walletconnect.DefaultEffectAdapter
import com.walletconnect.UiEffect
import io.vallazo.data.log.analytics.events.CreationEvents
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.ai_dialog.data.Effect
import com.walletconnect.qc9
import com.walletconnect.sk0

// clickId selects which control of the prompt screen was tapped
class PromptDialogClickListener(
    private val fragment: AiPromptInputFragment,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId) {
            0 -> {
                // Without a chosen output size nothing happens: no event is logged and no
                // generation starts.
                val currentAiSize = fragment.promptViewModel.aiSizeState ?: return
                (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                    CreationEvents.AiGenerateClicked,
                    mapOf(
                        Pair("create_method", "text_to_image"),
                        Pair("effects", fragment.promptViewModel.selectedEffect?.label.orEmpty()),
                        Pair("output_size", currentAiSize.label.orEmpty()),
                    ),
                )
                fragment.hideRecentGenerationsLoading()
                // Width and height are parsed from the size's string fields, and a missing one
                // becomes 0. For example, width "1024" with no height gives the pair (1024, 0).
                fragment.aiToImageViewModel.generateImage(
                    (fragment.binding.collapsibleAiDescEditBox.content as EditText).text.toString(),
                    fragment.promptViewModel.selectedEffect,
                    Pair<Int, Int>(
                        (currentAiSize.width ?: "0").toInt(),
                        (currentAiSize.height ?: "0").toInt(),
                    ),
                )
            }
            1 -> {
                (fragment.analyticsLogger as AnalyticsDispatcher).logEvent(
                    CreationEvents.AiRecentViewAll,
                    mapOf("create_method" to "text_to_image"),
                )
                fragment.hideRecentGenerationsLoading()

                // The recent generations list is shown as a child dialog of this fragment and
                // tagged with its class's simple name.
                val dialog = RecentlyAiGenerationsFragment()
                dialog.show(
                    fragment.childFragmentManager,
                    RecentlyAiGenerationsFragment::class.java.getSimpleName(),
                )
            }
            2 -> {
                ViewUtils.reportEvent(fragment.analyticsLogger, CreationEvents.AiExploreOpened)
                fragment.hideRecentGenerationsLoading()
                // The explore gallery follows the same pattern as the recent list: it is logged
                // first, then shown as a tagged child dialog.
                val dialog = ExploreGenerationsFragment()
                dialog.show(
                    fragment.childFragmentManager,
                    ExploreGenerationsFragment::class.java.getSimpleName(),
                )
            }
            3 -> {
                try {
                    // Any Exception here, including a failed cast of the parent, is caught and ignored.
                    val dialogFragment = fragment.parentFragment as AiToImageDialogFragment?
                    if (dialogFragment != null) {
                        // The parent dialog passes itself to its result observer. When there is no
                        // parent fragment, nothing is reported.
                        dialogFragment.resultObserver.onAiDialogClosed(dialogFragment)
                    }
                } catch (e: Exception) {
                }
            }
            4 -> {
                val gson = Gson()
                // The effect list is stored as JSON under AI_EFFECTS and falls back to an empty
                // array, so with nothing stored the grid shows no effects.
                val json = qc9.k.getString("AI_EFFECTS", "[]")!!

                // The anonymous TypeToken keeps the generic List<Effect?> type at runtime, so Gson
                // builds Effect objects rather than plain maps.
                val type = object : TypeToken<List<Effect?>?>() {}.type
                val effects: List<Effect> = gson.fromJson(json, type)

                val effectsSavedCallback: () -> Unit = { fragment.onEffectsSaved() }
                val context = fragment.requireContext()
                val bottomSheetDialog = sk0(R.style.BottomSheetDialog, context)

                val view1 = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.creation_module_dialog_effects_layout, null, false)

                // missingId always names the next view being looked up. If the header, cancel
                // button, recycler or save button is absent, the thrown message names the first
                // missing one. For example, a missing recycler view leaves it at
                // R.id.recycler_view.
                var missingId = R.id.header
                val header = ViewBindings.findChildViewById(view1, R.id.header) as TextView?
                if (header != null) {
                    missingId = R.id.no_button
                    val cancelButton = ViewBindings.findChildViewById(view1, R.id.no_button) as CustomMaterialButton?
                    if (cancelButton != null) {
                        missingId = R.id.recycler_view
                        val recyclerView = ViewBindings.findChildViewById(view1, R.id.recycler_view) as RecyclerView?
                        if (recyclerView != null) {
                            val saveButton = ViewBindings.findChildViewById(view1, R.id.yes_button) as CustomMaterialButton?
                            if (saveButton != null) {
                                // The inflated root is cast to LinearLayout and becomes the
                                // content of the bottom sheet.
                                val layout = view1 as LinearLayout

                                bottomSheetDialog.setContentView(layout)
                                header.text = "Effects"
                                cancelButton.text = "Cancel"
                                saveButton.text = "Save"
                                // The effect selected before opening is kept so that Cancel can
                                // restore it, because picking in the grid writes to the view model
                                // at once.
                                val previousEffect = fragment.promptViewModel.selectedEffect
                                cancelButton.setOnClickListener {
                                    fragment.promptViewModel.selectedEffect = previousEffect
                                    bottomSheetDialog.dismiss()
                                }
                                // Save keeps whatever was picked and notifies the fragment through
                                // onEffectsSaved before closing the sheet.
                                saveButton.setOnClickListener {
                                    effectsSavedCallback()
                                    bottomSheetDialog.dismiss()
                                }

                                // Effects are laid out three per row.
                                recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), 3)

                                val mutableList =
                                    effects.map {
                                        UiEffect(it)
                                    }

                                // Tapping any effect enables the Save button.
                                val onEffectSelected: () -> Unit = { saveButton.isEnabled = true }
                                // Each tap stores the tapped UiEffect's effect as the current
                                // selection, and the adapter's second callback argument is
                                // ignored.
                                recyclerView.adapter =
                                    DefaultEffectAdapter(ArrayList(mutableList), fragment.creationUtils) { picked, _ ->
                                        fragment.promptViewModel.selectedEffect = picked.effect
                                        onEffectSelected()
                                    }

                                bottomSheetDialog.show()
                                // Returning here skips the throw below, so the throw is reached
                                // only when a required view is missing.
                                return
                            }
                            missingId = R.id.yes_button
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view1.resources.getResourceName(missingId),
                )
            }
            5 -> {
                val text: CharSequence? = (fragment.binding.collapsibleAiDescEditBox.content as EditText).text
                // An empty prompt requests an inspiration prompt. Any typed text, say "a red fox",
                // is sent to be enhanced instead, and a null text also takes that branch.
                if (text != null && text.length == 0) {
                    fragment.promptViewModel.getInspiration()
                } else {
                    val prompt = fragment.promptViewModel
                    val input =
                        (fragment.binding.collapsibleAiDescEditBox.content as EditText)
                            .text
                            .toString()

                    prompt.getAiEnhancedPrompt(input)
                }
            }
            else ->
                if (view.isSelected) {
                    view.isSelected = false
                    ViewUtils.hide(fragment.binding.collapsibleAiDescUi.content as RecyclerView)
                } else {
                    view.isSelected = true
                    ViewUtils.show(fragment.binding.collapsibleAiDescUi.content as RecyclerView)
                }
        }
    }
}
