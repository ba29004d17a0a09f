/*
 * Pairs an AiSize with a mutable flag that marks it selected.
 */
package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.AiSize

data class AiSizeUiData(val aiSize: AiSize, var selected: Boolean)
