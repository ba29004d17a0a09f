package ly.img.android.pesdk.backend.text_design.model.row.block

/**
 * Defines the text block orientation
 */
enum class Orientation {
    /**
     * Lowercase constant names are what name() returns and valueOf() accepts.
     */
    right,
    left,
}
