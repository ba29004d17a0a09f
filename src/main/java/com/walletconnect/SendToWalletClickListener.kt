/*
 * Click handler for the send-to-wallet screen, switching on type. Type 0 and any unknown type show
 * the fragment's confirmation dialog, and type 2 opens AddWalletScreen with a slide transition.
 * Type 1 clears old field errors, validates the address and amount, and on success builds a
 * confirmation dialog that shows the displayed withdraw amount and the trimmed address.
 */
package com.walletconnect

import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.transactions.withdraw.AddWalletScreen
import io.vallazo.ui.transactions.withdraw.SendToWalletFragment

class SendToWalletClickListener(val fragment: SendToWalletFragment, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0->{
                fragment.showConfirmationDialog(fragment.requireActivity())
            }
            1->{
                (fragment.binding.tilAddress as TextInputLayout).error = null
                (fragment.binding.tilAmount as TextInputLayout).error = null

                val binding = fragment.binding
                if (validateInputs((binding.tietAddress as CustomDrawableClickForEditText).text)) {
                    val activity = fragment.requireActivity()
                    // The amount shown comes from the displayed withdraw value label, not from the
                    // amount input that validation checks.
                    val amountToBeTransferred = binding.tvWithdrawAmountValue.text.trim().toString()
                    val destinationWallet = (binding.tietAddress as CustomDrawableClickForEditText).text!!.trim().toString()
                    val customDialog = ScreenViewDialog(activity, fragment.analyticsLogger)
                    // setContentView must run before findViewById, or the dialog's views would not
                    // exist yet.
                    val ivIcon = customDialog.run { setContentView(R.layout.bs_confirmation); findViewById<View>(R.id.ivIcon) } as ImageView
                    val tvTitle = customDialog.findViewById<TextView>(R.id.tvTitle)!!
                    val tvSubTitle = customDialog.findViewById<TextView>(R.id.tvSubTitle)!!
                    val tvNegative = customDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                    val tvPositive = customDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                    ivIcon.setImageResource(R.drawable.ic_balance_icon)
                    tvTitle.text = fragment.getString(R.string.confirmation_withdrawal_proceed_title)
                    tvSubTitle.text = fragment.getString(
                        R.string.confirmation_withdrawal_proceed_subtitle,
                        "$" + amountToBeTransferred,
                        destinationWallet
                    )
                    tvNegative.text = fragment.getString(R.string.confirmation_withdrawal_proceed_negative)
                    tvPositive.text = fragment.getString(R.string.confirmation_withdrawal_proceed_positive)
                    tvNegative.setOnClickListener(DialogDismissClickListener(customDialog,18))
                    tvPositive.setOnClickListener(ClickDispatcher(14,customDialog, fragment))
                    customDialog.show()
                }
            }
            2->{
                fragment.startActivity(Intent(fragment.requireContext(), AddWalletScreen::class.java))
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            else->{
                fragment.showConfirmationDialog(fragment.requireActivity())
            }
        }
    }

    private fun validateInputs(text: Editable?): Boolean {
        // The address text must be non-null or the !! throws, and a blank address sets only the
        // address error.
        if (StringUtils.isBlank(text!!.trim())) {
            (fragment.binding.tilAddress as TextInputLayout).error =
                fragment.getString(R.string.validation_valid_wallet_address)
            // Returning here skips the amount checks, so at most one error is set per attempt.
            return false
        }
        else if (ViewUtils.getTrimmedText(fragment.binding.tietAmount as TextInputEditText).isBlank()
            || (ViewUtils.getTrimmedText(fragment.binding.tietAmount as TextInputEditText).toFloatOrNull() ?: 0f) == 0f
            || ViewUtils.getTrimmedText(fragment.binding.tietAmount as TextInputEditText).isBlank()
            || (ViewUtils.getTrimmedText(fragment.binding.tietAmount as TextInputEditText).toFloat() - fragment.fee) <= PrefsHelper.mPrefs.getInt("min_withdraw_amount_usd", 90)
            || (ViewUtils.getTrimmedText(fragment.binding.tietAmount as TextInputEditText).toFloat() - fragment.fee) >= fragment.amount) {
            (fragment.binding.tilAmount as TextInputLayout).error = fragment.getString(R.string.validation_valid_amount)
            // An unparseable amount becomes 0f and trips the zero check, so the later toFloat
            // calls run only on parseable text. The amount minus the fee must be above the stored
            // minimum (default 90) and below fragment.amount. For example, 100 with a fee of 5
            // gives 95, which passes unless fragment.amount is 95 or less.
            return false
        }
        return true
    }
}
