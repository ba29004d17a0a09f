package com.walletconnect

import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel

/** State of the private contest participants screens: only whether a call is running. */
data class EditParticipantViewState(val isLoading: Boolean) : ViewState

/** One-off events of the private contest participants screens. */
sealed class EditParticipantSingleViewEvent

/** The session expired: the screen is restarted. */
object ScreenEndCallback : EditParticipantSingleViewEvent()

/** The participants of the contest with the asked status. */
data class AllParticipants(val list: List<ParticipantsResponseModel>) : EditParticipantSingleViewEvent()

/** A call failed with this message. */
data class ShowErrorToastMessage(val message: String) : EditParticipantSingleViewEvent()

/** The chosen participants were moved to the status in screen (allowed or removed). */
data class FinishScreen(val screen: String) : EditParticipantSingleViewEvent()
