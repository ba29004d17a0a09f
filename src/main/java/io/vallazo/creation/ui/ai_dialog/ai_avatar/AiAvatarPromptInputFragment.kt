/*
 * Runs the AI avatar prompt screen: it builds the view binding by hand from the inflated layout,
 * attaches click and text handlers that are told apart only by an integer code, and redraws itself
 * from the view model's state. State reaches render through observe, and render toggles the
 * recent-generations strip, the chosen face photo, the AI prompt suggestions and the generate
 * button's label. Results from sheets opened on top come back through onDialogResult, keyed by
 * tag: generation outcomes go to the parent fragment's view model, and a template picked while
 * exploring is inserted into or selected in the template strip. updateContinueButton decides
 * whether the continue button is enabled, and it runs after every render and after each template
 * result. Every method that touches views needs binding, so onCreateView must have assigned it
 * first.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.walletconnect.CharCountTextWatcher
import com.walletconnect.CollapsibleDescBinding
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AvatarGenerationOutcome
import com.walletconnect.RemoteCreationActionHandler
import com.walletconnect.DialogFragmentBase
import com.walletconnect.BaseFragment2
import com.walletconnect.CreationUtils
import com.walletconnect.ProgressBarBinding
import androidx.activity.result.contract.ActivityResultContracts
import io.vallazo.databinding.CreationModuleAiAvatarInputFragmentLayoutBinding
import com.walletconnect.DialogResultListener
import com.bumptech.glide.Glide
import com.walletconnect.AppSettingsStore
import com.walletconnect.FileUtils
import com.walletconnect.TouchListener
import com.walletconnect.ViewUtils
import timber.log.Timber
import com.walletconnect.TemplateAdapter
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.walletconnect.BottomSheetOptionData
import android.widget.EditText as PromptEditText
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.ai_dialog.data.Templates
import io.vallazo.repository.module_repo.CreationRepository
import org.orbitmvi.orbit.viewmodel.observe
import android.util.DisplayMetrics
import com.walletconnect.AiAvatarInputState
import com.walletconnect.AiPromptsAdapter
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.data.log.analytics.events.CreationEvents
import com.bumptech.glide.request.RequestOptions
import com.walletconnect.ImageLoader
import com.walletconnect.RecentGenerationsAdapter2
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

/**
 * A child fragment: parentViewModel is scoped to the parent fragment. Its results and
 * cancellations arrive through the DialogResultListener callbacks below.
 */
class AiAvatarPromptInputFragment : BaseFragment2(2), DialogResultListener {

    /**
     * Built by a factory so the view model gets the application context, a settings store and a
     * repository. The analytics logger is assigned after construction, so the view model logs
     * through the same object as this fragment.
     */
    val promptInputViewModel: AiAvatarPromptInputFragmentViewModel by viewModels {
        viewModelFactory {
            initializer {
                AiAvatarPromptInputFragmentViewModel(
                    requireContext().applicationContext,
                    AppSettingsStore(requireContext().applicationContext),
                    CreationRepository(requireContext().applicationContext, com.walletconnect.ApiServiceFactory.createApiService(), com.walletconnect.SessionPrefs)
                ).also { it.iAnalyticsLogger = analyticsLogger }
            }
        }
    }

    /** The screen's view model, under the name its click and result handlers use. */
    val viewModel: AiAvatarPromptInputFragmentViewModel get() = promptInputViewModel

    /**
     * Shared with the enclosing fragment. requireParentFragment throws IllegalStateException if
     * this fragment is not hosted by another fragment.
     */
    val parentViewModel: AiAvatarFragmentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreationModuleAiAvatarInputFragmentLayoutBinding

    /**
     * Lazy because requireContext needs an attached fragment. The instance is an AppSettingsStore,
     * and the casts to AppSettingsStore further down depend on that.
     */
    val creationUtils: CreationUtils by lazy { AppSettingsStore(requireContext().applicationContext) }

    /**
     * Reuses the process-wide AnalyticsDispatcher instance, or creates one and stores it, so later
     * screens get the same dispatcher.
     */
    var analyticsLogger: AnalyticsLogger = com.walletconnect.AnalyticsDispatcher.instance ?: com.walletconnect.AnalyticsDispatcher().also { com.walletconnect.AnalyticsDispatcher.instance = it }

