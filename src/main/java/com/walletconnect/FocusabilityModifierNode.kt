package com.walletconnect

/**
 * Focusability is recomputed from the current input mode each time focus properties are applied.
 */
class FocusabilityModifierNode : androidx.compose.ui.c(), CompositionLocalConsumerNode, FocusPropertiesNode {
    // Focusable unless the current input mode is touch (mode value 1)
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusProperties.setCanFocus(
            ((CompositionLocalAccess.currentValueOf(this, androidx.compose.ui.platform.k.j) as InputModeManagerImpl)
                .inputModeState.value as InputMode).value != 1
        )
    }
}
