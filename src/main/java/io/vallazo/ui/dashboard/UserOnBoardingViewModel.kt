package io.vallazo.ui.dashboard
import androidx.lifecycle.ViewModel
import com.walletconnect.ij9


/**
 * Declares no members of its own; all behaviour comes from ij9.
 */
class UserOnBoardingViewModel : ij9()
