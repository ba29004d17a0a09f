/*
 * Selection callbacks keyed by a long id: start, selectability check and update.
 */
package com.walletconnect;

import androidx.compose.foundation.text.selection.b;

public interface SelectionHandler {
    boolean startSelection(long id, SelectionState state);

    boolean isSelectable(long id);

    boolean updateSelection(long id, b selection);
}
