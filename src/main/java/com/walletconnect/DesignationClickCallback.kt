package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.PromptResults

/**
 * The click callback of a prompt result (ConfigurableClickListener's type 0): the result, its
 * label and its position in the list.
 */
typealias DesignationClickCallback = (PromptResults, String?, Int) -> Unit
