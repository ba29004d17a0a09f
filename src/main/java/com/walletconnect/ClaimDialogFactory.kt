package com.walletconnect

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.vallazo.ui.gamification.private_contest.editParticipants.RemoveParticipantsFragment

/** Makes a page of the edit-participants sheet: the participants of one participation status. */
object ClaimDialogFactory {
    @JvmStatic
    fun create(matchId: Int, contestId: Int, participationStatus: String): Fragment =
        RemoveParticipantsFragment().apply {
            arguments = Bundle().apply {
                putInt("match_id", matchId)
                putInt("contest_id", contestId)
                putString("participation_status", participationStatus)
            }
        }
}
