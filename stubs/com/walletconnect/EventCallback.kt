// Stands in for part of img.ly's editor SDK, written from its callers (StateContext.scheduleCallback, the time-out queue l): a call that the editor runs once a time-out has passed.
package com.walletconnect

/** A delayed call of the editor's events; the time-out queue runs it on the main thread. */
interface EventCallback

/** The delayed call of the given kind [a] (which update the time-out queue applies to the bound object). */
open class ActionKey(@JvmField val a: Int) : EventCallback, DelayedCall, CallBatch, CallTable
