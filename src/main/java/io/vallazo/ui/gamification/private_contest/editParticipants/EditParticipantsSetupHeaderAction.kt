package io.vallazo.ui.gamification.private_contest.editParticipants

/**
 * Function object for the header's back button: the fragment closes itself.
 */
class EditParticipantsSetupHeaderAction(
    private val fragment: EditParticipantsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onBackClicked()
    }

}
