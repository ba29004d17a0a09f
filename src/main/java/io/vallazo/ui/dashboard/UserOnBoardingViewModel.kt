package io.vallazo.ui.dashboard
import androidx.lifecycle.ViewModel


/**
 * Declares no members of its own; all behaviour comes from ViewModel.
 */
class UserOnBoardingViewModel : ViewModel()
