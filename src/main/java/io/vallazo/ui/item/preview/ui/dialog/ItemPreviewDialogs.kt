/*
 * Builds and shows the dialogs of the item preview screen, and each call constructs a fresh dialog
 * with nothing kept between calls. The two confirmation methods use the same bs_confirmation
 * layout and look up its icon, texts and buttons. Each fills them with different strings and hands
 * the positive click back to the caller through a callback. The contact method shows a
 * fragment-based dialog through a FragmentManager. showBottomSheet lists options in a RecyclerView
 * and reports the tapped option with its dialog, so the caller can close it.
 */
package io.vallazo.ui.item.preview.ui.dialog

import com.walletconnect.ItemListAdapter
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ScreenViewDialog
import androidx.viewbinding.ViewBindings
import com.walletconnect.AnalyticsLogger
import com.walletconnect.DgRowBinder
import com.walletconnect.LayoutDgBottomSheetDialogBinding
import com.walletconnect.BottomSheetOption
import com.walletconnect.DrawableDividerDecoration
import com.walletconnect.BaseDialog
import com.walletconnect.ViewUtils
import androidx.appcompat.content.res.AppCompatResources
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.commons.IntentVariables.DGReportIntent
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import com.walletconnect.ad0
import com.walletconnect.sk0
import com.walletconnect.p92

object ItemPreviewDialogs {
    fun showPrivateConfirmation(
        context: Context,
        type: String,
        analyticsLogger: AnalyticsLogger,
        model: ItemV2ResponseModel,
        callback: (Any?, Any?) -> Unit
    ) {
        val confirmationDialog = ad0(context, analyticsLogger)
        confirmationDialog.setContentView(R.layout.bs_confirmation)

        // Each lookup uses !!, so a layout missing any of these ids throws NullPointerException
        // before the dialog is shown.
        val imageView = confirmationDialog.findViewById<ImageView>(R.id.ivIcon)!!
        val tvTitle = confirmationDialog.findViewById<TextView>(R.id.tvTitle)!!
        val tvSubTitle = confirmationDialog.findViewById<TextView>(R.id.tvSubTitle)!!
        val negetiveButton = confirmationDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
        val positiveButton = confirmationDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!

        imageView.setImageResource(R.drawable.ic_visibility_off)
        tvTitle.text = context.getString(R.string.confirmation_item_collection_private_title)

        // Only a visibility of exactly 1 selects the collection wording, and every other value
        // gets the item-only message.
        if (model.collection.visibility == 1) tvSubTitle.text =
            context.getString(R.string.confirmation_item_collection_private_message) else tvSubTitle.text =
            context.getString(R.string.confirmation_item_private_message)

        positiveButton.text = context.getString(R.string.confirmation_withdrawal_proceed_positive)
        negetiveButton.text = context.getString(R.string.confirmation_withdrawal_proceed_negative)
        negetiveButton.setOnClickListener { confirmationDialog.dismiss() }

        // The callback receives the type argument and the model unchanged and runs before the
        // dismiss. The negative button only dismisses and never calls back.
        positiveButton.setOnClickListener {
            callback.invoke(type, model)
            confirmationDialog.dismiss()
        }

        confirmationDialog.show()
    }

    fun showRequestCreatorAccessDialog(
        context: Context,
        iAnalyticsLogger: AnalyticsLogger,
        callback: () -> Unit
    ) {
        val confirmationDialog = ad0(context, iAnalyticsLogger)
        confirmationDialog.setContentView(R.layout.bs_confirmation)

        val imageView = confirmationDialog.findViewById<ImageView>(R.id.ivIcon)!!
        val tvTitle = confirmationDialog.findViewById<TextView>(R.id.tvTitle)!!
        val tvSubTitle = confirmationDialog.findViewById<TextView>(R.id.tvSubTitle)!!
        val negetiveButton = confirmationDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
        val positiveButton = confirmationDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!

        imageView.setImageResource(R.drawable.ic_request_verification)
        tvTitle.text = context.getString(R.string.confirmation_request_creator_access_title)
        tvSubTitle.text = context.getString(R.string.confirmation_request_creator_access_subtitle)
        positiveButton.text = context.getString(R.string.confirmation_request_creator_access_positive)

        // The positive button's weight is raised to 2 before the negative button is passed to
        // ViewUtils.hide. The cast throws ClassCastException if the button's layout params are not
        // LinearLayout.LayoutParams.
        val params = positiveButton.layoutParams as LinearLayout.LayoutParams
        params.weight = 2F
        positiveButton.layoutParams = params
        ViewUtils.hide(negetiveButton)

        // Unlike the private confirmation, this handler dismisses first and then invokes the
        // callback.
        positiveButton.setOnClickListener {
            confirmationDialog.dismiss()
            callback.invoke()
        }

        confirmationDialog.show()
    }

    fun showContactDialog(model: ItemV2ResponseModel, fragmentManager: FragmentManager) {
        // A missing id becomes -1 and a null name becomes an empty string before both are passed
        // to the dialog fragment.
        val itemId = model.id ?: -1
        val itemName = model.name.orEmpty()
        model.collection.id
        val collectionName = model.collection.name
        // The same RequestBulkBuyDialogFragment factory serves this dialog, with
        // DGReportIntent.ContactUs.value as its last argument.
        val fragment = RequestBulkBuyDialogFragment.newInstance(
            itemName,
            itemId,
            collectionName,
            DGReportIntent.ContactUs.value
        )
        // show can throw, for example IllegalStateException once the fragment manager has saved
        // its state. The catch prints the trace before retrying.
        try {
            fragment.show(fragmentManager, RequestBulkBuyDialogFragment::class.java.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to adding the dialog through a transaction that tolerates state loss
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment, RequestBulkBuyDialogFragment::class.java.simpleName)
            transaction.commitAllowingStateLoss()
        }
    }

    fun showBottomSheet(
        context: Context,
        dataList: ArrayList<p92>,
        callback: (p92, Dialog) -> Unit,
    ) {
        val bottomSheetDialog = sk0(R.style.BottomSheetDialog, context)
        // The view is inflated without a parent, so the root's layout params from the XML are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dg_bottom_sheet_dialog, null, false)
        // As in generated view binding, a missing recycler_view raises NullPointerException naming
        // the resource. The root must also be a FrameLayout for the binding constructor below.
        val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        val bindingSheet = LayoutDgBottomSheetDialogBinding(view as FrameLayout, recyclerView)
        bottomSheetDialog.setContentView(bindingSheet.root)
        // The row position is ignored, and the callback gets the tapped option plus the sheet
        // dialog. Nothing here dismisses the sheet, so closing it is left to the callback.
        recyclerView.adapter = ItemListAdapter(dataList, DgRowBinder(3)) { data: BottomSheetOption, _: Int ->
            callback.invoke(data, bottomSheetDialog)
        }
        val drawable = AppCompatResources.getDrawable(context, R.drawable.icon_decoration_divider)
        // The divider is optional: if the drawable cannot be resolved, the list is shown without
        // separators instead of failing.
        if (drawable != null) {
            drawable.setTint(context.getColor(R.color.backgroundDecorative))
            recyclerView.addItemDecoration(DrawableDividerDecoration(drawable))
        }
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bottomSheetDialog.show()
    }
}
