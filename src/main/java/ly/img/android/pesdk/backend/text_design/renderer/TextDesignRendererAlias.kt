// The obfuscated name the text design layer uses for the text design renderer.
package ly.img.android.pesdk.backend.text_design.renderer

/** a reads as TextDesignRenderer: draws a text design's layout on a canvas. */
typealias a = TextDesignRenderer
