// Stands in for part of img.ly's editor SDK, written from its implementers (CallRegistry6, UiStateCallbacks, UiStateMenuCallRegistry): an event table of one editor class, as CallProvider gives it.
package com.walletconnect

/** The calls one class registers for the editor's events (its tables and its init call). */
interface CallRegistryBase : CallProvider
