package io.vallazo.ui.gamification.private_contest.editParticipants

/**
 * Function object that forwards a header click to the fragment's view model, passing the fragment
 * itself.
 */
class EditParticipantsSetupHeaderAction(
    private val fragment: EditParticipantsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onHeaderClick(fragment)
    }

}
