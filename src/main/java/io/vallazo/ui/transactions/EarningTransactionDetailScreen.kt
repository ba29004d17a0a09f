/*
 * Shows the details of one earning transaction in an activity. onCreate builds the view binding by
 * hand from the inflated layout, sets up the toolbar and back handling, and calls
 * loadTransactionDetail only when the launching intent carries an "id" extra.
 * loadTransactionDetail checks connectivity, then observes the result from the transaction view
 * model. On success it fills the fixed text fields, reveals optional rows only for fields that are
 * present, and picks a status icon and colour from the state. The lazily built progress dialog is
 * shared by every load status and by onDestroy, and the share menu action renders rlMainView to a
 * bitmap.
 */
package io.vallazo.ui.transactions

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.util.Linkify
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.drawToBitmap

import com.google.android.material.card.MaterialCardView
import com.walletconnect.ImageLoader
import com.walletconnect.ProgressDialogs
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import io.vallazo.databinding.ActivityEarningTransactionDetailBinding
import android.widget.LinearLayout
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.commons.IntentVariables
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.EarningTransactionDetailModel

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.bq3
import com.walletconnect.c26
import com.walletconnect.kj9
import com.walletconnect.sk7
import com.walletconnect.uc0
import com.walletconnect.wv

class EarningTransactionDetailScreen : uc0() {

    companion object {
        /**
         * Fallback for getIntExtra. loadTransactionDetail is only reached when hasExtra("id") is
         * true, so this is used only if that extra exists but is not an int.
         */
        const val DEFAULT_TRANSACTION_ID = 0
    }

    /**
     * Set once ivTransaction has been made square, so later focus gains, such as returning from
     * the share sheet or closing a dialog, don't resize it again.
     */
    private var layoutAdjusted = false

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEarningTransactionDetailBinding

    /**
     * Created on first access, which is the first request in loadTransactionDetail.
     * ViewModelProvider scoped to this activity returns the same TransactionViewModel across
     * configuration changes.
     */
    private val transactionViewModel by lazy {
        ViewModelProvider(
            this,
            kj9(
                wv(sk7.a())
            )
        ).get(TransactionViewModel::class.java)
    }

