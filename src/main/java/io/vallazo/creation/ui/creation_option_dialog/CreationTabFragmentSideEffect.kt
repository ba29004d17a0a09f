package io.vallazo.creation.ui.creation_option_dialog

/** Side effects of the creation tab; its view model posts none. */
sealed interface CreationTabFragmentSideEffect
