package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.mk

internal suspend fun AiAvatarGenerationFragmentViewModel.populateDataSixth() {
	// Always sends mk.c and leaves the state untouched.
	sendSideEffect(mk.c)
}
