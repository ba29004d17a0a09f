/*
 * Intercepts the system back press during team creation and acts on the target according to type.
 * With type 0 the target must be a TeamCreationActivity, and a confirmation dialog opens. With any
 * other type the target must be a TeamDesignationSelectionFragment, which is closed through its
 * parent view model. The dialog's discard button hands the dialog to cancelDialogYesCallback,
 * which dismisses it and finishes the activity, while the keep button only dismisses it.
 */
package io.vallazo.ui.gamification.team_creation

import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import com.walletconnect.BaseDialog
import com.walletconnect.CancelAiGenDialogData
import com.walletconnect.CancelAiGenDialogBinding
import android.app.Dialog
import android.view.View
import io.vallazo.R
import com.walletconnect.sk0

/**
 * Passing true registers the callback as enabled, so while it is attached it takes back presses in
 * place of the activity's default back behaviour.
 */
class TeamCreationBackCallback(val target: Any, val type: Int) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when(type){
            0 -> {

                val activity      = target as TeamCreationActivity
                val onBackPressed = {
                    if (!activity.isFinishing) {
                        // The four texts come from the view model's context in the order header,
                        // description, no button and yes button, which matches how they are
                        // assigned to the binding below.
                        val titles         = with(activity.viewModel.context) {
                            CancelAiGenDialogData(
                                getString(
                                    R.string.gamification_team_creation_cancel_dialog_go_back
                                ),
                                getString(
                                    R.string.gamification_team_creation_cancel_dialog_team_will_not_be_saved
                                ),
                                getString(
                                    R.string.gamification_team_creation_cancel_dialog_continue
                                ),
                                getString(
                                    R.string.gamification_team_creation_cancel_dialog_discard_team
                                )
                            )
                        }

                        val yesCallback    = cancelDialogYesCallback(activity)
                        sk0(R.style.GameBottomSheetDialog, activity).apply {
                            val binding = CancelAiGenDialogBinding.inflate(
                                LayoutInflater.from(activity)
                            )
                            setContentView(binding.root)
                            with(binding) {
                                headerText.text = titles.headerText
                                descriptionText.text = titles.descriptionText
                                noButton.text = titles.noButtonText
                                yesButton.text = titles.yesButtonText

                                noButton.setOnClickListener {
                                    dismiss()
                                }

                                // Discard passes this dialog to yesCallback.
                                yesButton.setOnClickListener(
                                    View.OnClickListener { yesCallback(this@apply) }
                                )
                            }
                        }.show()
                    }
                }

                onBackPressed()
            }
            else -> {
                val fragment      = target as TeamDesignationSelectionFragment

                // This path shows no dialog: the back press goes straight to the parent view
                // model.
                fragment.parentViewModel.removeTeamDesignationFragment()
            }
        }
    }
}

/** Discarding the team in progress: the dialog closes and so does team building. */
fun cancelDialogYesCallback(activity: TeamCreationActivity): (Dialog) -> Unit = {
    it.dismiss()
    activity.finish()
}
