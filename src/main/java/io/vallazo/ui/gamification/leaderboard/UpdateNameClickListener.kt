/*
 * Confirms the name picker. A non-blank trimmed name goes to the viewModel and closes the dialog;
 * a blank one shows a validation error and keeps the dialog open.
 */
package io.vallazo.ui.gamification.leaderboard

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import android.app.Dialog
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.commons.IntentVariables.LeaderboardUpdateNameType

class UpdateNameClickListener(
    private val nameInput: TextInputEditText,
    private val updateType: String,
    private val activity: LeaderBoardActivity,
    private val entityId: Int,
    private val playInstance: String,
    private val contestId: Int,
    private val namePickerDialog: Dialog,
    private val nameLayout: TextInputLayout
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The trimmed text is read again for each use below rather than stored once.
        if (!ViewUtils.getTrimmedText(nameInput).isBlank()) {
            // Team updates pass -1 as the contest id; Contest updates pass the real contestId. Any
            // other type goes to the profile user name update.
            if (updateType == LeaderboardUpdateNameType.Team.type) {
                activity.viewModel.updateName(updateType, entityId, playInstance, ViewUtils.getTrimmedText(nameInput), -1)
            } else if (updateType == LeaderboardUpdateNameType.Contest.type) {
                activity.viewModel.updateName(updateType, entityId, playInstance, ViewUtils.getTrimmedText(nameInput), contestId)
            } else {
                activity.viewModel.updateProfileUserName(ViewUtils.getTrimmedText(nameInput), updateType)
            }
            namePickerDialog.dismiss()
        } else {
            // Setting the error and refocusing the field leaves the dialog open so the user can
            // retry.
            nameLayout.error = activity.getString(R.string.validation_add_recipient_name)
            nameInput.requestFocus()
        }
    }
}
