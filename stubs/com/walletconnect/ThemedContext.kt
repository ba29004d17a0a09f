// Stands in for part of img.ly's editor SDK, written from its callers (BaseEditorActivity): the
// editor activity wrapped in the editor's theme, through which its views inflate.
package com.walletconnect

import android.content.Context

open class ThemedContext(base: Context, theme: Int) : h44(base, theme)
