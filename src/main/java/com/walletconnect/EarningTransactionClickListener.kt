/*
 * Handles clicks on two earnings screens, branching first on the runtime type of target and then
 * on kind. A detail screen is handed to onDetailClick; any other target is cast to
 * EarningTransactionActivity, so a third activity type throws ClassCastException. Both info
 * dialogs fill the shared bs_confirmation layout, hide the negative button and widen the positive
 * one, whose listener receives the dialog.
 */
package com.walletconnect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragment
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.EarningTransactionDetailScreen
import io.vallazo.ui.transactions.withdraw.WithdrawScreen

/**
 * Clicks of the earnings screens. On EarningTransactionActivity: 0 current balance dialog, 1
 * withdraw screen, 2 creation options dialog, anything else back. On EarningTransactionDetailScreen:
 * 0 back, 1 copies the order id, anything else the earning info dialog.
 */
class EarningTransactionClickListener(
    val target: BaseActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The type check has to come before the cast below, or a detail screen would fail that
        // cast.
        if (target is EarningTransactionDetailScreen) {
            onDetailClick(target)
            return
        }
        val activity = target as EarningTransactionActivity
        // Kind 0 shows the balance dialog, 1 opens the withdraw screen, 2 shows creation options,
        // and anything else goes back.
        when (kind) {
            0 -> {
                // The dialog is built with the activity's own analytics logger.
                val dialog = ScreenViewDialog(activity, activity.analyticsLogger)
                dialog.setContentView(R.layout.bs_confirmation)
                // Casting a missing view from this lookup throws here, before the dialog is shown.
                val ivIcon = dialog.findViewById<View>(R.id.ivIcon) as ImageView
                val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView
                val tvSubTitle = dialog.findViewById<View>(R.id.tvSubTitle) as TextView
                val tvNegative = dialog.findViewById<View>(R.id.tvNegative) as CustomMaterialButton
                val tvPositive = dialog.findViewById<View>(R.id.tvPositive) as CustomMaterialButton

                ivIcon.setImageResource(R.drawable.ic_balance_icon)
                tvTitle.text = activity.getString(R.string.current_balance_title)
                tvSubTitle.text = activity.getString(R.string.current_balance_subtitle)
                tvPositive.text = activity.getString(R.string.current_balance_positive_text)

                // Update layout weight for LinearLayout layout params
                val params = tvPositive.layoutParams as LinearLayout.LayoutParams
                // Weight 2 sets the positive button's share of the space in its LinearLayout row,
                // applied by reassigning the params.
                params.weight = 2.0f
                tvPositive.layoutParams = params

                ViewUtils.hide(tvNegative)

                tvPositive.setOnClickListener(DialogDismissListener(dialog, 15))
                dialog.show()
            }
            1 -> {
                // The three balance figures are passed as intent extras under these keys.
                val intent = Intent(activity.applicationContext, WithdrawScreen::class.java).apply {
                    putExtra("current_balance", activity.currentBalance)
                    putExtra("locked_amount", activity.lockedAmount)
                    putExtra("withdrawable_balance", activity.withdrawableBalance)
                }
                activity.startActivity(intent)
                // Called right after startActivity, so the slide animation applies to this
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            2 -> {
                CreationEntryOptionsDialogFragment().apply {
                    arguments = bundleOf(Pair("module", ""))
                }.show(activity.supportFragmentManager, "CreationEntryOptionsDialogFragment")
            }
            else -> {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back action.
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Kind 0 goes back, 1 copies the order id, and any other value opens the earning info dialog.
     */
    private fun onDetailClick(screen: EarningTransactionDetailScreen) {
        when (kind) {
            0 -> {
                screen.onBackPressedDispatcher.onBackPressed()
            }
            // Case for copying the transaction order id.
            1 -> {
                // The clipboard service is taken from the application context, not the screen.
                val context: Context = screen.applicationContext
                // Read the order id text from the user interface.
                val label: String = screen.binding.tvTransactionOrderId.text.trim().toString()
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("userLabel", label.trim())
                )
            }

            else -> {
                // Prepare and display a custom dialog for earning information.
                val bottomSheetDialog = ScreenViewDialog(screen, screen.analyticsLogger)

                // Set the dialog content and look up its UI elements.
                bottomSheetDialog.setContentView(R.layout.bs_confirmation)
                // A missing view throws here, just as the lookups below do.
                val ivIcon: ImageView = bottomSheetDialog.findViewById<View>(R.id.ivIcon) as ImageView
                val tvTitle: TextView = bottomSheetDialog.findViewById<TextView>(R.id.tvTitle)!!
                val tvSubTitle: TextView = bottomSheetDialog.findViewById<TextView>(R.id.tvSubTitle)!!
                val tvNegative: CustomMaterialButton = bottomSheetDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                val tvPositive: CustomMaterialButton = bottomSheetDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                ivIcon.setImageResource(R.drawable.ic_balance_icon)
                tvTitle.text = screen.getString(R.string.current_earning_info_title)
                tvSubTitle.text = screen.getString(R.string.current_earning_info_subtitle)
                tvPositive.text = screen.getString(R.string.current_balance_positive_text)
                val params: LinearLayout.LayoutParams = tvPositive.layoutParams as LinearLayout.LayoutParams
                params.weight = 2f
                tvPositive.layoutParams = params
                ViewUtils.hide(tvNegative)
                // This branch attaches DialogDismissClickListener, while the balance dialog above
                // uses DialogDismissListener.
                tvPositive.setOnClickListener(DialogDismissClickListener(bottomSheetDialog, 16))
                bottomSheetDialog.show()
            }
        }
    }
}
