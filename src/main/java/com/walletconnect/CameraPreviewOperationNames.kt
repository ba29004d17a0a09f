package com.walletconnect

// The camera preview's names for members of GlScreenOperation, GlOperation and GlPreviewView.

// GlScreenOperation.s reads as skipTexture (the step draws to the screen, not into a texture).
var ly.img.android.pesdk.backend.operator.preview.GlScreenOperation.s: Boolean
    get() = skipTexture
    set(value) {
        skipTexture = value
    }

// GlOperation.d(texture) reads as doOperation.
fun GlOperation.d(texture: GlTexture): GlTexture? = doOperation(texture)

// GlPreviewView.renderer (read from outside the view) reads as its previewRenderer.
val GlPreviewView.renderer: PreviewRenderer
    get() = previewRenderer
