package ly.img.android.pesdk.backend.text_design.model.row.image

/**
 * Defines the image position
 */
enum class ImagePosition{
    /**
     * Lowercase constant names are what name() returns and valueOf() accepts.
     */
    left,
    right,
}
