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
import com.walletconnect.b48
import com.walletconnect.c84
import com.walletconnect.e04
import com.walletconnect.gm
import com.walletconnect.gp1
import com.walletconnect.hm
import com.walletconnect.ia2
import com.walletconnect.im
import com.walletconnect.jv3
import com.walletconnect.k04
import com.walletconnect.ke0
import com.walletconnect.km
import com.walletconnect.lm
import com.walletconnect.ml
import com.walletconnect.ne0
import com.walletconnect.pf3
import com.walletconnect.pm
import com.walletconnect.pp1
import com.walletconnect.q1c
import com.walletconnect.qm
import com.walletconnect.rm
import com.walletconnect.se2
import com.walletconnect.sm
import com.walletconnect.tm
import com.walletconnect.uo9
import com.walletconnect.up1
import com.walletconnect.vm
import com.walletconnect.vw8
import com.walletconnect.w4c
import com.walletconnect.y79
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
class AiPromptInputFragment : jv3(1), pf3 {
  lateinit var binding: pp1

  @Inject
  lateinit var analyticsLogger: e04

  @Inject
  lateinit var creationUtils: k04

  private val promptViewModel: AiPromptInputFragmentViewModel by viewModels()
  /**
   * This is scoped to the parent fragment so it shares state with the host. requireParentFragment
   * throws if this fragment is not nested in one.
   */
  private val aiToImageViewModel: AiToImageDialogFragmentViewModel by viewModels(
    ownerProducer = { requireParentFragment() },
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.creation_module_ai_prompt_fragment, container, false)