    /**
     * Built on first use. onDestroy dismisses it, which creates it even if no load ever ran.
     */
    private val progressDialog by lazy {
        c26.l(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. The root only gets layout params when setContentView attaches
        // it.
        val view = layoutInflater.inflate(R.layout.activity_earning_transaction_detail, null, false)
        // Looks up a required child view, failing with its resource name when it is missing
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Each lookup below throws with the missing resource name if the layout lacks that id, so
        // a layout edit that drops a view fails here at startup.
        val cvTransactionImage = requireChild(R.id.cvTransactionImage) as MaterialCardView
        val divider = requireChild(R.id.divider)
        val divider1 = requireChild(R.id.divider1)
        val divider2 = requireChild(R.id.divider2)
        val divider3 = requireChild(R.id.divider3)
        val ivCopyOrderId = requireChild(R.id.ivCopyOrderId) as ImageView
        val ivTransaction = requireChild(R.id.ivTransaction) as ImageView
        val nsvScroll = requireChild(R.id.nsvScroll) as ScrollView
        // The inflated root itself must be a RelativeLayout. It is passed twice to the binding
        // constructor: once as the binding root and once as a named view.
        val root = view as RelativeLayout
        val rlMainView = requireChild(R.id.rlMainView) as RelativeLayout
        val tbEarningDetail = requireChild(R.id.tbEarningDetail) as Toolbar
        val tvItemName = requireChild(R.id.tvItemName) as TextView
        val tvPolygonScan = requireChild(R.id.tvPolygonScan) as TextView
        val tvTransactionAmount = requireChild(R.id.tvTransactionAmount) as TextView
        val tvTransactionAmountTitle = requireChild(R.id.tvTransactionAmountTitle) as TextView
        val tvTransactionBuyer = requireChild(R.id.tvTransactionBuyer) as TextView
        val tvTransactionBuyerTitle = requireChild(R.id.tvTransactionBuyerTitle) as TextView
        val tvTransactionDate = requireChild(R.id.tvTransactionDate) as TextView
        val tvTransactionDestination = requireChild(R.id.tvTransactionDestination) as TextView
        val tvTransactionDestinationTitle = requireChild(R.id.tvTransactionDestinationTitle) as TextView
        val tvTransactionFee = requireChild(R.id.tvTransactionFee) as TextView
        val tvTransactionFeeTitle = requireChild(R.id.tvTransactionFeeTitle) as TextView
        val tvTransactionMethod = requireChild(R.id.tvTransactionMethod) as TextView
        val tvTransactionMethodTitle = requireChild(R.id.tvTransactionMethodTitle) as TextView
        val tvTransactionNarration = requireChild(R.id.tvTransactionNarration) as TextView
        val tvTransactionOrderId = requireChild(R.id.tvTransactionOrderId) as TextView
        val tvTransactionOrderIdTitle = requireChild(R.id.tvTransactionOrderIdTitle) as TextView
        val tvTransactionPrice = requireChild(R.id.tvTransactionPrice) as TextView
        val tvTransactionPriceTitle = requireChild(R.id.tvTransactionPriceTitle) as TextView
        val tvTransactionQuery = requireChild(R.id.tvTransactionQuery) as TextView
        val tvTransactionStatus = requireChild(R.id.tvTransactionStatus) as TextView
        val tvTransactionType = requireChild(R.id.tvTransactionType) as TextView
        val tvTransactionTypeTitle = requireChild(R.id.tvTransactionTypeTitle) as TextView
        // Arguments are positional and must follow the constructor's parameter order exactly;
        // swapping two views of the same type would compile and bind the wrong widgets.
        binding =
            ActivityEarningTransactionDetailBinding(
                root, cvTransactionImage, divider, divider1, divider2, divider3, ivCopyOrderId,
                ivTransaction, nsvScroll, root, rlMainView, tbEarningDetail, tvItemName, tvPolygonScan,
                tvTransactionAmount, tvTransactionAmountTitle, tvTransactionBuyer, tvTransactionBuyerTitle,
                tvTransactionDate, tvTransactionDestination, tvTransactionDestinationTitle, tvTransactionFee,
                tvTransactionFeeTitle, tvTransactionMethod, tvTransactionMethodTitle, tvTransactionNarration,
                tvTransactionOrderId, tvTransactionOrderIdTitle, tvTransactionPrice, tvTransactionPriceTitle,
                tvTransactionQuery, tvTransactionStatus, tvTransactionType, tvTransactionTypeTitle
            )
        setContentView(binding.root)
        // The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu appears
        // in it.
        setSupportActionBar(binding.tbEarningDetail)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.screen_earning_detail)
        }
        // The navigation icon finishes this activity rather than navigating to a declared parent.
        binding.tbEarningDetail.setNavigationOnClickListener { finish() }
        // Without an id extra no request is made, and the content stays as the layout defines it.
        if (intent.hasExtra("id")) {
            loadTransactionDetail(
                intent.getIntExtra(
                    "id",
                    DEFAULT_TRANSACTION_ID
                )
            )
        }
        // Linkify works on the text tvTransactionQuery already has from the layout, since the load
        // never changes that view; email addresses in it become tappable links.
        Linkify.addLinks(binding.tvTransactionQuery, Linkify.EMAIL_ADDRESSES)
        binding.tvTransactionQuery.setLinkTextColor(ContextCompat.getColor(applicationContext, R.color.textPrimary))
        // The callback is enabled from the start and tied to this activity's lifecycle, so back
        // always finishes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Dismissed before super.onDestroy so the dialog is not left attached to a window that is
     * going away.
     */
    override fun onDestroy() {
        progressDialog.dismiss()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transaction_detail, menu)
        return true
    }

    /**
     * Returns true for every item, so all selections are consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            try {
                // drawToBitmap renders rlMainView at its current laid-out size and throws if the
                // view has not been laid out. A tall view can exhaust memory, which is why
                // OutOfMemoryError is caught alongside ordinary exceptions; both are only logged.
                ViewUtils.shareBitmap(
                    this,
                    applicationContext,
                    getString(R.string.share_message_transaction),
                    binding.rlMainView.drawToBitmap()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (error: OutOfMemoryError) {
                error.printStackTrace()
            }
        }
        return true
    }

    /**
     * By the first focus gain ivTransaction has a measured width. Its height is set to that width,
     * and -1 is MATCH_PARENT for the width, so a 1080 px wide view becomes a 1080 x 1080 box.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !layoutAdjusted) {
            binding.apply {
                val width = binding.ivTransaction.width
                val layoutParams =
                    LinearLayout.LayoutParams(-1, width)
                binding.ivTransaction.layoutParams = layoutParams
                binding.ivTransaction.requestLayout()
                layoutAdjusted = true
            }
        }
    }

    /**
     * Requests the detail for one transaction id and renders it when it arrives. When there is no
     * active or connecting network, it shows a snackbar whose action calls this method again with
     * the same id, and returns without making a request.
     */
    fun loadTransactionDetail(id: Int) {

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if ((activeNetwork == null) || !activeNetwork.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.parentRelative, applicationContext) {
                loadTransactionDetail(id)
            }
            return
        }

        // Each call registers a new observer bound to this activity's lifecycle. Retries from
        // either snackbar add an observer alongside any earlier one rather than replacing it.
        transactionViewModel.getEarningTransactionDetail(analyticsLogger, id)
            .observe(this, { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        progressDialog.dismiss()
                        // A success whose data is null dismisses the dialog but leaves the screen
                        // unchanged.
                        val notification = resource.data as EarningTransactionDetailModel?
                        if (notification != null) {

                            // parentRelative is made visible only once there is data to show.
                            ViewUtils.show(binding.parentRelative)
                            // Relative icon paths are resolved against the asset host
                            val iconRelUrl = notification.icon_rel_url
                            // A value starting with "http" is used as is; any other value is
                            // appended to the asset host. The query asks for a 640 x 640 padded
                            // WebP with cardBackground as the padding colour. toHexString of an
                            // opaque colour such as 0xFF1A2B3C gives "ff1a2b3c", and substring(2)
                            // drops the alpha byte, leaving "1a2b3c".
                            val imageUrl = "${
                                if (iconRelUrl == null || !iconRelUrl.startsWith("http")) "https://assets.example$iconRelUrl" else iconRelUrl
                            }?tr=w-640,h-640,cm-pad_resize,bg-${
                                Integer.toHexString(
                                    ContextCompat.getColor(applicationContext, R.color.cardBackground)
                                ).substring(2)
                            },f-webp"
                            ImageLoader.loadImageWithHighlight(
                                applicationContext,
                                binding.ivTransaction,
                                imageUrl,
                                imageUrl,
                                bq3.c,
                                R.drawable.ic_transaction_withdraw_empty
                            )
                            binding.tvTransactionStatus.text = notification.state_label
                            binding.tvTransactionNarration.setText(notification.narration)
                            // record_time is shown as the month name, day and year, followed by a
                            // 12-hour time with an AM/PM marker.
                            binding.tvTransactionDate.text = ViewUtils.formatTimestamp(notification.record_time, "MMMM d, yyyy hh:mm a")
                            // The amount always gets a literal dollar prefix, whatever the locale.
                            binding.tvTransactionAmount.text = "$" + ViewUtils.formatAmount(notification.amount)
                            binding.tvTransactionOrderId.setText(notification.id.toString())

                            // Copies the order id text that tvTransactionOrderId shows at tap
                            // time, under the clip label "order_id".
                            val copyListener = View.OnClickListener {
                                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("order_id", binding.tvTransactionOrderId.text))
                            }
                            binding.ivCopyOrderId.setOnClickListener(copyListener)
                            binding.tvTransactionType.text = notification.tag
                            // From here on, each optional field is revealed only when it is
                            // non-null, and nothing in this method hides it again. A later success
                            // without the field would still show the earlier value. Here the buyer
                            // title is shown together with tvItemName.
                            val iconLabel = notification.icon_label
                            if (iconLabel != null) {
                                ViewUtils.show(binding.tvTransactionBuyerTitle)
                                ViewUtils.show(binding.tvItemName)
                                binding.tvItemName.setText(iconLabel)
                            }

                            // platform_fee and sale_price go through toFloat before formatting,
                            // whereas amount is passed to formatAmount directly.
                            val platformFee = notification.platform_fee
                            if (platformFee != null) {

                                ViewUtils.show(binding.tvTransactionFeeTitle)
                                ViewUtils.show(binding.tvTransactionFee)
                                binding.tvTransactionFee.text = "$" + ViewUtils.formatAmount(platformFee.toFloat())
                            }
                            val salePrice = notification.sale_price
                            if (salePrice != null) {

                                ViewUtils.show(binding.tvTransactionPriceTitle)
                                ViewUtils.show(binding.tvTransactionPrice)
                                binding.tvTransactionPrice.text = "$" + ViewUtils.formatAmount(salePrice.toFloat())
                            }
                            val paymentMethod = notification.payment_method
                            if (paymentMethod != null) {

                                ViewUtils.show(binding.tvTransactionMethodTitle)
                                ViewUtils.show(binding.tvTransactionMethod)
                                binding.tvTransactionMethod.text = paymentMethod
                            }
                            val destination = notification.destination
                            if (destination != null) {

                                ViewUtils.show(binding.tvTransactionDestinationTitle)
                                ViewUtils.show(binding.tvTransactionDestination)
                                binding.tvTransactionDestination.text = destination
                            }
                            val blockExplorerUrl = notification.blockexplorer_url
                            if(blockExplorerUrl!=null){
                                ViewUtils.show(binding.tvPolygonScan)
                                // The visible text is a fixed HTML string resource, not the URL.
                                // Tapping the view opens blockexplorer_url with ACTION_VIEW, which
                                // throws ActivityNotFoundException if no installed app handles it.
                                val htmlText   = getString(R.string.transaction_earning_detail_polygonscan)
                                     binding.tvPolygonScan.text = Html.fromHtml(htmlText)
                                val explorerListener = View.OnClickListener {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(blockExplorerUrl)))
                                }
                                binding.tvPolygonScan.setOnClickListener(explorerListener)

                            }
                            // INITIATE and PROGRESS share the pending look, ROLLBACK gets the
                            // failed look and COMMIT the success look. Any other state keeps the
                            // layout's default icon and colour, while state_label is still shown.
                            val state = notification.state
                            if (state == IntentVariables.TransactionState.INITIATE.state
                                || state == IntentVariables.TransactionState.PROGRESS.state){
                                binding.tvTransactionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_pending, 0, 0, 0)
                                binding.tvTransactionStatus.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.infoPrimary)))
                            } else if(state == IntentVariables.TransactionState.ROLLBACK.state){
                                binding.tvTransactionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_failed, 0, 0, 0)
                                binding.tvTransactionStatus.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.errorPrimary)))
                            }else if(state == IntentVariables.TransactionState.COMMIT.state){
                                binding.tvTransactionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_buy_success, 0, 0, 0)
                                binding.tvTransactionStatus.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.successPrimary)))
                            }

                            val ioType = notification.io_type
                            // MARKET relabels the amount as earnings and adds an info icon whose
                            // tap opens a dialog. PLATFORM and BENEFICIARY use the plain amount
                            // label. Other types keep the title from the layout, with no click
                            // handler.
                            if (ioType == IntentVariables.IOTypeState.MARKET.state){
                                binding.tvTransactionAmountTitle.text = getString(R.string.transaction_earning_detail_transaction_title_earning)
                                binding.tvTransactionAmountTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_small, 0)
                                val dialogListener = View.OnClickListener {

                                    // A new dialog is built on every tap. Its window attributes
                                    // are copied and then widened to full width after
                                    // setContentView. dialog_info_earning must contain tv_done, or
                                    // the non-null assertion below throws.
                                    val dialog = Dialog(this)
                                    dialog.setContentView(R.layout.dialog_info_earning)
                                    val window = dialog.window
                                    val layoutParams = WindowManager.LayoutParams()
                                    layoutParams.copyFrom(window!!.attributes)
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                                    window.attributes = layoutParams
                                    val textView = dialog.findViewById<TextView>(R.id.tv_done)!!
                                    textView.setOnClickListener {
                                        dialog.dismiss()
                                    }
                                    dialog.show()
                                }
                                binding.tvTransactionAmountTitle.setOnClickListener(dialogListener)
                            } else if(ioType == IntentVariables.IOTypeState.PLATFORM.state
                                    || ioType == IntentVariables.IOTypeState.BENEFICIARY.state){
                                binding.tvTransactionAmountTitle.text = getString(R.string.transaction_earning_detail_transaction_amount)
                            }

                        }

                    }
                    // LOADING is the only status that shows the shared dialog; every other handled
                    // status dismisses it.
                    Status.LOADING -> {
                        progressDialog.show()
                    }
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        ViewUtils.showErrorToast(
                            this,
                            getString(R.string.validation_something_went_wrong))
                    }
                    Status.FAILURE -> {
                        progressDialog.dismiss()
                        // resource.message is treated as a JSON error body.
                        var errorMsg = resource.message
                        try {
                            // A null body, or one for which isBlank returns true, is shown as an
                            // empty string.
                            if (errorMsg != null && !errorMsg.isBlank()) {
                                // A top-level "message" string wins. Otherwise "detail" is shown
                                // as its JSON object text, so {"detail":{"code":4}} shows
                                // {"code":4}. A body with neither key is shown unchanged.
                                val jsonObj = JSONObject(errorMsg)
                                if (jsonObj.has("message")) {
                                    errorMsg = jsonObj.getString("message")
                                } else if (jsonObj.has("detail")) {
                                    errorMsg = jsonObj.getJSONObject("detail").toString()
                                }
                            } else {
                                errorMsg = ""
                            }
                        } catch (e: Exception) {
                            // Reached when the text is not a JSON object or "detail" is not an
                            // object; a generic message replaces it.
                            errorMsg = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(this, errorMsg)
                    }
                    // Expiry shows a toast first and then calls logout, so the message is queued
                    // before the session is ended.
                    Status.AUTHENTICATION_FAIL -> {
                        progressDialog.dismiss()
                        ViewUtils.showToast(this, getString(R.string.session_expired))
                        logout()
                    }
                    // Offers the same retry snackbar as the connectivity check at the top of this
                    // method, retrying with the same id.
                    Status.NO_INTERNET -> {
                        progressDialog.dismiss()
                        ViewUtils.showNoInternetSnackbar(
                            binding.parentRelative,
                            applicationContext
                        ) {
                            loadTransactionDetail(id)
                        }
                    }
                    else -> {
                    }
                }
            })
    }
}
