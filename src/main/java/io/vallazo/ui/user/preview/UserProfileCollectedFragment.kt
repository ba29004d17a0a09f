package io.vallazo.ui.user.preview

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.b48
import com.walletconnect.ia2
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.mo
import com.walletconnect.pc3
import com.walletconnect.pf3
import com.walletconnect.q32
import com.walletconnect.sg9
import com.walletconnect.sk7
import com.walletconnect.sn0
import com.walletconnect.tw3
import com.walletconnect.vq1
import com.walletconnect.w4c
import com.walletconnect.wq1
import com.walletconnect.wv
import com.walletconnect.yw2
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.user.UserViewModel
import org.json.JSONObject

class UserProfileCollectedFragment : tw3(), pf3 {

    private lateinit var binding: pc3
    private val userViewModel: UserViewModel by lazy {
        sn0(
            this,
            kj9(wv(sk7.a()))
        ).p(UserViewModel::class.java)
    }

    private val itemViewModel: ItemViewModel by lazy {
        sn0(
            this,
            kj9(wv(sk7.a()))
        ).p(ItemViewModel::class.java)
    }

    private lateinit var adapter: yw2
    private var loading = false
    private var pageIndex: Int = DEFAULT_INDEX
    private var endReached: Boolean = false
    private val items = ArrayList<CollectionItemsModel>()
    private var filterType: String = ""
    private var page: Int = 1

    override fun Q(savedInstanceState: Bundle?) {
        super.Q(savedInstanceState)
        // The fragment cannot run without a "filter_type" argument; if it is missing, the !!
        // throws while the fragment is being created.
        filterType = requireArguments().getString("filter_type")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = pc3.b(inflater, container)

        adapter = yw2(
            y0(), items,
            vq1(this, 1)
        )

        val layoutManager = GridLayoutManager(requireContext(), 2)
        val spacingItemDecoration = sg9(
            (R.dimen.dp_0), requireContext()
        )
        val paginationScrollListener = wq1(
            9,
            this, layoutManager
        )
        // e is the item list of the binding
        binding.apply {
            e.setHasFixedSize(true)
            e.layoutManager = layoutManager
            layoutManager.h1(0)
            e.itemAnimator = q32()
            e.isNestedScrollingEnabled = false
            e.adapter = adapter
            e.i(spacingItemDecoration)
            e.k(paginationScrollListener)
        }

        return binding.b
    }