    // Looks up a required child view and fails with its resource name when it is missing
    fun <T : View> requireChild(id: Int): T {
      val found: View? = c84.f(view, id)
      @Suppress("UNCHECKED_CAST")
      return found as T?
        ?: throw NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
        )
    }

    val collapsibleAiDescEditBox = ne0.a(requireChild(R.id.collapsible_ai_desc_edit_box))
    val collapsibleAiDescUi = ne0.b(requireChild(R.id.collapsible_ai_desc_ui))
    val contentView = requireChild<LinearLayout>(R.id.content_view)
    val continueButton = requireChild<CustomMaterialButton>(R.id.continue_button)
    val crossIcon = requireChild<AppCompatImageView>(R.id.cross_icon)
    val dropDownEffectIcon = requireChild<ImageView>(R.id.drop_down_effect_icon)
    val effectsHeaderText = requireChild<TextView>(R.id.effects_header_text)
    val effectsLayout = requireChild<LinearLayout>(R.id.effects_layout)
    val exploreButton = requireChild<TextView>(R.id.explore_button)
    // This is only checked for presence. The binding does not keep it.
    requireChild<FrameLayout>(R.id.fragment_container)
    val progressBar = ke0.a(requireChild(R.id.progress_bar))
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
    binding = pp1(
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
    // This is a horizontal list with reverse layout, so items fill from the end.
    with(binding) {
      ((A as ne0).k as RecyclerView).layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true)
      ((z as ne0).d as TextView).text = "Describe the image"
      ((z as ne0).e as CustomMaterialButton).text = "Inspire me"
      ((z as ne0).e as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.creation_module_baseline_ai_icon,
        0,
      )
      ((z as ne0).k as EditText).hint =
        "Enter text to generate image (e.g., 'beautiful sunrise') "

      v.text = "Generate image"
      (H as AppCompatImageView).setImageResource(R.drawable.baseline_back_button)
      k.text = "Explore"
      k.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.ic_creation_module_baseline_explore_icon,
        0,
        0,
        0,
      )
      ((z as ne0).c as TextView).visibility = View.GONE
      e.text = "Effects"
      u.text = "Size"
      w.text = "Magic \u2728"
      q.text = "Recently created"
      x.text = "View all"
      b.setImageResource(R.drawable.ic_baseline_creation_module_drop_down_icon)

      // Setting up size adapter
      (S as RecyclerView).adapter = pm(
        { index: Int, data: hm ->
          onSizeSelected(index, data)
        },
        promptViewModel.getAiSizes().withIndex().map { (index, aiSize) ->
          hm(aiSize, index == 0)
        },
      )
      // first() throws on an empty list, and the adapter then has no row. When sizes exist, the
      // first one is preselected, which matches the row built with index 0.
      try {
        promptViewModel.aiSizeState =
          promptViewModel.getAiSizes().first()
      } catch (exception: Exception) {
        // No size available, the default selection stays
      }

      (S as RecyclerView).layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

      // Buttons click listeners
      w.setOnClickListener { onMagicClicked() }
      x.setOnClickListener { onViewAllClicked() }
      // The listener is attached before setText(""), so it sees that initial empty text. The
      // second watcher, added further down, does not.
      with((z as ne0).k as EditText) {
        addTextChangedListener(qm(this@AiPromptInputFragment, 1))
        setText("")
      }
      k.setOnClickListener { onExploreClicked() }
      (H as AppCompatImageView).setOnClickListener {
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
      (B as LinearLayout).setOnClickListener {
        // A "none" effect (any case) never overwrites selectedEffect, so the earlier choice stays
        // in the view model while the header shows none.
        showEffectsDialog { dialog, effect ->
          if (!effect?.label.equals("none", true)) {
            promptViewModel.selectedEffect = effect
          }
          showSelectedEffect(effect)
          dialog.dismiss()
        }
      }
      ((z as ne0).k as EditText).addTextChangedListener(qm(this@AiPromptInputFragment, 0))
      ((z as ne0).e as CustomMaterialButton).setOnClickListener { onContinueClicked() }
      ((A as ne0).e as ImageView).isSelected = true
      ((A as ne0).e as ImageView).setOnClickListener { onPromptsToggleClicked(it) }

      // This uses the fragment's own lifecycle at CREATED, so render and side effects are also
      // delivered while the fragment is stopped, not only while it is visible.
      promptViewModel.observe(
        this@AiPromptInputFragment,
        Lifecycle.State.CREATED,
        ::render,
        ::handleSideEffects,
      )
      q1c.w(this@AiPromptInputFragment).q(R.drawable.ic_loader)
        .P((L as ke0).c as ImageView)

      ((z as ne0).k as EditText).apply {
        // setRawInputType only changes what the keyboard is told. The keyboard offers Done rather
        // than a newline, and the view keeps its own line handling.
        imeOptions = EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT)
        setOnFocusChangeListener(y79(this, null))
      }

      d.setOnTouchListener(uo9(1))

      // Recent generations load only when m() holds. The same check guards every reload below.
      if (creationUtils.m()) {
        loadRecentGenerations()
      }
    }
    return binding.y as FrameLayout
  }

  /**
   * Both jobs are paused whenever the fragment leaves the foreground. onResume calls c() on the
   * same jobs.
   */
  override fun onPause() {
    super.onPause()
    promptViewModel.recentJob?.pause()
    promptViewModel.pollJob?.pause()
  }

  override fun onResume() {
    super.onResume()
    promptViewModel.recentJob?.c()
    promptViewModel.pollJob?.c()
  }

  /**
   * Handles results from the recent generations, image generation and explore dialogs
   */
  override fun t(dialog: ia2, result: Any?, identifier: String?) {
    // These identifiers must match the ones the dialogs report with. Any other identifier is
    // ignored.
    when (identifier) {
      "RecentlyAiGenerationsFragmentIdentifier", "AiImageGenerationFragmentIdentifier" -> {
        val generation = result as ml?
        if (generation != null) {
          // A missing prompt or URL is passed on as an empty string.
          aiToImageViewModel.prompt = generation.b ?: ""
          aiToImageViewModel.onImageGenerated(generation.a ?: "")
        }
      }

      "EXPLORE_RESULT_IDENTIFIER" -> {
        if (creationUtils.m()) {
          loadRecentGenerations()
        }
        ((binding.z as ne0).k as EditText).setText((result as PromptResults?)?.prompt)
        dialog.dismiss()
      }
    }
  }

  override fun w(dialog: ia2) {
    if (creationUtils.m()) {
      loadRecentGenerations()
    }
    dialog.dismiss()
  }

  /**
   * Selection is matched by value, not by the index, so exactly the rows equal to data.a are
   * flagged.
   */
  private fun onSizeSelected(index: Int, data: hm) {
    promptViewModel.aiSizeState = data.a
    with((binding.S as RecyclerView).adapter as pm) {
      d.forEach {
        it.b = it.a == data.a
        notifyDataSetChanged()
      }
    }
  }

  /**
   * The height is xdpi / 160 * 120. For example, an xdpi of 480 gives 360.
   */
  private fun render(state: vm) {
    with(binding) {
      ((z as ne0).k as EditText).setTextIsSelectable(false)
      ((z as ne0).k as EditText).measure(
        ViewGroup.LayoutParams.MATCH_PARENT,
        (
          (y as FrameLayout).context.resources.displayMetrics.xdpi /
            DisplayMetrics.DENSITY_DEFAULT * 120f
          ).toInt(),
      )
      ((z as ne0).k as EditText).setTextIsSelectable(true)
      if (state.a) {
        se2.B(L as ke0, "binding.progressBar.root")
      } else {
        se2.w(L as ke0, "binding.progressBar.root")
      }
    }

    with(
      binding,
    ) {
      val recentGenerations = state.d
      // The section shows with the animation while recent items load, or when any exist, and hides
      // otherwise. The next block hides the animation as soon as items are present, even if
      // loading is still flagged.
      if (state.b) {
        w4c.t0(C as LinearLayout)
        w4c.t0(M as LottieAnimationView)
      } else if (!recentGenerations.isNullOrEmpty()) {
        w4c.t0(C as LinearLayout)
      } else {
        w4c.M(C as LinearLayout)
      }
      if (!recentGenerations.isNullOrEmpty()) {
        w4c.t0(C as LinearLayout)
        w4c.M(M as LottieAnimationView)
        w4c.t0(Q as RecyclerView)

        with(Q as RecyclerView) {
          layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
          var layoutManagerState: Parcelable? = null
          // The adapter is built on the first non-empty list. Later renders swap its list in place
          // instead of replacing the adapter.
          if (adapter == null) {
            adapter = lm(
              recentGenerations,
              creationUtils,
              { resultMedia: List<ResultMediaGenerationResponseModel>?, position: Int ->
                renderGenerationResult(resultMedia, position)
              },
            )
          } else {
            layoutManagerState = this.layoutManager?.onSaveInstanceState()
            (adapter as lm?)?.apply {
              d = recentGenerations
              notifyDataSetChanged()
            }
            this.layoutManager?.onRestoreInstanceState(layoutManagerState)
          }
        }
      }
    }

    // Prompt suggestions and the generate button are only touched when state.f is set. Otherwise
    // they keep their last state.
    if (state.f) {
      val aiPrompts = state.e
      if (aiPrompts.isNotEmpty()) {
        (binding.A as ne0).c().visibility = View.VISIBLE
        with((binding.A as ne0).k as RecyclerView) {
          if (adapter == null) {
            adapter = gm(
              aiPrompts,
              creationUtils,
              ::onPromptResult,
              ::onPromptCopy,
            )
          } else {
            (adapter as gm).apply {
              d = aiPrompts
              notifyDataSetChanged()
            }
          }
        }
      } else {
        (binding.A as ne0).c().visibility = View.GONE
      }
      // While state.c is set, the button is not clickable, so another request cannot start from
      // it.
      if (state.c) {
        ((binding.z as ne0).e as CustomMaterialButton).text =
          requireContext().getString(R.string.ai_screen_generating)
        ((binding.z as ne0).e as CustomMaterialButton).isClickable = false
      } else {
        ((binding.z as ne0).e as CustomMaterialButton).text =
          requireContext().getString(R.string.ai_screen_generate_more)
        ((binding.z as ne0).e as CustomMaterialButton).isClickable = true
      }
    }
  }

  /**
   * Only the first item supplies the prompt, effect and size. An empty or null list gives "", null
   * and 0. refId falls back to requestId when refRequestId is null.
   */
  private fun renderGenerationResult(aiImageList: List<ResultMediaGenerationResponseModel>?, position: Int) {
    val item = aiImageList?.firstOrNull()
    analyticsLogger.c(
      gp1.b,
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
   * Only the first prompt result is used. An empty result list leaves the field unchanged.
   */
  private fun onPromptResult(result: ResultChatAiResponseModel) {
    if (result.promptResults.isNotEmpty()) {
      ((binding.z as ne0).k as EditText).setText(result.promptResults[0].prompt)
    }
  }

  private fun onPromptCopy(result: ResultChatAiResponseModel) {
    if (result.promptResults.isNotEmpty()) {
      w4c.n(
        (binding.y as FrameLayout).context,
        result.promptResults[0].prompt
          .toString(),
      )
    }
  }

  /**
   * Both effects are published in this order on every tap.
   */
  private fun onMagicClicked() {
    with(promptViewModel) {
      publishEffect(RunClickEffectAction("QuickCreate"))
      publishEffect(RunClickEffectAction(Page.AI_SCREEN.value))
    }
  }

  private fun onViewAllClicked() {
    with(promptViewModel) {
      publishEffect(RunClickEffectAction("ViewAll"))
    }
  }

  private fun onExploreClicked() {
    with(promptViewModel) {
      publishEffect(RunClickEffectAction(Page.AI_EXPLORE_SCREEN.value))
    }
  }

  private fun onContinueClicked() {
    with(promptViewModel) {
      publishEffect(RunClickEffectAction("Generate"))
    }
  }

  private fun onPromptsToggleClicked(toggle: View) {
    toggle.isSelected = !toggle.isSelected
    ((binding.A as ne0).k as RecyclerView).visibility =
      if (toggle.isSelected) View.VISIBLE else View.GONE
  }

  /**
   * The pending choice lives in the tag of d, seeded with the current effect. It is only passed
   * back when d is clicked. Closing the dialog any other way discards it.
   */
  private fun showEffectsDialog(onEffectSelected: (Dialog, Effect?) -> Unit) {
    val dialogBinding = up1.a(layoutInflater)
    val dialog = Dialog(requireContext())
    dialog.setContentView(dialogBinding.b)
    dialogBinding.d.tag = promptViewModel.selectedEffect
    dialogBinding.c.adapter = km(
      { _: Int, data: Effect ->
        dialogBinding.d.tag = data
        val adapter = dialogBinding.c.adapter as km
        adapter.d.forEach {
          // Rows are compared by equality, so each row equal to the tapped effect is flagged and
          // the rest are cleared.
          it.b = data == it.a
        }
        adapter.notifyDataSetChanged()
      },
      promptViewModel.getEffects().map { im(it, it == promptViewModel.selectedEffect) },
    )
    dialogBinding.d.setOnClickListener {
      onEffectSelected(dialog, dialogBinding.d.tag as Effect?)
    }
    dialog.show()
  }

  private fun handleSideEffects(effect: tm) {
    when (effect) {
      is rm -> {
        ((binding.z as ne0).k as EditText).setText(effect.a.prompt ?: "")
      }

      // The delayed post only happens once the prompt list has an adapter. Otherwise the effect is
      // dropped.
      sm -> {
        if (((binding.A as ne0).k as RecyclerView).adapter != null) {
          ((binding.A as ne0).k as RecyclerView).postDelayed(b48(this, 2), 500L)
        }
      }
    }
  }

  /**
   * null shows the empty-effect drawable and the label "None". A "none" label uses the local
   * drawable. Any other effect loads its icon with a square placeholder.
   */
  fun showSelectedEffect(aiEffect: Effect?) {
    if (aiEffect != null) {
      if (aiEffect.label.equals("none", true)) {
        binding.c.setImageResource(R.drawable.baseline_empty_effect)
      } else {
        q1c.v(requireContext())
          .r(aiEffect.icon)
          .s(R.drawable.img_placeholder_square)
          .P(binding.c)
      }
    } else {
      q1c.v(requireContext())
        .q(R.drawable.baseline_empty_effect)
        .P(binding.c)
    }
    binding.s.text = aiEffect?.label ?: "None"
  }

  /**
   * Loads the recent AI generations
   */
  fun loadRecentGenerations() {
    vw8.b()
    // The flag is set before the request starts and is cleared only by
    // hideRecentGenerationsLoading.
    promptViewModel.isLoading.set(true)
    promptViewModel.getRecentGenerations()
  }

  /**
   * Clears the loading state of the recent generations
   */
  fun hideRecentGenerationsLoading() {
    vw8.b()
    promptViewModel.isLoading.set(false)
  }
}
