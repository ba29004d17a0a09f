/*
 * Shows the activity history of one item as a single-column list. onCreate reads itemId from the
 * "item_id" argument, and onViewCreated starts fetchItemActivity. That method checks connectivity,
 * then observes the LiveData from ItemViewModel.getItemActivity and switches the list, the empty
 * view, the progress dialog and the messages according to each resource status. The view model and
 * the progress dialog are created lazily on first use. A snackbar retry runs fetchItemActivity
 * again with the same id.
 */
package io.vallazo.ui.item.preview

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseFragment
import io.vallazo.databinding.FragmentItemActivityBinding
import com.walletconnect.ItemActivityAdapter
import com.walletconnect.SpaceItemDecoration
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.ViewModelFactory2
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ProgressDialogs
import com.walletconnect.ViewUtils
import io.vallazo.data.model.ItemActivityModel
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.item.ItemViewModel
import org.json.JSONObject

class ItemActivityFragment : BaseFragment() {
    lateinit var binding: FragmentItemActivityBinding

    companion object

    var itemId = 0

    /**
     * Scoped to this fragment and built on first access, through a factory wrapping an ApiHelper
     * over a newly created API service.
     */
    val viewModel: ItemViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory2(
                ApiHelper(
                    ApiServiceFactory.createApiService()
                )
            )
        )[ItemViewModel::class.java]
    }

    /**
     * Created once on first use and then reused by every show and dismiss call, so the host
     * activity must be attached by then.
     */
    private val progressDialog: Dialog by lazy {
        ProgressDialogs.createProgressDialog(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, and getInt returns 0 when "item_id" is
        // missing.
        itemId = requireArguments().getInt("item_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentItemActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Also requests a layout pass on mainView, so binding must already be inflated when this runs.
     */
    override fun trackScreen() {
        super.trackScreen()
        (binding.mainView).requestLayout()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        fetchItemActivity(itemId)
    }

    fun fetchItemActivity(itemId: Int) {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means no network at all. Either that or a network that is
        // neither connected nor connecting counts as offline, and the snackbar's retry repeats
        // this whole check.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
            ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) {
                fetchItemActivity(itemId)
            }
            return
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each call to
        // this method observes the LiveData newly returned by the view model.
        viewModel.getItemActivity(
            analyticsLogger,
            itemId
        ).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    @Suppress("UNCHECKED_CAST")
                    (resource.data as List<ItemActivityModel>?)?.let {
                        if (it.isNotEmpty()) {
                            ViewUtils.hide(binding.emptyItemActivityList)
                            ViewUtils.show(binding.rvItemActivityList)
                            // Every non-empty success builds a fresh adapter, layout manager and
                            // decoration for the same RecyclerView.
                            val itemActivityAdapter = ItemActivityAdapter(it)
                            // A span count of 1 makes the grid a single vertical column.
                            val layoutManager = GridLayoutManager(
                                requireContext(),
                                1
                            )

                            val itemDecorator = SpaceItemDecoration(
                                R.dimen.gap_xxxsmall,
                                requireContext()
                            )
                            binding.rvItemActivityList.apply {
                                setHasFixedSize(true)
                                this.layoutManager = layoutManager
                                layoutManager.initialPrefetchItemCount = 0
                                itemAnimator = DefaultItemAnimator()
                                isNestedScrollingEnabled = false
                                adapter = itemActivityAdapter
                                addItemDecoration(itemDecorator)
                            }
                        } else {
                            ViewUtils.show(binding.emptyItemActivityList)
                            ViewUtils.hide(binding.rvItemActivityList)
                        }
                    }
                }
                // Only LOADING shows the dialog; every other handled status dismisses it first.
                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    progressDialog.dismiss()
                    // The message is parsed as JSON, and "message" wins over "detail". For
                    // example, {"message":"Not found"} shows "Not found", {"detail":{"a":1}} shows
                    // that object's JSON text, other JSON shows the raw string and a blank message
                    // shows "". Text that is not JSON, or a "detail" that is not an object, falls
                    // through to "Something went wrong!".
                    val apiError = resource.message
                    ViewUtils.showErrorToast(requireActivity(),
                        try {
                            if (!apiError.isNullOrBlank()) {
                                val json = JSONObject(apiError)
                                when {
                                    json.has("message") -> {
                                        json.getString("message")
                                    }
                                    json.has("detail") -> {
                                        json.getJSONObject("detail").toString()
                                    }
                                    else -> {
                                        apiError
                                    }
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                    )
                }
                Status.AUTHENTICATION_FAIL -> {
                    progressDialog.dismiss()
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    // refreshActivity runs after the session-expired toast, using the host
                    // activity.
                    refreshActivity(requireActivity())
                }
                Status.NO_INTERNET -> {
                    progressDialog.dismiss()
                    // The retry lambda captures the same itemId, so a retry refetches that item.
                    ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) {
                        fetchItemActivity(itemId)
                    }
                }
                else -> {}
            }
        }
    }


}
