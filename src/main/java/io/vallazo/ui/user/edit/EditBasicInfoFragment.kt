/*
 * Builds a screen for editing a user's display name, username, bio and email, and for requesting
 * AI-generated bio suggestions. onCreateView looks up every child view by id and packs them into a
 * bg binding. It then wires the bio box's length counter, the generate and prompt-strip click
 * handlers, and the observation of chatDescriptionViewModel. onViewCreated fills the fields from
 * the fragment's arguments, so the binding must already exist when it runs. updateUserInfo checks
 * connectivity, gathers the non-blank fields into multipart form parts, and follows the status
 * stream from UserViewModel.editUser, ending the activity with RESULT_OK on success.
 * handleChatViewState and handleChatViewSideEffect redraw the loader, the suggestion list and the
 * generate button from the chat view model.
 */
package io.vallazo.ui.user.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.walletconnect.bg
import com.walletconnect.c26
import androidx.viewbinding.ViewBindings
import com.walletconnect.ke0
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.mo
import com.walletconnect.ne0
import com.walletconnect.ny0
import com.walletconnect.sk7
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ViewUtils
import com.walletconnect.wv
import com.walletconnect.zk2
import com.walletconnect.zt7

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.base.ChatDescriptionBaseViewModel
import io.vallazo.ui.base.ChatDescriptionRecyclerViewAdapter
import io.vallazo.ui.base.ChatDescriptionViewSideEffect
import io.vallazo.ui.base.ChatDescriptionViewState
import io.vallazo.ui.user.UserViewModel

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.orbitmvi.orbit.viewmodel.observe