    override fun Y() {
        super.Y()
        // The full loader is shown only when nothing is listed yet, so a reload over existing
        // items happens without it.
        fetchUserItems(items.isEmpty())
        (y0() as mo).c(
            UserProfileEvents.UserProfileTabClicked,
            hashMapOf("tab" to filterType.replace(" ", ""))
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun fetchUserItems(loaderVisible: Boolean) {
        val cm =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A network that is still connecting counts as online. With no active network,
        // activeNetworkInfo is null and this is false.
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        if (isConnected) {
            userViewModel.getUserItems(y0(),page,filterType)
                .observe(viewLifecycleOwner) { result ->
                    result?.let {
                        when (it.a) {
                            Status.SUCCESS -> {
                                // The loader is hidden only on the path where this call may have
                                // shown it, so a reload without the loader leaves it untouched.
                                if (loaderVisible && I()) {
                                    w4c.C0(binding.k.c)
                                }
                                // A null result body is ignored. The loading flag and the list
                                // stay as they were.
                                val data = result.b as ArrayList<CollectionItemsModel>?
                                data?.let { list ->
                                    loading = false

                                    if (list.size > 0) {
                                        // the first page replaces what is shown
                                        if(page==1)
                                            adapter.r()

                                        adapter.q(
                                            list
                                        )
                                        binding.e.post(
                                            b48(
                                                this, 27
                                            )
                                        )
                                        // A page shorter than 20 items is taken as the last one.
                                        // For example, 20 items may be followed by more, but 12
                                        // items stop pagination.
                                        if (list.size < 20)
                                            endReached = true
                                        w4c.t0(binding.e)
                                        w4c.M(binding.c)
                                    } else {
                                        endReached = true
                                        // The empty state appears only when nothing is listed. An
                                        // empty later page only stops pagination and keeps the
                                        // items already shown.
                                        if(items.isEmpty()) {
                                            w4c.M(binding.e)
                                            w4c.t0(binding.c)
                                            // Only the exact value "collected" gets the collected
                                            // text. Every other filter gets the on-sale text.
                                            if(filterType == "collected")
                                                binding.q.text = getString(R.string.user_collected_list_empty)
                                            else
                                                binding.q.text = getString(R.string.user_on_sale_list_empty)
                                        }

                                    }
                                }

                            }
                            Status.LOADING -> {
                                if (loaderVisible && I()) {
                                    w4c.B0(binding.k.c)
                                }

                            }
                            Status.ERROR -> {
                                if (loaderVisible && I()) {
                                    w4c.C0(binding.k.c)
                                }
                                w4c.u0(requireActivity(), getString(R.string.validation_something_went_wrong), null, 6)

                            }
                            Status.FAILURE -> {
                                if (loaderVisible && I()) {
                                    w4c.C0(binding.k.c)
                                }
                                // the error body may be JSON carrying a "message" or a "detail" object
                                var msg = result.c.orEmpty()
                                // A blank body skips parsing and is shown as is. A body that is
                                // not JSON, or whose "detail" is not an object, throws here and is
                                // replaced by the generic text.
                                try {
                                    if (!msg.isBlank()) {
                                        val obj = JSONObject(msg)
                                        if (obj.has("message")) {
                                            msg = obj.getString("message")
                                        } else if (obj.has("detail")) {
                                            val detailsObject = obj.getJSONObject("detail")
                                            msg = detailsObject.toString()
                                        }
                                    }
                                } catch (e: Exception) {
                                    msg = "Something went wrong!"
                                }
                                w4c.u0(requireActivity(), msg, null, 6)

                            }
                            Status.AUTHENTICATION_FAIL -> {
                                if (loaderVisible && I()) {
                                    w4c.C0(binding.k.c)
                                }
                                w4c.x0(
                                    requireActivity(),
                                    getString(
                                        R.string.session_expired
                                    )
                                )
                                ld0.A0(
                                    requireActivity()
                                )

                            }
                            Status.NO_INTERNET -> {
                                if (loaderVisible && I()) {
                                    w4c.C0(binding.k.c)
                                }
                                // The retry action runs the same fetch again with the same loader
                                // flag.
                                w4c.f0(binding.d,requireContext()){fetchUserItems(loaderVisible)}
                            }
                        }
                    }
                }

        } else {
            // The offline check runs before any request, so with no connection only the retry
            // prompt appears.
            w4c.f0(binding.d,requireContext()){fetchUserItems(loaderVisible)}
        }

    }

    internal fun toggleLike(position: Int) {
        // The local like state is flipped first, and the request then sends the new absolute value
        // rather than asking the server to toggle.
        items[position].reaction.like.self = !items[position].reaction.like.self
        updateReaction(items[position].id, items[position].reaction.like.self)
        (y0() as mo).c(
            CommonEvents.CommonReactionEvent, mapOf(
                "content_type" to "item", "id" to items[position].id, "reaction_type" to getString(
                    R.string.reaction_type_like
                ), "reaction" to items[position].reaction.like.self
            )
        )
        adapter.e(position)
    }

    @SuppressLint("NotifyDataSetChanged", "CheckResult")
    private fun updateReaction(id: Int, action: Boolean) {
        val cm =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        if (isConnected) {
            itemViewModel.updateUserReaction(
                y0(),
                mapOf(
                    "element_id" to id,
                    "action" to action,
                    "reaction_type" to "like",
                    "element_type" to "item"
                )
            )
                .observe(viewLifecycleOwner) { result ->
                    result?.let {
                        when (it.a) {
                            Status.SUCCESS -> {
                                // The body is cast but not used. Success only confirms the state
                                // already applied locally.
                                val data = result.b as ErrorHandlerModel?

                            }
                            Status.LOADING -> {
                            }
                            Status.ERROR -> {
                                w4c.u0(requireActivity(), getString(R.string.validation_something_went_wrong), null, 6)

                            }
                            Status.FAILURE -> {

                                // the error body may be JSON carrying a "message" or a "detail" object
                                var msg = result.c.orEmpty()
                                // The same parsing rules apply as for the item list: a blank body
                                // is shown unchanged, and malformed JSON or a non-object "detail"
                                // falls back to the generic text.
                                try {
                                    if (!msg.isBlank()) {
                                        val obj = JSONObject(msg)
                                        if (obj.has("message")) {
                                            msg = obj.getString("message")
                                        } else if (obj.has("detail")) {
                                            val detailsObject = obj.getJSONObject("detail")
                                            msg = detailsObject.toString()
                                        }
                                    }
                                } catch (e: Exception) {
                                    msg = "Something went wrong!"
                                }
                                w4c.u0(requireActivity(), msg, null, 6)

                            }
                            Status.AUTHENTICATION_FAIL -> {
                                w4c.x0(
                                    requireActivity(),
                                    getString(
                                        R.string.session_expired
                                    )
                                )
                                ld0.A0(
                                    requireActivity()
                                )

                            }
                            Status.NO_INTERNET -> {
                                // The retry resends the same id and the same absolute action, so
                                // repeating it never flips the like a second time.
                                w4c.f0(binding.d,requireContext()){updateReaction(id,action)}
                            }
                        }
                    }
                }

        } else {
            w4c.f0(binding.d,requireContext()){updateReaction(id,action)}
        }

    }

    override fun t(
        dialog: ia2,
        requestCode: Any?,
        blockedEvents: String?
    ) {
        dialog.r0()
        // The requestCode must be the Int list position of the item. Any other type makes this
        // cast throw.
        toggleLike(requestCode as Int)
    }

    override fun w(dialog: ia2) {
        dialog.r0()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
