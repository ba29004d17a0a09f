// Stands in for the img.ly editor's layer that loads and refreshes its sprite through worker tasks (short name d), as LayerTask runs them: the text layer passes itself and implements it.
package ly.img.android.pesdk.backend.layer

interface d {
    /** Loads the cached bitmap of the sprite (task 0). */
    fun loadBitmapCacheAsync()

    /** Whether the first texture was drawn. */
    fun isInitialTextureRendered(): Boolean

    /** Asks for the layer to be drawn again. */
    fun render()

    /** Takes the image's current dimensions (tasks 1 and 2). */
    fun setImageDimensions()

    /** Whether a refresh was asked for since the last one. */
    fun getWantRefresh(): Boolean

    fun setWantRefresh(value: Boolean)

    /** Draws the sprite again. */
    fun refresh()
}
