/*
 * Names the shapes that TextDesignRowForm.draw can paint in place of text.
 */
package ly.img.android.pesdk.backend.text_design.model.row.shearing

enum class FormType {
    rect, doubleRect, doubleRectFirstPunctuated, doubleRectSecondPunctuated, longLine, longAndShortLine
}
