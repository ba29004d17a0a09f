package com.walletconnect

/** What the team player selection screen would be sent once; its view model sends nothing yet. */
sealed class TeamPlayerSelectionFragmentViewSideEffect
