// The text measurer under the short name its callers use.
package ly.img.android.pesdk.backend.text_design.type

/** a: the text measurer (TextMeasurer). */
typealias a = TextMeasurer
