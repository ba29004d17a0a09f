// Stands in for part of img.ly's editor SDK, written from its implementers (ColorPipetteState, qu0): told when a yw8 timeout runs out, with the timeout's key.
package com.walletconnect

interface xw8 {
    fun a(key: Enum<*>?)
}