class EditBasicInfoFragment : ld0() {
    /**
     * Set only inside onCreateView, after every view lookup succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: bg
    /**
     * Created on first use through a ViewModelProvider owned by this fragment, with
     * kj9(wv(sk7.a())) as the factory argument; it is first touched when updateUserInfo calls
     * editUser.
     */
    private val viewModelUser: UserViewModel by lazy {
        ViewModelProvider(
            this, kj9(
                wv(
                    sk7.a()
                )
            )
        ).get(UserViewModel::class.java)
    }
    /**
     * Built lazily by c26.l from the hosting activity, so it is first created when a LOADING
     * status arrives or when a terminal status dismisses it.
     */
    private val progressDialog: Dialog by lazy {
        c26.l(requireActivity())
    }
    /**
     * Owned by this fragment through the viewModels delegate; its state and side effects feed
     * handleChatViewState and handleChatViewSideEffect.
     */
    val chatDescriptionViewModel: ChatDescriptionBaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the container is only used for layout parameters and the
        // fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_edit_user_basic, container, false)
        // Holds the id of the view being looked up, so a missing one is named in the exception
        var id = R.id.collapsible_desc_edit_box
        // Any lookup that returns null leaves the labelled block early, skipping the binding and
        // all wiring, and control falls to the throw below. For example, if tietName is absent, id
        // was just set to R.id.tietName, so the exception names that resource.
        run bind@{
            val collapsibleDescEditBox = ViewBindings.findChildViewById<View>(view, R.id.collapsible_desc_edit_box) ?: return@bind
            val descEditBox = ne0.a(collapsibleDescEditBox)
            id = R.id.collapsible_desc_ui
            val collapsibleDescUi = ViewBindings.findChildViewById<View>(view, R.id.collapsible_desc_ui) ?: return@bind
            val descUi = ne0.b(collapsibleDescUi)
            id = R.id.parentRelative
            val parentRelative = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.parentRelative) ?: return@bind
            id = R.id.progress_bar
            val progressBarView = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) ?: return@bind
            val progressBar = ke0.a(progressBarView)
            id = R.id.tietEmail
            val tietEmail = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietEmail) ?: return@bind
            id = R.id.tietHandle
            val tietHandle = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietHandle) ?: return@bind
            id = R.id.tietName
            val tietName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietName) ?: return@bind
            id = R.id.tietPhone
            val tietPhone = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.tietPhone) ?: return@bind
            id = R.id.tilEmail
            val tilEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilEmail) ?: return@bind
            id = R.id.tilHandle
            val tilHandle = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilHandle) ?: return@bind
            id = R.id.tilName
            val tilName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilName) ?: return@bind
            id = R.id.tilPhone
            val tilPhone = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tilPhone) ?: return@bind
            id = R.id.tvUpdate
            val tvUpdate = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.tvUpdate) ?: return@bind
            id = R.id.vBottomView
            val vBottomView = ViewBindings.findChildViewById<View>(view, R.id.vBottomView) ?: return@bind
            // The inflated root is cast to FrameLayout, so the layout's top-level element must be
            // a FrameLayout or this throws ClassCastException.
            binding = bg(
                view as FrameLayout, descEditBox, descUi, parentRelative, progressBar, tietEmail,
                tietHandle, tietName, tietPhone, tilEmail, tilHandle, tilName,
                tilPhone, tvUpdate, vBottomView
            )
            // Each tap runs updateUserInfo, which rebuilds the whole request from the fields'
            // current text.
            tvUpdate.setOnClickListener {
                updateUserInfo()
            }
            ((binding.k as ne0).k as RecyclerView).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, true)
            ((binding.e as ne0).d as TextView).text =
                getString(R.string.user_bio_screen_descrption_box_header)
            ((binding.e as ne0).e as CustomMaterialButton).text =
                getString(R.string.user_bio_screen_enhance_with_ai)
            ((binding.e as ne0).e as CustomMaterialButton).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.creation_module_baseline_ai_icon,
                0
            )
            ((binding.e as ne0).k as EditText).hint = getString(R.string.user_bio_screen_descrption_box_hint)
            ((binding.e as ne0).k as EditText).addTextChangedListener(zt7(this, 7))
            ((binding.e as ne0).k as EditText).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(3000))
            ((binding.e as ne0).c as TextView).text = "0/3000"
            ((binding.e as ne0).k as EditText).addTextChangedListener(object : TextWatcher {
                // Only the new length matters to the counter, so the before and after callbacks
                // are left empty.
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Rewrites the counter from the current length on every change. With the
                // 3000-character LengthFilter, typing hello shows 5/3000, and pasting longer text
                // stops at 3000/3000. The setText of the bio in onViewCreated also passes through
                // here, so the counter matches the loaded bio.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    ((binding.e as ne0).c as TextView).text =
                        StringBuilder(s.length.toString()).append("/")
                            .append(3000)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            ((binding.e as ne0).k as EditText).setText("")
            ((binding.e as ne0).e as CustomMaterialButton).setOnClickListener(zk2(this, 1))
            ((binding.k as ne0).e as ImageView).isSelected = true
            ((binding.k as ne0).e as ImageView).setOnClickListener(zk2(this, 2))
            // Collects state and side effects while the fragment is at least CREATED, tied to the
            // fragment's own lifecycle. Both handlers read binding, which was assigned just above.
            chatDescriptionViewModel.observe(this, Lifecycle.State.CREATED,
                ::handleChatViewState,
                ::handleChatViewSideEffect)
            // Leaving the block through this return is the only way past the throw below.
            return binding.d as FrameLayout
        }
        // Reached only when a lookup failed. getResourceName turns the last assigned id into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * requireArguments throws IllegalStateException if the fragment was created without arguments.
     * Missing name, username or bio keys give null, which setText shows as empty text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.v as TextInputEditText).setText(requireArguments().getString("name"))
        (binding.u as TextInputEditText).setText(requireArguments().getString("username"))
        ((binding.e as ne0).k as EditText).setText(requireArguments().getString("bio"))
        val email = requireArguments().getString("email")
        // Three cases: a non-empty email is filled in and passed to ViewUtils.disable, an empty string goes
        // to ViewUtils.hide, and a missing key (null) does nothing. The number below follows the same rule.
        if (email?.isNotEmpty() == true) {
            (binding.s as TextInputEditText).setText(email)
            ViewUtils.disable(binding.x as TextInputLayout)
            ViewUtils.disable(binding.s as TextInputEditText)
        } else if (email != null) {
            ViewUtils.hide(binding.x as TextInputLayout)
        }
        // Follows the same three-way rule as the email, using binding.w for the text and binding.A
        // for its layout. updateUserInfo never adds the number to the request.
        val number = requireArguments().getString("number")
        if (number?.isNotEmpty() == true) {
            (binding.w as TextInputEditText).setText(number)
            ViewUtils.disable(binding.A as TextInputLayout)
            ViewUtils.disable(binding.w as TextInputEditText)
        } else if (number != null) {
            ViewUtils.hide(binding.A as TextInputLayout)
        }
    }

    /**
     * Runs on the update tap and again from the retry action of either no-internet snackbar, so
     * each retry rebuilds the request from the fields as they are at that moment.
     */
    fun updateUserInfo() {
        // Connectivity is judged from the active network's NetworkInfo. No active network counts
        // as offline, and offline returns before any request is built.
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(
                binding.b as RelativeLayout,
                requireContext(),
            ) {
                updateUserInfo()
            }
            return
        }
        // A field is added only when its text is not blank, so a cleared field is left out of the
        // request rather than sent empty. Each part is a plain string body with the
        // multipart/form-data media type, keyed by its form name.
        val requestMap: HashMap<String, RequestBody> = HashMap()
        if (!ViewUtils.getTrimmedText(binding.v as TextInputEditText).isBlank()) {
            requestMap["display_name"] =
                ViewUtils.getTrimmedText(binding.v as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        }
        if (!ViewUtils.getTrimmedText(binding.u as TextInputEditText).isBlank()) {
            requestMap["username"] =
                ViewUtils.getTrimmedText(binding.u as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        }
        // The bio is read straight from the description EditText and trimmed here. For example, a
        // bio of "  hi  " is sent as hi, while a bio of only spaces leaves the key out.
        if (!((binding.e as ne0).k as EditText).text.toString().trim().isBlank()) {
            requestMap["bio"] = ((binding.e as ne0).k as EditText).text.toString().trim()
                .toRequestBody("multipart/form-data".toMediaType())
        }
        if (!ViewUtils.getTrimmedText(binding.s as TextInputEditText).isBlank()) {
            requestMap["email"] =
                ViewUtils.getTrimmedText(binding.s as TextInputEditText).toRequestBody("multipart/form-data".toMediaType())
        }
        // editUser receives y0() and the parts, and each emitted result is handled by its status
        // in field a. Field b must be non-null for the success path, and c is read as the failure
        // text. Observation is bound to viewLifecycleOwner, so results stop arriving once the view
        // is destroyed.
        viewModelUser.editUser(y0(), requestMap).observe(viewLifecycleOwner) {
            when (it.a) {
                Status.SUCCESS -> {
                    // Every status except LOADING and the unmatched ones dismisses the dialog that
                    // LOADING showed.
                    progressDialog.dismiss()
                    // A SUCCESS with a null b only dismisses the dialog and leaves the screen
                    // open.
                    it.b?.let {
                        ViewUtils.showSuccessToast(requireActivity(), getString(R.string.edit_user_success_message), null, 6)
                        (y0() as mo).logEvent(
                            UserProfileEvents.ProfileUpdated,
                            mapOf("description" to "1", "display_pic" to "0", "social_media" to "0")
                        )
                        // The result is set before finish, so the caller receives RESULT_OK
                        // together with the intent this activity was started with.
                        requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
                        requireActivity().finish()
                    }
                }

                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(
                        requireActivity(),
                        getString(R.string.validation_something_went_wrong),
                        null,
                        6
                    )
                }

                // Turns the error text c into a toast message. Null or blank text gives an empty
                // message, and a JSON object with message shows that string. One with detail shows
                // the detail object as JSON, and any other JSON object shows the raw text. For
                // example, {"message":"Handle taken"} shows Handle taken.
                Status.FAILURE -> {
                    progressDialog.dismiss()
                    var msg: String? = it.c ?: ""
                    try {
                        if (msg?.isBlank() == true) {
                            msg = ""
                        } else {
                            // Text that is not a JSON object, or a detail that is not itself an
                            // object, throws JSONException and falls to the generic message in the
                            // catch.
                            val jsonObject = JSONObject(msg ?: "")
                            msg = when {
                                jsonObject.has("message") -> {
                                    jsonObject.getString("message")
                                }

                                jsonObject.has("detail") -> {
                                    jsonObject.getJSONObject("detail").toString()
                                }

                                else -> {
                                    msg
                                }
                            }
                        }
                    } catch (e: Exception) {
                        msg = "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(
                        requireActivity(),
                        msg ?: "",
                        null,
                        6
                    )
                }

                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(
                        requireActivity(),
                        getString(R.string.session_expired)
                    )
                    // After the session-expired toast, control passes to ld0.A0 with the activity.
                    ld0.A0(requireActivity())
                }

                // Offers the same retry as the connectivity check at the top, calling
                // updateUserInfo again.
                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    ViewUtils.showNoInternetSnackbar(
                        binding.b as RelativeLayout,
                        requireContext(),
                    ) {
                        updateUserInfo()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Runs on every emitted state, so each change re-applies the loader visibility, the bio box
     * measurement, the suggestion list and the button text from scratch.
     */
    private fun handleChatViewState(chatState: ChatDescriptionViewState) {
        // isLoading shows or hides the root of the ke0 progress view. The bio box is then measured
        // at its current width and a fixed height of 120 times xdpi/160 pixels, for example 120 px
        // at xdpi 160 or 240 px at xdpi 320. Text selection is switched off during the measure and
        // back on afterwards.
        if (chatState.isLoading) {
            (binding.q as ke0).c().visibility = View.VISIBLE
        } else {
            (binding.q as ke0).c().visibility = View.GONE
        }
        ((binding.e as ne0).k as EditText).setTextIsSelectable(false)
        ((binding.e as ne0).k as EditText).measure(
            View.MeasureSpec.makeMeasureSpec(((binding.e as ne0).k as EditText).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                ((binding.d as FrameLayout).context.resources.displayMetrics.xdpi / 160 * 120.0f).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
        ((binding.e as ne0).k as EditText).setTextIsSelectable(true)
        // When showPrompts is false nothing below runs, so the list visibility and button text
        // keep whatever the last state set.
        if (chatState.showPrompts) {
            val regenList = chatState.aiGeneratedPrompts
            if (regenList.isNotEmpty()) {
                (binding.k as ne0).c().visibility = View.VISIBLE
                // The adapter is created once, with the first list and a pixel value of 78 times
                // xdpi/160 (156 px at xdpi 320). Later states swap in the new list instead of
                // building a new adapter.
                if (((binding.k as ne0).k as RecyclerView).adapter == null) {
                    ((binding.k as ne0).k as RecyclerView).adapter = ChatDescriptionRecyclerViewAdapter(
                        regenList,
                        (requireContext().resources.displayMetrics.xdpi / 160 * 78.0f).toInt(),
                        onCopyClick = {
                            if (it.promptResults.isNotEmpty()) {
                                // Both callbacks read only the first entry of promptResults and
                                // skip items whose list is empty. The item click replaces the
                                // whole bio, so the length counter follows it.
                                ViewUtils.copyToClipboard(
                                    (binding.d as FrameLayout).context,
                                    it.promptResults[0].prompt.toString()
                                )
                            }
                        },
                        onPromptItemClick = {
                            if (it.promptResults.isNotEmpty()) {
                                ((binding.e as ne0).k as EditText).setText(it.promptResults[0].prompt)
                            }
                        })
                } else {
                    (((binding.k as ne0).k as RecyclerView).adapter as ChatDescriptionRecyclerViewAdapter).run {
                        // Assigning prompts alone does not redraw the list; notifyDataSetChanged
                        // rebinds every row because no per-item change is computed.
                        prompts = regenList
                        notifyDataSetChanged()
                    }
                }
            } else {
                (binding.k as ne0).c().visibility = View.GONE
            }
            // While generating, the button shows the generating text and ignores taps. Afterwards
            // it offers to generate more and accepts taps again.
            if (chatState.isGenerating) {
                ((binding.e as ne0).e as CustomMaterialButton).text =
                    getString(R.string.ai_screen_generating)
                ((binding.e as ne0).e as CustomMaterialButton).isClickable = false
            } else {
                ((binding.e as ne0).e as CustomMaterialButton).text =
                    getString(R.string.ai_screen_generate_more)
                ((binding.e as ne0).e as CustomMaterialButton).isClickable = true
            }
        }
    }

    /**
     * Only the ny0 side effect is acted on; every other side effect is ignored.
     */
    private fun handleChatViewSideEffect(sideEffect: ChatDescriptionViewSideEffect) {
        when (sideEffect) {
            ny0 -> {
                // If the list has an adapter, a full refresh is posted 500 ms later on the
                // RecyclerView's message queue. With no adapter yet, nothing is scheduled.
                if (((binding.k as ne0).k as RecyclerView).adapter != null) {
                    ((binding.k as ne0).k as RecyclerView).postDelayed(
                        { ((binding.k as ne0).k as RecyclerView).adapter?.notifyDataSetChanged() },
                        500
                    )
                }
            }

            else -> {
            }
        }
    }
}
