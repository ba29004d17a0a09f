/*
 * Renders a single-line search field whose border and fill follow focus and the enabled flag. It
 * shows a placeholder while empty and a clear icon once text exists. The text is hoisted: the
 * caller owns searchValue and updates it through onSearchValueChange, and the field only reports
 * edits. Focus is kept in remembered local state fed by onFocusChanged, and that state picks the
 * colors on the next recomposition.
 */
package com.walletconnect

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

@Composable
fun SearchInput(
    searchValue: String,
    onSearchValueChange: (String) -> Unit,
    onClearClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Remembered so the same requester instance persists across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Written by onFocusChanged below and read by the color choice, so gaining or losing focus
    // recomposes with new colors.
    val isFocused = remember { mutableStateOf(false) }
    // Border and background follow the focus and enabled state
    val borderColor: Color
    val searchBackgroundColor: Color
    // Focus is checked first, so a focused field shows the highlight border even when enabled is
    // false. An unfocused enabled field uses surface for both colors, so its border blends into
    // the fill.
    when {
        isFocused.value -> {
            borderColor = LocalPalette.current.highlight
            searchBackgroundColor = LocalPalette.current.surface
        }
        enabled -> {
            borderColor = LocalPalette.current.surface
            searchBackgroundColor = LocalPalette.current.surface
        }
        else -> {
            borderColor = LocalPalette.current.disabledBorder
            searchBackgroundColor = LocalPalette.current.disabledSurface
        }
    }
    val currentTextStyle = Web3ModalTheme.typo.paragraph400.copy(
        color = Web3ModalTheme.colors.foreground.primary
    )

    // The IME Search key only clears focus, which resets isFocused through onFocusChanged.
    val searchInputCallbacks = KeyboardActions(
        onSearch = {
            focusManager.clearFocus()
        })

    val cornerRadius = 12.dp

    // Background and border come before padding, so the 2 dp inset places the text inside the 40
    // dp rounded box, not outside its border.
    BasicTextField(
        value = searchValue,
        modifier = modifier
            .height(40.dp)
            .background(color = searchBackgroundColor, shape = RoundedCornerShape(cornerRadius))
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(cornerRadius))
            .padding(2.dp)
            .onFocusChanged { focusState ->
                isFocused.value = focusState.isFocused
            }
            .focusRequester(focusRequester),
        keyboardActions = searchInputCallbacks,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        singleLine = true,
        textStyle = currentTextStyle,
        cursorBrush = SolidColor(value = Web3ModalTheme.colors.accent),
        onValueChange = onSearchValueChange,
        decorationBox = { innerTextField ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the text area take all the width left over after the clear icon.
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    // The placeholder is drawn under the inner field only while the value is
                    // empty, so it vanishes with the first typed character.
                    if (searchValue.isEmpty()) BasicText(text = "Search")
                    innerTextField()
                }
                // The icon appears only when there is text. Tapping it just calls onClearClick,
                // and emptying the value is left to the caller's state.
                if (searchValue.isNotEmpty()) Icon(
                    id = "close",
                    modifier = Modifier
                        .size(size = 14.dp)
                        .clickable(onClick = onClearClick)
                )
            }
        }
    )
}
