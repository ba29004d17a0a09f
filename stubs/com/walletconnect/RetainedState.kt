// Stands in for part of img.ly's editor SDK, written from its callers (BaseEditorActivity,
// EditorActivity): what the editor activity keeps across a configuration change, the state
// handler that it hands on to its next instance.
package com.walletconnect

class RetainedState(@JvmField val handler: Any?)
