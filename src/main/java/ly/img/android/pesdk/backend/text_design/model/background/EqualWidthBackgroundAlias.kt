// The obfuscated name the text designs use for TextDesignEqualWidthBackground.
package ly.img.android.pesdk.backend.text_design.model.background

/** a reads as TextDesignEqualWidthBackground (a.j: its presets). */
typealias a = TextDesignEqualWidthBackground
