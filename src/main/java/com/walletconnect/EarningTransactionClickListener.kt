package com.walletconnect

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.creation.ui.creation_option_dialog.CreationEntryOptionsDialogFragment
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.withdraw.WithdrawScreen

class EarningTransactionClickListener(
    val activity: EarningTransactionActivity,
    val kind: Int // 0: current balance dialog, 1: withdraw screen, 2: creation options dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 shows the balance dialog, 1 opens the withdraw screen, 2 shows creation options,
        // and anything else goes through activity.b().
        when (kind) {
            0 -> {
                val dialog = ConfirmationDialog(activity, activity.analyticsLogger)
                val setupView = { id: Int -> dialog.findViewById<View>(id) as View }
                // This call sets bs_confirmation as the dialog content. The findViewById lookups
                // below only work after that.
                val ivIcon = DialogUtils.setContentAndFind(dialog, R.layout.bs_confirmation, R.id_2.ivIcon) as ImageView
                val tvTitle = setupView(R.id_2.tvTitle) as TextView
                val tvSubTitle = setupView(R.id_2.tvSubTitle) as TextView
                val tvNegative = setupView(R.id_2.tvNegative) as CustomMaterialButton
                val tvPositive = setupView(R.id_2.tvPositive) as CustomMaterialButton

                ivIcon.setImageResource(R.drawable.ic_balance_icon)
                tvTitle.text = activity.getString(R.string.current_balance_title)
                tvSubTitle.text = activity.getString(R.string.current_balance_subtitle)
                tvPositive.text = activity.getString(R.string.current_balance_positive_text)

                // Update layout weight for LinearLayout layout params
                val params = tvPositive.layoutParams as LinearLayout.LayoutParams
                params.weight = 2.0f
                tvPositive.layoutParams = params

                ViewUtils.hide(tvNegative)

                // Tapping the positive button only dismisses the dialog.
                tvPositive.setOnClickListener(DialogDismissListener(dialog, 15))
                dialog.show()
            }
            1 -> {
                // The receiving screen must read the same extra keys.
                val intent = Intent(activity.applicationContext, WithdrawScreen::class.java).apply {
                    putExtra("current_balance", activity.currentBalance)
                    putExtra("locked_amount", activity.lockedAmount)
                    putExtra("withdrawable_balance", activity.withdrawableBalance)
                }
                activity.startActivity(intent)
                // Must come right after startActivity to apply the slide animation to this
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            2 -> {
                CreationEntryOptionsDialogFragment().apply {
                    this.n0(ViewFinder.bundleOf(Pair("module", "")))
                }.x0(activity.Z(), "CreationEntryOptionsDialogFragment")
            }
            else -> {
                activity.b().c()
            }
        }
    }
}
