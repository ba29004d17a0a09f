package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.PromptResults

/** The click callback of a prompt result (the result, the prompt it came from, its position). */
typealias DesignationClickCallback = (PromptResults, String, Int) -> Unit
