/*
 * Runs the prompt screen of an image-generation dialog. onCreateView inflates the layout, looks up
 * every required view into a binding, sets fixed texts, and wires each button to
 * PromptDialogClickListener with its own index. A per-fragment view model holds the chosen size,
 * the chosen effect and two background jobs; its state reaches render and its side effects reach
 * handleSideEffects through an orbit observe call. A second view model, scoped to the parent
 * fragment, receives the prompt and image path when a generation dialog returns. Recent
 * generations load only for a logged-in user, and onPause and onResume stop and restart the jobs.
 */
package io.vallazo.creation.ui.ai_dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.DialogFragmentBase
import com.walletconnect.BaseFragment2
import com.walletconnect.CreationUtils
import com.walletconnect.ProgressBarBinding
import com.walletconnect.DialogResultListener
import com.walletconnect.ViewUtils
import timber.log.Timber
import com.bumptech.glide.Glide
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.AiPromptInputFragmentViewState
import com.walletconnect.AiPromptInputSideEffect
import com.walletconnect.AiPromptsAdapter
import com.walletconnect.AiSizeAdapter
import com.walletconnect.AiSizeUiData
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.AppSettingsStore
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.CreationModuleDialogEffectsLayoutBinding
import com.walletconnect.DefaultEffectAdapter
import com.walletconnect.ImageGenerationResult
import com.walletconnect.PromptInputTextWatcher
import com.walletconnect.RecentGenerationsAdapter
import com.walletconnect.TouchListener
import com.walletconnect.UiEffect
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.vallazo.data.log.analytics.events.CreationEvents
import io.vallazo.databinding.CreationModuleAiPromptFragmentBinding
import io.vallazo.repository.module_repo.CreationRepository
import com.walletconnect.ApiServiceFactory
import com.walletconnect.SessionPrefs
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.ai_dialog.data.Effect
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import javax.inject.Inject
import org.orbitmvi.orbit.viewmodel.observe

/**
 * AI prompt fragment that takes the user's prompt for image generation
 */
class AiPromptInputFragment : BaseFragment2(1), DialogResultListener {
  lateinit var binding: CreationModuleAiPromptFragmentBinding

  /**
   * Reuses the shared AnalyticsDispatcher.instance, or creates one and stores it so that later
   * readers get the same dispatcher.
   */
  var analyticsLogger: AnalyticsLogger =
    AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