    @javax.inject.Inject
    lateinit var injectedDependency: RemoteCreationActionHandler


    /**
     * Registered as property initializers because registerForActivityResult has to be called
     * before the fragment is created. All four launchers share one handler class, and only the
     * integer 0 to 3 tells their results apart.
     */
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AiAvatarActivityResultHandler(this, 0))

    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AiAvatarActivityResultHandler(this, 1))

    val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AiAvatarActivityResultHandler(this, 2))

    val changeDefaultImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AiAvatarActivityResultHandler(this, 3))

    /**
     * DEFAULT_INDEX and requestCode are compile-time constants shared by the whole class.
     */
    companion object{
        const val DEFAULT_INDEX = 0
        /** Read at the top of every click handler of this screen; it holds no request code of its own. */
        const val requestCode = 0
    }

    /** Clears the typed prompt (the parent sheet was closed by a logged-in user). */
    fun resetInput() {
        (binding.collapsibleAiDescEditBox.content as EditText).setText("")
    }

    /** Hides the keyboard before another sheet opens over this screen. */
    fun dismissFragment() {
        // Uses the root view, so the keyboard is hidden whichever child currently has focus.
        ViewUtils.hideSoftKeyboard(requireContext(), binding.root)
    }

    /** After the photo guide's "got it", the upload choices open (the guide shows only once). */
    fun guideCallback(): () -> Unit = { binding.uploadYourImageLayout.performClick() }

    /** The upload choice picked in the options sheet. */
    fun uploadOptionCallback(): (BottomSheetOptionData) -> Unit = UploadOptionHandler(this)

    /**
     * Looks up the media type of the picked path. Anything other than an image is dropped with no
     * change to state or views.
     */
    fun onMediaPicked(path: String) {
        val mediaInfo = FileUtils.getMediaData(requireContext(), path)
        // Only images can be used as the avatar face
        if (mediaInfo.type.name == "IMAGE") {
            promptInputViewModel.setSelectedImage(path)
        }
    }


    /** Shows [path] as the chosen face photo. */
    fun setSelectedImage(path: String) {
        promptInputViewModel.setSelectedImage(path)
    }

    /**
     * Raises the refresh flag before asking for data. stopRecentGenerationsRefresh lowers it again
     * when the view model emits any side effect.
     */
    fun fetchRecentGenerations() {
        Timber.i("recent generations refresh")
        promptInputViewModel.isFetchingRecent.set(true)
        promptInputViewModel.getRecentGenerations()
    }

    /**
     * Only clears the flag; it does not cancel the request that is still running.
     */
    fun stopRecentGenerationsRefresh() {
        Timber.i("recent generations refresh")
        promptInputViewModel.isFetchingRecent.set(false)
    }




    /**
     * Builds the binding, wires every control and starts observing state. The order matters: the
     * edit box watchers are set up before the default tab click, and observation starts before the
     * first fetch.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.creation_module_ai_avatar_input_fragment_layout, container, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = R.id.avatar_template_heading
        // The labelled run returns null at the first child that cannot be found. At that point
        // missingId still holds the failing id, which the exception below reports.
        // fragment_container, selected_image_edit_icon and tab_layout are looked up only to check
        // that they exist; they are not passed to the binding.
        val boundViews = run findViews@{
            val avatarTemplateHeading = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.avatar_template_view_all
            val avatarTemplateViewAll = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.collapsible_ai_desc_edit_box
            val collapsibleAiDescEditBox = CollapsibleDescBinding.bind(ViewBindings.findChildViewById<View>(view, missingId) ?: return@findViews null)
            missingId = R.id.collapsible_ai_desc_ui
            val collapsibleAiDescUi = CollapsibleDescBinding.bindAlternate(ViewBindings.findChildViewById<View>(view, missingId) ?: return@findViews null)
            missingId = R.id.content_view
            val contentView = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.continue_button
            val continueButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, missingId) ?: return@findViews null
            missingId = R.id.cross_icon
            val crossIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@findViews null
            missingId = R.id.custom_avatar_button
            val customAvatarButton = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.custom_tab_layout
            val customTabLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.empty_avatar_state
            val emptyAvatarState = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.fragment_container
            ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.progress_bar
            val progressBar = ProgressBarBinding.bind(ViewBindings.findChildViewById<View>(view, missingId) ?: return@findViews null)
            missingId = R.id.recent_progress_bar
            val recentProgressBar = ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@findViews null
            missingId = R.id.recently_created_header_text
            val recentlyCreatedHeaderText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.recently_created_layout
            val recentlyCreatedLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.recently_created_recycler_view
            val recentlyCreatedRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@findViews null
            missingId = R.id.selected_face_image
            val selectedFaceImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@findViews null
            missingId = R.id.selected_image_edit_icon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@findViews null
            missingId = R.id.selected_image_layout
            val selectedImageLayout = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.tab_layout
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.template_layout
            val templateLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.template_recycler_view
            val templateRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@findViews null
            missingId = R.id.toolbar_text
            val toolbarText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.upload_your_image_header
            val uploadYourImageHeader = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.upload_your_image_header_layout
            val uploadYourImageHeaderLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.upload_your_image_layout
            val uploadYourImageLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@findViews null
            missingId = R.id.use_template_button
            val useTemplateButton = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            missingId = R.id.view_all_header_text
            val viewAllHeaderText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@findViews null
            // The layout's root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            CreationModuleAiAvatarInputFragmentLayoutBinding(
                view as FrameLayout, avatarTemplateHeading, avatarTemplateViewAll, collapsibleAiDescEditBox,
                collapsibleAiDescUi, contentView, continueButton, crossIcon, customAvatarButton, customTabLayout,
                emptyAvatarState, progressBar, recentProgressBar, recentlyCreatedHeaderText, recentlyCreatedLayout,
                recentlyCreatedRecyclerView, selectedFaceImage, selectedImageLayout, templateLayout,
                templateRecyclerView, toolbarText, uploadYourImageHeader, uploadYourImageHeaderLayout,
                uploadYourImageLayout, useTemplateButton, viewAllHeaderText
            )
        }
        // A missing child fails here, naming the resource, instead of failing later at first use.
        binding = boundViews
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // Each AiAvatarClickListener carries an integer code, and the handler chooses its action
        // from that code. Codes 0 to 12 are used in this method.
        binding.continueButton.setOnClickListener(AiAvatarClickListener(this, 6))

        binding.avatarTemplateViewAll.setOnClickListener(AiAvatarClickListener(this, 7))

        binding.selectedImageLayout.setOnClickListener(AiAvatarClickListener(this, 8))

        binding.uploadYourImageLayout.setOnClickListener(AiAvatarClickListener(this, 9))

        binding.viewAllHeaderText.setOnClickListener(AiAvatarClickListener(this, 10))

        // Pre-select the first template of every template group
        val viewModel = promptInputViewModel
        // Keeps the first template of each group that has any. For example, groups A:[t1,t2], B:[]
        // and C:[t3] give [t1,t3]. Only t1 is then flagged selected and stored in the view model.
        // With no groups at all, templates stays null and the use-template tab cannot continue.
        val templates = (viewModel.creationRepository as CreationRepository).getAiAvatarTemplateData().filterNotNull()
            .map { data -> if (data.templates.isNotEmpty()) data.templates[0] else null }
            .filterNotNull()
        templates.firstOrNull()?.selected = true
        viewModel.templates = templates.firstOrNull()
        // A mutable copy is kept because onDialogResult inserts explored templates at index 0 of
        // the adapter's list.
        val templateList = templates.toMutableList()

        binding.templateRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter reports (position, template); the selection handler takes them in the
        // opposite order.
        binding.templateRecyclerView.adapter = TemplateAdapter(templateList, creationUtils) { position: Int, template: Templates ->
            TemplateSelectedHandler(this)(template, position)
        }

        (binding.collapsibleAiDescUi.content as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true)

        (binding.collapsibleAiDescEditBox.headerText as TextView).text =
            getString(R.string.creation_module_ai_avatar_screen_descrption_box_header)
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).text = getString(R.string.create_item_screen_enhance_with_ai)
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.creation_module_baseline_ai_icon,
            0
        )
        (binding.collapsibleAiDescEditBox.content as EditText).hint =
            getString(R.string.creation_module_ai_avatar_screen_descrption_box_hint)
        (binding.collapsibleAiDescEditBox.content as EditText).addTextChangedListener(AiAvatarPromptTextWatcher(this, 1))
        (binding.collapsibleAiDescEditBox.content as EditText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3000))
        (binding.collapsibleAiDescEditBox.counterText as TextView).text = "0/3000"
        (binding.collapsibleAiDescEditBox.content as EditText).addTextChangedListener(CharCountTextWatcher(0, this))
        (binding.collapsibleAiDescEditBox.content as EditText).setText("")
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).setOnClickListener(AiAvatarClickListener(this, 11))
        (binding.collapsibleAiDescUi.actionButton as ImageView).isSelected = true
        (binding.collapsibleAiDescUi.actionButton as ImageView).setOnClickListener(AiAvatarClickListener(this, 12))
        (binding.collapsibleAiDescEditBox.content as EditText).addTextChangedListener(AiAvatarPromptTextWatcher(this, 2))
        (binding.collapsibleAiDescEditBox.content as EditText).setText("")
        // From here the edit box gets a third prompt watcher and its buttons get new listeners.
        // setOnClickListener replaces the earlier listener, so the action button ends on code 1
        // and the suggestions toggle on code 2. Text watchers pile up instead, so watchers 1 and
        // 2, the character counter and watcher 0 all run on every edit. The earlier setText("")
        // calls fired only the watchers already attached at that moment.
        binding.crossIcon.setOnClickListener(AiAvatarClickListener(this, 0))
        (binding.collapsibleAiDescEditBox.content as EditText).addTextChangedListener(AiAvatarPromptTextWatcher(this, 0))
        (binding.collapsibleAiDescEditBox.actionButton as CustomMaterialButton).setOnClickListener(AiAvatarClickListener(this, 1))
        (binding.collapsibleAiDescUi.actionButton as ImageView).isSelected = true
        (binding.collapsibleAiDescUi.actionButton as ImageView).setOnClickListener(AiAvatarClickListener(this, 2))
        // The upload header gets its own click code, separate from the upload area wired above.
        binding.uploadYourImageHeader.setOnClickListener(AiAvatarClickListener(this, 3))


        // Observation is tied to the view's lifecycle, so each view creation has one observer. Any side effect,
        // whatever it carries, ends the recent-generations refresh.
        promptInputViewModel.observe(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            state = { state ->
                render(state)
                updateContinueButton((binding.collapsibleAiDescEditBox.content as EditText).text, promptInputViewModel.templates, promptInputViewModel.selectedTab, state.selectedImage)
            },
            sideEffect = { effect ->
                stopRecentGenerationsRefresh()
                if (effect is AiAvatarInputSideEffect.SetAsDefaultSuccess) effect.url?.let(::setSelectedImage)
            }
        )


        // Glide.with(this) ties the loader animation's request to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.ic_loader)
            .into(binding.progressBar.imgLoader as ImageView)



        // Multi-line prompt that still shows a "Done" action on the keyboard
        (binding.collapsibleAiDescEditBox.content as EditText).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            // Losing focus hides the keyboard, so moving to another control does not leave it
            // open.
            setOnFocusChangeListener { view, hasFocus -> if (!hasFocus) ViewUtils.hideSoftKeyboard(view.context, view) }
        }

        binding.contentView.setOnTouchListener(TouchListener(2))

        binding.customAvatarButton.setOnClickListener(AiAvatarClickListener(this, 4))

        binding.useTemplateButton.setOnClickListener(AiAvatarClickListener(this, 5))

        // Runs the use-template button's listener once, so the screen opens as if that tab had
        // been tapped.
        binding.useTemplateButton.performClick()//Default click

        // Only logged-in users fetch recent generations. For others, render hides the recent strip
        // through its final branch.
        if((creationUtils as AppSettingsStore).isLoggedIn()){
            fetchRecentGenerations()
        }


        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Jobs that were never started are null and are skipped.
        // The view model's polls run on plain coroutine Jobs, which cannot pause: they keep running.
        promptInputViewModel.recentGenerationsJob
    }

    override fun onResume() {
        super.onResume()
        // Nothing to resume: the polls never paused.
        promptInputViewModel.recentGenerationsJob
    }

    /**
     * Both generation tags do the same thing: store the generation data on the parent view model
     * and report the image path, with an empty string when the path is null. A null result does
     * nothing, and for these two tags the dialog is not dismissed here.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, tag: String?) {
        when (tag) {
            "AiAvatarGenerationFragment" -> {
                (result as AvatarGenerationOutcome?)?.let {
                    parentViewModel.generatedData = it.generationData
                    parentViewModel.imageGeneratedSuccessfully(it.imagePath ?: "")
                }
            }
            "RecentlyAiAvatarGeneratedFragment" -> {
                (result as AvatarGenerationOutcome?)?.let {
                    parentViewModel.generatedData = it.generationData
                    parentViewModel.imageGeneratedSuccessfully(it.imagePath ?: "")
                }
            }
            "AVATAR_TEMPLATE_EXPLORE_IDENTIFIER" -> {
                (result as Templates?)?.let {templates->
                    promptInputViewModel.templates = templates

                    // The adapter's list is the mutable copy made in onCreateView, so adding to it
                    // changes what the strip shows.
                    val adapter = binding.templateRecyclerView.adapter as TemplateAdapter?
                    val list= adapter?.templates as MutableList<Templates>?

                    if(list != null && !list.contains(templates)){
                        list.add(0,templates)
                        templates.selected=false
                        (binding.templateRecyclerView.adapter as TemplateAdapter?)?.notifyItemInserted(0)
                        (binding.templateRecyclerView.adapter as TemplateAdapter?)?.selectTemplate(templates, 0)

                        updateContinueButton((binding.collapsibleAiDescEditBox.content as EditText).text, promptInputViewModel.templates, promptInputViewModel.selectedTab, promptInputViewModel.container.stateFlow.value.selectedImage)
                        binding.templateRecyclerView.scrollToPosition(0)
                    }else{
                        // withIndex keeps the position alongside the matched template, so
                        // selection and scrolling use the same index.
                        val index = list?.withIndex()?.firstOrNull { it.value == templates }
                        if(index != null){
                            (binding.templateRecyclerView.adapter as TemplateAdapter?)?.selectTemplate(index.value, index.index)

                            updateContinueButton((binding.collapsibleAiDescEditBox.content as EditText).text, promptInputViewModel.templates, promptInputViewModel.selectedTab, promptInputViewModel.container.stateFlow.value.selectedImage)
                            binding.templateRecyclerView.scrollToPosition(index.index)
                        }
                    }



                    // The explore sheet closes only when it returned a template. A null result
                    // leaves it open.
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Any cancelled sheet refreshes recent generations for logged-in users, so work finished while
     * the sheet was open shows up.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        if((creationUtils as AppSettingsStore).isLoggedIn()) fetchRecentGenerations()
        dialog.dismiss()
    }


    /**
     * Of these tabs, updateContinueButton enables continue only for USE_TEMPLATE and
     * CUSTOM_TEMPLATE.
     */
    enum class AiAvatarTabs{
        USE_TEMPLATE,
        CUSTOM_TEMPLATE,
        EDIT_IMAGE,
        CREATE_IMAGE,
        GENERATE_VIDEO
    }

    enum class UploadDialogEnum {
        CAMERA,
        GALLERY,
        CROP,
        CHANGE_DEFAULT_IMAGE
    }



    /**
     * The image check comes first, so with no image the button stays disabled on every tab. With
     * an image, the template tab needs a chosen template, and the custom tab needs a non-empty
     * prompt. For example, custom tab with prompt "" gives disabled, and typing "a" enables it.
     * Any other tab, or a null tab, is disabled.
     */
    fun updateContinueButton(prompt: Editable?, templates: Templates?, selectedTab: AiAvatarTabs?, selectedImage: String?) {
        if(selectedImage==null){
            ViewUtils.disable(binding.continueButton)
        } else if (selectedTab==AiAvatarTabs.USE_TEMPLATE && templates!=null){
            ViewUtils.enable(binding.continueButton)
        } else if(selectedTab==AiAvatarTabs.CUSTOM_TEMPLATE && (!prompt.isNullOrEmpty())){
            ViewUtils.enable(binding.continueButton)
        } else{
            ViewUtils.disable(binding.continueButton)
        }
    }

    /**
     * Called for each state emission. Besides the state it reads the view model's own fields,
     * templates and selectedTab, which the state does not carry.
     */
    fun render(state: AiAvatarInputState) {

        // enableViewAll also gates the whole prompt-suggestion block further down.
        if (state.enableViewAll) ViewUtils.show(binding.viewAllHeaderText)
        else ViewUtils.hide(binding.viewAllHeaderText)

        (binding.collapsibleAiDescEditBox.content as PromptEditText).setTextIsSelectable(false)
        // Measures the edit box at its current width and an exact height of 120 times xdpi/160
        // pixels. For example, xdpi 320 gives 320/160*120 = 240 px. Selection is switched off for
        // the measure and back on afterwards.
        val rootContext = binding.root.context
        // Height of 120dp converted to pixels using the horizontal screen density
        (binding.collapsibleAiDescEditBox.content as PromptEditText).measure(
            View.MeasureSpec.makeMeasureSpec((binding.collapsibleAiDescEditBox.content as PromptEditText).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                (rootContext.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 120f).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
        (binding.collapsibleAiDescEditBox.content as PromptEditText).setTextIsSelectable(true)
        // Hidden on every pass. Only the logged-in, no-generations branch below shows it again.
        ViewUtils.hide(binding.emptyAvatarState)

        if (state.loading) ViewUtils.show(binding.progressBar.root)
        else ViewUtils.hide(binding.progressBar.root)

        val recentLoading = state.recentLoading
        val generations = state.recentGenerations
        // The first matching branch wins. A loading state shows the strip and its spinner even
        // when items exist, but the block further down hides the spinner again whenever
        // generations are present.
        when {
            recentLoading -> {
                ViewUtils.show(binding.recentlyCreatedLayout)
                ViewUtils.show(binding.recentProgressBar)
            }
            !generations.isNullOrEmpty() -> {
                ViewUtils.show(binding.recentlyCreatedLayout)
            }
            // Logged in with nothing to show: the empty message appears, and the strip keeps
            // whatever visibility it had.
            creationUtils.isLoggedIn() -> {
                ViewUtils.show(binding.emptyAvatarState)
                ViewUtils.hide(binding.recentProgressBar)
            }
            else -> ViewUtils.hide(binding.recentlyCreatedLayout)
        }

        // Without a photo the drawable is cleared, so a previously chosen face does not stay
        // visible behind the upload area.
        if (state.selectedImage == null) {
            ViewUtils.hide(binding.selectedImageLayout)
            ViewUtils.show(binding.uploadYourImageLayout)
            binding.selectedFaceImage.setImageDrawable(null)
        } else {
            ViewUtils.show(binding.selectedImageLayout)
            ViewUtils.hide(binding.uploadYourImageLayout)
            // Loaded center-cropped into the face image by its path or URL from state.
            ImageLoader.loadImage(
                requireContext(),
                binding.selectedFaceImage,
                url = state.selectedImage,
                applyConfig = RequestOptions().centerCrop()
            )
        }

        if (!generations.isNullOrEmpty()
        ) {
            ViewUtils.show(binding.recentlyCreatedLayout)
            ViewUtils.hide(binding.recentProgressBar)
            binding.recentlyCreatedRecyclerView.apply {
                ViewUtils.show(this)
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                // The adapter is created once. Later renders only swap its list in the else
                // branch.
                if (adapter == null) {

                    // The item callback receives one generation group and its index. The group's
                    // first entry supplies the generation inputs, and its last entry supplies the
                    // timestamp and request id.
                    adapter = RecentGenerationsAdapter2(
                        generations,
                        creationUtils,
                        { list, int ->
                            viewModel.loadingEnabled.set(false)

                            val baseImage = list?.first()
                            val lastBaseImage = list?.last()

                            // A base image with image URLs gives the template variant, using an
                            // empty template name and prompt when those are missing. Otherwise a
                            // non-empty prompt gives the prompt variant. Otherwise the data is
                            // null, and neither the analytics event nor the sheet happens.
                            val generateData =
                                if (baseImage?.baseImage?.imageUrls?.isNotEmpty() == true) {
                                    GenerateAvatarData.GenerateAvatarWithTemplate(
                                        baseImage.baseImage?.templateName ?: "",
                                        baseImage.subjectImageUrl,
                                        baseImage.baseImage?.prompt ?: "",
                                        baseImage.baseImage?.imageUrls ?: emptyList()
                                    )
                                } else {
                                    val basePrompt = baseImage?.baseImage?.prompt
                                    if (baseImage == null || basePrompt.isNullOrEmpty()) null
                                    else
                                        GenerateAvatarData.GenerateAvatarWithPrompt(
                                            basePrompt,
                                            baseImage.subjectImageUrl,
                                        )
                                }

                            // creation_timestamp falls back to 0 when the last entry has no
                            // creation time.
                            generateData?.let { data ->

                                analyticsLogger.logEvent(
                                    CreationEvents.AiRecentOpened,
                                    mapOf(
                                        "create_method" to "ai_avatar",
                                        "image_index" to int,
                                        "creation_timestamp" to (lastBaseImage?.createdAt ?: 0L)
                                    )
                                )

                                // Width and height fall back to 0, and refRequestId is preferred
                                // over requestId. The tag is the class's simple name, the same
                                // string as the first case in onDialogResult.
                                AiAvatarGenerationFactory.newInstance(
                                    data,
                                    baseImage?.baseImage?.width ?: 0,
                                    baseImage?.baseImage?.height ?: 0,
                                    lastBaseImage?.refRequestId
                                        ?: lastBaseImage?.requestId,
                                    list
                                ).show(
                                    parentFragmentManager,
                                    AiAvatarGenerationFragment::class.java.simpleName
                                )
                            }
                        }
                    )
                } else {
                    val parcelable = layoutManager?.onSaveInstanceState()
                    (adapter as RecentGenerationsAdapter2?)?.apply {
                        // Replaces the adapter's list wholesale and redraws every item.
                        this.recentGenerations = generations
                        notifyDataSetChanged()
                    }
                    layoutManager?.onRestoreInstanceState(parcelable)
                }
            }
        }

        // When enableViewAll is false this block is skipped, so the suggestion list and the button
        // label keep their previous state.
        if (state.enableViewAll) {
            val aiGeneratedPrompts = state.aiGeneratedPrompts

            // With no suggestions, the whole suggestions section is removed from layout.
            if (aiGeneratedPrompts.isNotEmpty()) {
                binding.collapsibleAiDescUi.root.visibility = View.VISIBLE
                val recyclerView = binding.collapsibleAiDescUi.content as RecyclerView
                // The adapter is built once from a copy of the state's list. Later states replace
                // that copy instead of sharing the state's list.
                if (recyclerView.adapter == null)
                    recyclerView.adapter = AiPromptsAdapter(
                        ArrayList<ResultChatAiResponseModel?>(aiGeneratedPrompts),
                        creationUtils,
                        {
                            // Picking a suggestion writes its first prompt into the edit box,
                            // which runs all the box's text watchers. A suggestion with no results
                            // changes nothing.
                            if (it.promptResults.isNotEmpty())
                                (binding.collapsibleAiDescEditBox.content as PromptEditText).setText(
                                    it.promptResults[0].prompt
                                )
                        },
                        {
                            // The adapter hands over the first prompt result's text.
                                ViewUtils.copyToClipboard(
                                    binding.root.context,
                                    it
                                )
                        }
                    )
                else {
                    (recyclerView.adapter as AiPromptsAdapter).let {
                        it.aiGeneratedPrompts = ArrayList<ResultChatAiResponseModel?>(aiGeneratedPrompts)
                        it.notifyDataSetChanged()
                    }
                }
            } else {
                binding.collapsibleAiDescUi.root.visibility = View.GONE
            }
            // While a prompt is being generated, the button shows the generating label and ignores
            // taps. Afterwards it offers to generate more.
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

        // Runs again after the observer's own call. It reads the selected image from the current
        // state value, not from the state passed in.
        updateContinueButton(
            (binding.collapsibleAiDescEditBox.content as PromptEditText).text,
            viewModel.templates,
            viewModel.selectedTab,
            viewModel.container.stateFlow.value.selectedImage
        )
    }
}
