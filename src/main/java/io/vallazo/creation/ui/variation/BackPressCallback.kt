/*
 * Intercepts back presses for VariationActivity. When no fragment tagged with
 * VariationSelectionFragment's simple class name is found, the activity finishes at once.
 * Otherwise a bottom sheet dialog is built from fixed texts and shown; its yes button finishes the
 * activity through the lambda handed to DialogButtonClickListener, and its no button is wired to
 * DismissClickListener. The callback is created enabled, so it takes back presses as soon as it is
 * registered.
 */
package io.vallazo.creation.ui.variation

import android.view.LayoutInflater
import com.walletconnect.AiGenerationCancelDialog
import com.walletconnect.CancelAiGenDialogBinding
import com.walletconnect.CancelAiGenDialogData
import com.walletconnect.DialogButtonClickListener
import com.walletconnect.DismissClickListener
import androidx.activity.OnBackPressedCallback
import io.vallazo.R

class BackPressCallback(private val activity: VariationActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // The lookup only matches a fragment added under exactly this tag; one added under any
        // other tag counts as absent and the activity simply finishes.
        val currentFragment = activity.supportFragmentManager.findFragmentByTag(
            VariationSelectionFragment::class.java.simpleName
        )
        if (currentFragment == null) {
            activity.finish()
        } else {
            // creates the activity's view model if it does not exist yet
            activity.viewModel
            val dialogData = CancelAiGenDialogData(
                headerText = "Are you sure!",
                descriptionText = "Going back will result in you losing progress",
                noButtonText = "No",
                yesButtonText = "Yes"
            )
            // The dialog argument is ignored; finishing the activity is the only thing the yes
            // path does.
            val dialogButtonClickListener: (AiGenerationCancelDialog) -> Unit = { activity.finish() }
            // Scoping on dialogData lets the header, description and button texts below be read as
            // bare names.
            with(dialogData) {
                val dialog = AiGenerationCancelDialog(R.style.BottomSheetDialog, activity)
                val dialogBinding = CancelAiGenDialogBinding.inflate(LayoutInflater.from(activity))

                // The inflated binding's root becomes the dialog content, so the text and listener
                // assignments that follow act on the views the dialog shows.
                dialog.setContentView(dialogBinding.root)
                dialogBinding.headerText.text = headerText
                dialogBinding.descriptionText.text = descriptionText
                with(dialogBinding.noButton) {
                    text = noButtonText
                    setOnClickListener(DismissClickListener(dialog, 1))
                }
                with(dialogBinding.yesButton) {
                    text = yesButtonText
                    setOnClickListener(DialogButtonClickListener(dialogButtonClickListener, dialog, 0))
                }
                // Every back press while the fragment is present builds and shows a fresh dialog.
                dialog.show()
            }
        }
    }
}