  /**
   * Lazy because requireContext only works once the fragment is attached; its first access happens
   * in onCreateView.
   */
  val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }

  /**
   * The factory builds the store and the repository from the application context. viewModels keeps
   * one instance per fragment, so the factory runs only when no instance exists yet.
   */
  internal val promptViewModel: AiPromptInputFragmentViewModel by viewModels {
    viewModelFactory {
      initializer {
        AiPromptInputFragmentViewModel(
          AppSettingsStore(requireContext().applicationContext),
          CreationRepository(requireContext().applicationContext, ApiServiceFactory.createApiService(), SessionPrefs),
        )
      }
    }
  }
  /**
   * Scoped to the parent fragment, so this fragment and its parent share the instance; the first
   * access throws unless this fragment is hosted as a child of another fragment.
   */
  internal val aiToImageViewModel: AiToImageDialogFragmentViewModel by viewModels(
    ownerProducer = { requireParentFragment() },
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Inflated without attaching to the container; the root is later cast to FrameLayout, so the
    // layout's root view has to be one.
    val view = inflater.inflate(R.layout.creation_module_ai_prompt_fragment, container, false)

    // Looks up a required child view and fails with its resource name when it is missing
    fun <T : View> requireChild(id: Int): T {
      // The cast to T is unchecked, so a view of another class fails only where the caller uses
      // the result as that type.
      val found: View? = ViewBindings.findChildViewById(view, id)
      @Suppress("UNCHECKED_CAST")
      return found as T?
        ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
        )
    }

    val collapsibleAiDescEditBox = CollapsibleDescBinding.bind(requireChild(R.id.collapsible_ai_desc_edit_box))
    val collapsibleAiDescUi = CollapsibleDescBinding.bindAlternate(requireChild(R.id.collapsible_ai_desc_ui))
    val contentView = requireChild<LinearLayout>(R.id.content_view)
    val continueButton = requireChild<CustomMaterialButton>(R.id.continue_button)
    val crossIcon = requireChild<AppCompatImageView>(R.id.cross_icon)
    val dropDownEffectIcon = requireChild<ImageView>(R.id.drop_down_effect_icon)
    val effectsHeaderText = requireChild<TextView>(R.id.effects_header_text)
    val effectsLayout = requireChild<LinearLayout>(R.id.effects_layout)
    val exploreButton = requireChild<TextView>(R.id.explore_button)
    // Looked up only so that a layout without this container fails here; the view is not kept in
    // the binding.
    requireChild<FrameLayout>(R.id.fragment_container)
    val progressBar = ProgressBarBinding.bind(requireChild(R.id.progress_bar))
    val recentProgressBar = requireChild<LottieAnimationView>(R.id.recent_progress_bar)
    val recentlyCreatedHeaderText = requireChild<TextView>(R.id.recently_created_header_text)
    val recentlyCreatedLayout = requireChild<LinearLayout>(R.id.recently_created_layout)
    val recentlyCreatedRecyclerView =
      requireChild<RecyclerView>(R.id.recently_created_recycler_view)
    val selectedEffectImage = requireChild<ImageView>(R.id.selected_effect_image)
    val selectedEffectName = requireChild<TextView>(R.id.selected_effect_name)
    val sizesHeaderText = requireChild<TextView>(R.id.sizes_header_text)
    val sizesRecyclerView = requireChild<RecyclerView>(R.id.sizes_recycler_view)
    val toolbarText = requireChild<TextView>(R.id.toolbar_text)
    val viewAllHeaderText = requireChild<TextView>(R.id.view_all_header_text)
    // Arguments are positional, so their order has to match the binding constructor's parameters.
    binding = CreationModuleAiPromptFragmentBinding(
      view as FrameLayout,
      collapsibleAiDescEditBox,
      collapsibleAiDescUi,
      contentView,
      continueButton,
      crossIcon,
      dropDownEffectIcon,
      effectsHeaderText,
      effectsLayout,
      exploreButton,
      progressBar,
      recentProgressBar,
      recentlyCreatedHeaderText,
      recentlyCreatedLayout,
      recentlyCreatedRecyclerView,
      selectedEffectImage,
      selectedEffectName,
      sizesHeaderText,
      sizesRecyclerView,
      toolbarText,
      viewAllHeaderText,
    )

    // Prompt initialization
    showSelectedEffect(null)
    with(binding) {
      (collapsibleAiDescUi.content as RecyclerView).layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true)
      (collapsibleAiDescEditBox.headerText).text = "Describe the image"
      (collapsibleAiDescEditBox.actionButton as CustomMaterialButton).text = "Inspire me"
      (collapsibleAiDescEditBox.actionButton as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.creation_module_baseline_ai_icon,
        0,
      )
      (collapsibleAiDescEditBox.content as EditText).hint =
        "Enter text to generate image (e.g., 'beautiful sunrise') "

      toolbarText.text = "Generate image"
      crossIcon.setImageResource(R.drawable.baseline_back_button)
      exploreButton.text = "Explore"
      exploreButton.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.ic_creation_module_baseline_explore_icon,
        0,
        0,
        0,
      )
      (collapsibleAiDescEditBox.counterText!!).visibility = View.GONE
      effectsHeaderText.text = "Effects"
      sizesHeaderText.text = "Size"
      continueButton.text = "Magic \u2728"
      recentlyCreatedHeaderText.text = "Recently created"
      viewAllHeaderText.text = "View all"
      dropDownEffectIcon.setImageResource(R.drawable.ic_baseline_creation_module_drop_down_icon)

      // Setting up size adapter
      sizesRecyclerView.adapter = AiSizeAdapter(
        { index: Int, data: AiSizeUiData ->
          onSizeSelected(index, data)
        },
        ArrayList(promptViewModel.getAiSizes().withIndex().map { (index, aiSize) ->
          AiSizeUiData(aiSize, index == 0)
        }),
      )
      // The adapter highlights index 0, and this stores that same first size in the view model, so
      // the highlight and the stored value agree. With sizes [A, B], A is shown selected and
      // stored. An empty list makes first() throw NoSuchElementException, which is caught, so the
      // view model keeps its own default.
      try {
        promptViewModel.aiSizeState =
          promptViewModel.getAiSizes().first()
      } catch (exception: Exception) {
        // No size available, the default selection stays
      }

      // Sizes scroll horizontally from the start edge, unlike the prompt list above, which uses
      // reverse layout.
      sizesRecyclerView.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

      // Buttons click listeners
      continueButton.setOnClickListener { onMagicClicked() }
      viewAllHeaderText.setOnClickListener { onViewAllClicked() }
      with(collapsibleAiDescEditBox.content as EditText) {
        addTextChangedListener(PromptInputTextWatcher(this@AiPromptInputFragment, 1))
        // The mode-1 watcher is already attached, so it sees this initial empty text; the mode-0
        // watcher is attached later and does not.
        setText("")
      }
      exploreButton.setOnClickListener { onExploreClicked() }
      // Routes through the activity's back dispatcher, so the cross icon acts exactly like a
      // system back press.
      crossIcon.setOnClickListener {
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
      effectsLayout.setOnClickListener {
        // A "none" effect (any case) is stored as no effect, so the view model and the header both
        // show none.
        showEffectsDialog { dialog, effect ->
          promptViewModel.selectedEffect = if (!effect?.label.equals("none", true)) effect else null
          // The header gets the effect as chosen, so a "none" effect still shows the empty-effect
          // image and its own label.
          showSelectedEffect(effect)
          // The dialog does not close itself on confirm; this callback dismisses it.
          dialog.dismiss()
        }
      }
      (collapsibleAiDescEditBox.content as EditText).addTextChangedListener(PromptInputTextWatcher(this@AiPromptInputFragment, 0))
      (collapsibleAiDescEditBox.actionButton as CustomMaterialButton).setOnClickListener { onContinueClicked() }
      (collapsibleAiDescUi.actionButton as ImageView).isSelected = true
      (collapsibleAiDescUi.actionButton as ImageView).setOnClickListener { onPromptsToggleClicked(it) }

      // This uses the view's lifecycle at CREATED, so render and side effects are also
      // delivered while the fragment is stopped, not only while it is visible.
      promptViewModel.observe(
        viewLifecycleOwner,
        Lifecycle.State.CREATED,
        ::render,
        ::handleSideEffects,
      )
      // Loads the loader drawable into the progress overlay once, with the request bound to this
      // fragment's lifecycle.
      Glide.with(this@AiPromptInputFragment).load(R.drawable.ic_loader)
        .into(progressBar.imgLoader)

      (collapsibleAiDescEditBox.content as EditText).apply {
        // The keyboard shows a Done action, and losing focus hides the keyboard.
        imeOptions = EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT)
        setOnFocusChangeListener { view, hasFocus -> if (!hasFocus) ViewUtils.hideSoftKeyboard(view.context, view) }
      }

      contentView.setOnTouchListener(TouchListener(1))

      // Logged-out users never request recent generations, so the recent section stays as render
      // leaves it.
      if (creationUtils.isLoggedIn()) {
        loadRecentGenerations()
      }
    }
    return binding.root
  }

  /**
   * Both jobs are paused whenever the fragment leaves the foreground. onResume starts again the
   * work of a job that was cancelled before it finished: the recent generations, and the
   * enhanced prompts of the prompt field's text.
   */
  override fun onPause() {
    super.onPause()
    promptViewModel.recentJob?.cancel()
    promptViewModel.pollJob?.cancel()
  }

  override fun onResume() {
    super.onResume()
    // isCancelled is true only for an existing job that was cancelled, so a job that never started
    // (null) or finished normally is not rerun.
    if (promptViewModel.recentJob?.isCancelled == true && creationUtils.isLoggedIn()) loadRecentGenerations()
    if (promptViewModel.pollJob?.isCancelled == true) {
      // Requests enhanced prompts again from whatever text the prompt field holds now.
      promptViewModel.getAiEnhancedPrompt((binding.collapsibleAiDescEditBox.content as EditText).text.toString())
    }
  }

  /**
   * Handles results from the recent generations, image generation and explore dialogs
   */
  override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, identifier: String?) {
    // Any other identifier, including null, is ignored.
    when (identifier) {
      "RecentlyAiGenerationsFragmentIdentifier", "AiImageGenerationFragmentIdentifier" -> {
        // A null result leaves both view model fields untouched.
        val generation = result as ImageGenerationResult?
        if (generation != null) {
          // A missing prompt or image path is passed on as an empty string.
          aiToImageViewModel.prompt = generation.prompt ?: ""
          aiToImageViewModel.imageGeneratedSuccessfully(generation.fullPath ?: "")
        }
      }

      "EXPLORE_RESULT_IDENTIFIER" -> {
        // The recent list is reloaded for logged-in users before the explored prompt is copied
        // into the field.
        if (creationUtils.isLoggedIn()) {
          loadRecentGenerations()
        }
        (binding.collapsibleAiDescEditBox.content as EditText).setText((result as PromptResults?)?.prompt)
        // Unlike the generation branch, this branch closes the explore dialog itself.
        dialog.dismiss()
      }
    }
  }

  /**
   * Cancelling a dialog also reloads the recent list for logged-in users, then closes the dialog.
   */
  override fun onDialogCancel(dialog: DialogFragmentBase) {
    if (creationUtils.isLoggedIn()) {
      loadRecentGenerations()
    }
    dialog.dismiss()
  }

  private fun onSizeSelected(index: Int, data: AiSizeUiData) {
    // Selection is matched by aiSize equality, not by index; the index argument is unused. Tapping
    // B with [A, B] flags B selected and A unselected.
    promptViewModel.aiSizeState = data.aiSize
    with(binding.sizesRecyclerView.adapter as AiSizeAdapter) {
      list.forEach {
        it.selected = it.aiSize == data.aiSize
        notifyDataSetChanged()
      }
    }
  }

  /**
   * Measures the prompt field at exactly the root's width and at a height of xdpi / 160 * 120
   * pixels. With xdpi 320 that is 240 px. Text selection is turned off during the measure and back
   * on afterwards.
   */
  private fun render(state: AiPromptInputFragmentViewState) {
    with(binding) {
      (collapsibleAiDescEditBox.content as EditText).setTextIsSelectable(false)
      (collapsibleAiDescEditBox.content as EditText).measure(
        View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(
          (
            root.context.resources.displayMetrics.xdpi /
              DisplayMetrics.DENSITY_DEFAULT * 120f
            ).toInt(),
          View.MeasureSpec.EXACTLY,
        ),
      )
      (collapsibleAiDescEditBox.content as EditText).setTextIsSelectable(true)
      // The full-screen progress overlay follows state.loading on every render.
      if (state.loading) {
        ViewUtils.show(progressBar.root)
      } else {
        ViewUtils.hide(progressBar.root)
      }
    }

    with(
      binding,
    ) {
      val recentGenerations = state.recentGenerations
      // Three cases: while loading, the section and its spinner show; a non-empty list shows the
      // section; otherwise the section is hidden.
      if (state.recentLoading) {
        ViewUtils.show(recentlyCreatedLayout)
        ViewUtils.show(recentProgressBar)
      } else if (!recentGenerations.isNullOrEmpty()) {
        ViewUtils.show(recentlyCreatedLayout)
      } else {
        ViewUtils.hide(recentlyCreatedLayout)
      }
      // Runs even while recentLoading is true, so a list already on hand replaces the spinner with
      // the list.
      if (!recentGenerations.isNullOrEmpty()) {
        ViewUtils.show(recentlyCreatedLayout)
        ViewUtils.hide(recentProgressBar)
        ViewUtils.show(recentlyCreatedRecyclerView)

        with(recentlyCreatedRecyclerView) {
          // The layout manager is set only once, on the first render that has items.
          if (layoutManager == null) layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
          var layoutManagerState: Parcelable? = null
          // The first render builds the adapter, whose item click opens renderGenerationResult.
          // Later renders swap in the new items and restore the saved scroll state around
          // notifyDataSetChanged, so the horizontal position is kept.
          if (adapter == null) {
            adapter = RecentGenerationsAdapter(
              recentGenerations,
              creationUtils,
              { position: Int, resultMedia: List<ResultMediaGenerationResponseModel>? ->
                renderGenerationResult(resultMedia, position)
              },
            )
          } else {
            layoutManagerState = this.layoutManager?.onSaveInstanceState()
            (adapter as RecentGenerationsAdapter?)?.apply {
              items = recentGenerations
              notifyDataSetChanged()
            }
            this.layoutManager?.onRestoreInstanceState(layoutManagerState)
          }
        }
      }
    }

    // The prompt suggestions and the action button change only on states that come from chat
    // generation; other states leave them as they were.
    if (state.resultFromChatGeneration) {
      val aiPrompts = state.aiGeneratedPrompts
      // An empty prompt list hides the whole suggestions section.
      if (aiPrompts.isNotEmpty()) {
        binding.collapsibleAiDescUi.root.visibility = View.VISIBLE
        with(binding.collapsibleAiDescUi.content as RecyclerView) {
          if (adapter == null) {
            adapter = AiPromptsAdapter(
              aiPrompts.toMutableList(),
              creationUtils,
              ::onPromptResult,
              { text: String -> ViewUtils.copyToClipboard(binding.root.context, text) },
            )
          } else {
            (adapter as AiPromptsAdapter).apply {
              // Hands the adapter its own mutable copy of the state's list.
              aiGeneratedPrompts = aiPrompts.toMutableList()
              notifyDataSetChanged()
            }
          }
        }
      } else {
        binding.collapsibleAiDescUi.root.visibility = View.GONE
      }
      // While a prompt is being generated, the button shows the generating text and ignores taps;
      // otherwise it shows "generate more" and is clickable again.
      if (state.loadingAiPrompt) {
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).text =
          requireContext().getString(R.string.ai_screen_generating)
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).isClickable = false
      } else {
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).text =
          requireContext().getString(R.string.ai_screen_generate_more)
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).isClickable = true
      }
    }
  }

  /**
   * Uses the first media item for both the analytics event and the dialog arguments. Missing
   * values default to an empty prompt, width and height 0 and timestamp 0L. The reference id
   * prefers refRequestId and falls back to requestId. The full list is passed along, and the
   * dialog is shown in the child fragment manager under the class's simple name.
   */
  private fun renderGenerationResult(aiImageList: List<ResultMediaGenerationResponseModel>?, position: Int) {
    val item = aiImageList?.firstOrNull()
    analyticsLogger.logEvent(
      CreationEvents.AiRecentOpened,
      mapOf(
        "create_method" to "text_to_image",
        "image_index" to position,
        "creation_timestamp" to (item?.createdAt ?: 0L),
      ),
    )
    val prompt = item?.prompt ?: ""
    val effect = item?.effect
    val width = item?.width ?: 0
    val height = item?.height ?: 0
    val refId = item?.refRequestId ?: item?.requestId
    AiImageGenerationFragment.newInstance(
      prompt,
      effect,
      width,
      height,
      refId,
      aiImageList,
    ).show(
      childFragmentManager,
      AiImageGenerationFragment::class.java.simpleName,
    )
  }

  /**
   * Puts the first prompt result into the prompt field, which fires both text watchers attached in
   * onCreateView; an empty result list changes nothing.
   */
  private fun onPromptResult(result: ResultChatAiResponseModel) {
    if (result.promptResults.isNotEmpty()) {
      (binding.collapsibleAiDescEditBox.content as EditText).setText(result.promptResults[0].prompt)
    }
  }

  private fun onPromptCopy(result: ResultChatAiResponseModel) {
    // Copies the text of the first prompt result; an empty result list copies nothing.
    if (result.promptResults.isNotEmpty()) {
      ViewUtils.copyToClipboard(
        binding.root.context,
        result.promptResults[0].prompt
          .toString(),
      )
    }
  }

  /**
   * Generates images from the prompt (PromptDialogClickListener 0).
   */
  private fun onMagicClicked() {
    PromptDialogClickListener(this, 0).onClick(binding.continueButton)
  }

  /**
   * Like onMagicClicked, each of these handlers differs only in the index passed to
   * PromptDialogClickListener and in the view it reports as clicked.
   */
  private fun onViewAllClicked() {
    PromptDialogClickListener(this, 1).onClick(binding.viewAllHeaderText)
  }

  private fun onExploreClicked() {
    PromptDialogClickListener(this, 2).onClick(binding.exploreButton)
  }

  private fun onContinueClicked() {
    PromptDialogClickListener(this, 5).onClick(binding.collapsibleAiDescEditBox.actionButton)
  }

  /**
   * The toggle starts selected (set in onCreateView), so the first tap hides the prompt
   * suggestions and the next tap shows them again.
   */
  private fun onPromptsToggleClicked(toggle: View) {
    toggle.isSelected = !toggle.isSelected
    (binding.collapsibleAiDescUi.content as RecyclerView).visibility =
      if (toggle.isSelected) View.VISIBLE else View.GONE
  }

  /**
   * yesButton.tag holds the pending choice. It is seeded with the current effect, so confirming
   * without a tap keeps that effect.
   */
  private fun showEffectsDialog(onEffectSelected: (Dialog, Effect?) -> Unit) {
    val dialogBinding = CreationModuleDialogEffectsLayoutBinding.inflate(layoutInflater)
    val dialog = Dialog(requireContext())
    dialog.setContentView(dialogBinding.root)
    dialogBinding.yesButton.tag = promptViewModel.selectedEffect
    dialogBinding.recyclerView.adapter = DefaultEffectAdapter(
      ArrayList(promptViewModel.getEffects().map { UiEffect(it, it == promptViewModel.selectedEffect) }),
      creationUtils,
    ) { tapped: UiEffect, _: Int ->
        val data = tapped.effect
        // Tapping an effect replaces the pending choice and marks only equal effects as selected,
        // so one effect is highlighted at a time.
        dialogBinding.yesButton.tag = data
        val adapter = dialogBinding.recyclerView.adapter as DefaultEffectAdapter
        adapter.effects.forEach {
          it.selected = data == it.effect
        }
        adapter.notifyDataSetChanged()
      }
    dialogBinding.yesButton.setOnClickListener {
      // Confirming passes the pending choice, which may be null, to the caller's callback along
      // with the dialog.
      onEffectSelected(dialog, dialogBinding.yesButton.tag as Effect?)
    }
    dialog.show()
  }

  private fun handleSideEffects(effect: AiPromptInputSideEffect) {
    when (effect) {
      is AiPromptInputSideEffect.InspirationPrompt -> {
        (binding.collapsibleAiDescEditBox.content as EditText).setText(effect.a.prompt ?: "")
      }

      AiPromptInputSideEffect.PromptsAdded -> {
        // The refresh is scheduled 500 ms later, and only once the prompt adapter exists; before
        // the first prompt render there is nothing to refresh.
        if ((binding.collapsibleAiDescUi.content as RecyclerView).adapter != null) {
          (binding.collapsibleAiDescUi.content as RecyclerView).postDelayed(AdapterRefreshTask(this, 2), 500L)
        }
      }
    }
  }

  /**
   * onCreateView calls this with null before any effect is chosen, so the header starts with the
   * empty image and "None".
   */
  fun showSelectedEffect(aiEffect: Effect?) {
    if (aiEffect != null) {
      // A "none" label in any letter case shows the empty-effect image directly and keeps the
      // effect's own label. Any other effect loads its icon through Glide, with a placeholder
      // shown while it loads.
      if (aiEffect.label.equals("none", true)) {
        binding.selectedEffectImage.setImageResource(R.drawable.baseline_empty_effect)
      } else {
        Glide.with(requireContext())
          .load(aiEffect.icon)
          .placeholder(R.drawable.img_placeholder_square)
          .into(binding.selectedEffectImage)
      }
    } else {
      Glide.with(requireContext())
        .load(R.drawable.baseline_empty_effect)
        .into(binding.selectedEffectImage)
    }
    binding.selectedEffectName.text = aiEffect?.label ?: "None"
  }

  /**
   * Loads the recent AI generations
   */
  fun loadRecentGenerations() {
    Timber.i("loadRecentGenerations")
    // The loading flag is set before the request starts; hideRecentGenerationsLoading clears it.
    promptViewModel.isLoading.set(true)
    promptViewModel.getRecentGenerations()
  }

  /**
   * Clears the loading state of the recent generations
   */
  fun hideRecentGenerationsLoading() {
    Timber.i("hideRecentGenerationsLoading")
    promptViewModel.isLoading.set(false)
  }

  /** The effects sheet saved its choice: the header shows it. */
  fun onEffectsSaved() {
    // Shows whatever effect the view model holds now, which can be null and then shows "None".
    showSelectedEffect(promptViewModel.selectedEffect)
  }
}
