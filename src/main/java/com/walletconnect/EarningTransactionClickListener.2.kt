package com.walletconnect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.ui.transactions.EarningTransactionDetailScreen

// Click listener for handling different actions in EarningTransactionDetailScreen.
class EarningTransactionClickListener(
    private val screen: EarningTransactionDetailScreen, // Reference to the screen where clicks are handled.
    private val action: Int // Identifier selecting which action to run.
) : View.OnClickListener {

    /**
     * The action is fixed when the listener is built: 0 goes back, 1 copies the order id, and
     * every other value opens the info dialog.
     */
    override fun onClick(view: View) {
        // Use a when expression to execute actions based on the provided action identifier.
        when (action) {
            0 -> {
                // Back navigation is handed to the screen's back handler; this listener does
                // nothing else for action 0.
                screen.backHandler().handleBack()
            }
            // Case for copying the transaction order id.
            1 -> {
                // Get the application context for accessing system services.
                val context: Context = screen.getApplicationContext()
                // Read the order id text from the user interface.
                val label: String = screen.binding.tvTransactionOrderId.text.trim().toString()
                // Access the system clipboard manager to store the copied text.
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "userLabel", // Create a label for the clipboard data.
                        label.trim().toString() // Trim extra spaces from the label before copying.
                    )
                )
            }

            else -> {
                // Prepare and display a custom dialog for earning information.
                val bottomSheetDialog: ScreenViewDialog = ScreenViewDialog(screen, screen.analyticsLogger)

                // Set the dialog content and look up its UI elements.
                bottomSheetDialog.setContentView(R.layout.bs_confirmation)
                // This lookup uses a plain cast rather than !!, but a missing view still throws
                // here, just as the lookups below do.
                val ivIcon: ImageView =
                    bottomSheetDialog.findViewById<View>(R.id.ivIcon) as ImageView
                val tvTitle: TextView =
                    bottomSheetDialog.findViewById<TextView>(R.id.tvTitle)!!
                val tvSubTitle: TextView =
                    bottomSheetDialog.findViewById<TextView>(R.id.tvSubTitle)!!
                val tvNegative: CustomMaterialButton =
                    bottomSheetDialog.findViewById<CustomMaterialButton>(R.id.tvNegative)!!
                val tvPositive: CustomMaterialButton =
                    bottomSheetDialog.findViewById<CustomMaterialButton>(R.id.tvPositive)!!
                ivIcon.setImageResource(2131231301) // Set the icon of the dialog.
                tvTitle.text =
                    screen.getString(R.string.current_earning_info_title) // Set the title text for the dialog.
                tvSubTitle.text =
                    screen.getString(R.string.current_earning_info_subtitle) // Set the subtitle text for the dialog.
                tvPositive.text =
                    screen.getString(R.string.current_balance_positive_text) // Set the text for the positive button.
                // The cast requires the button's parent to be a LinearLayout, since weight only
                // has an effect there.
                val params: LinearLayout.LayoutParams =
                    tvPositive.getLayoutParams() as LinearLayout.LayoutParams
                // A weight of 2 is relative to the sibling weights in the layout, so it changes
                // the button's share of the row.
                params.weight = 2f // Adjust layout parameters for the positive button.
                // The mutated params are set back so the button is laid out again with the new
                // weight.
                tvPositive.setLayoutParams(params) // Apply the updated layout parameters to the button.
                tvNegative.hide() // Hide the negative button as it's not needed.
                tvPositive.setOnClickListener(
                    DialogDismissClickListener(
                        bottomSheetDialog,
                        16
                    )
                ) // Set click listener to dismiss dialog when positive button is clicked.
                // The dialog is shown only after all its views are filled in and its listener is
                // set.
                bottomSheetDialog.show() // Display the dialog on the screen.
            }
        }
    }
}
