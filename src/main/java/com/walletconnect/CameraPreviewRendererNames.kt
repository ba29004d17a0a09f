// The names CameraSetupRunnable calls the camera preview renderer's parts by.
package com.walletconnect

/** GlRenderer: the camera preview's renderer (PreviewRenderer). */
typealias GlRenderer = PreviewRenderer

/** PreviewRenderer.cameraTexture: the camera texture the preview draws from (reads as inputTexture). */
var PreviewRenderer.cameraTexture: CameraTexture?
    get() = inputTexture as? CameraTexture
    set(value) {
        inputTexture = value
    }
