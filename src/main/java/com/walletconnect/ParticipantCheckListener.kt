package com.walletconnect

import android.widget.CompoundButton
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel

/** A participant row's check box in the remove-participants list: a checked row is selected for removal, an unchecked one is not. */
class ParticipantCheckListener(
    private val fragment: RemoveParticipantsFragment,
    private val participant: ParticipantsResponseModel
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) fragment.participantIds.add(participant.userId) else fragment.participantIds.remove(participant.userId)
    }
}
