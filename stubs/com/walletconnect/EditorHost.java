// Stands in for part of img.ly's editor SDK, written from its implementer (BaseEditorActivity): what
// the editor's activity gives its views and panels (its state handler, themed context and
// inflaters, the asset config). A Java interface, so that Kotlin callers read stateHandler and
// themedContext as properties of the activity.
package com.walletconnect;

import android.view.LayoutInflater;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public interface EditorHost extends ThemedInflaterProvider, i44 {
    LayoutInflater getBaseInflater();

    StateHandler getStateHandler();

    /** Clears the state handler's hold on the activity and gives the handler back. */
    Object detachStateHandler();

    ThemedContext getThemedContext();

    AssetConfig getConfig();

    /** The themed context (the async panel view reads it as f()). */
    @Override
    default h44 f() {
        return getThemedContext();
    }
}
