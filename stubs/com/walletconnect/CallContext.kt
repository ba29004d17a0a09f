// Stands in for part of img.ly's editor SDK, written from its callers (the merged event calls EditorStateDispatcher2, PanelActionHandler, PanelUpdateAction and the tool-panel calls): the event context a call receives and the kinds of delayed call its tables hold.
package com.walletconnect

/** The event context of one bound object, as the event calls receive it (StateContext is one). */
interface CallContext : StateProvider

/** A delayed call of an editor class's events (the time-out queue runs it). */
interface DelayedCall : EventCallback

/** The delayed call that batches a widget's updates (the time-out queue runs it). */
interface CallBatch : EventCallback

/** The delayed call of a state model's table (the time-out queue runs it). */
interface CallTable : EventCallback
