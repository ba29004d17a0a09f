// Stands in for part of img.ly's editor SDK, written from its callers (the render operations and
// ProcessingRequest): a request for one frame of the render pipeline.
package com.walletconnect

interface RenderRequest {
    /** Puts the request back to its defaults before it is reused. */
    fun reset()
}
