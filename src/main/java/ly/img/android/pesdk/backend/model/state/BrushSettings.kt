/*
 * Holds the brush tool settings of a layer: size, hardness, an optional colour and the Painting
 * made of drawn chunks, each kept in a SettingProperty and reached through its PROPERTIES entry.
 * The layer draws through a BrushLayer built from the attached StateHandler. The chunk list is
 * locked around each read and clear. resetValues acts only when the brush feature is available: it
 * restores the defaults, empties the chunks and hands the painting to each BrushLayer listener.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.BrushLayer
import com.walletconnect.LayerInterface
import ly.img.android.Feature
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class BrushSettings : AbsLayerSettings {

    /**
     * Brush size
     */
    @JvmField
    val brushSizeProperty = SettingProperty(
        this, 0.05f, Float::class.javaObjectType, RevertStrategy.NONE, false,
        arrayOf("BrushSettings.SIZE"), null, null, null, null, null
    )
    /**
     * Brush hardness
     */
    @JvmField
    val brushHardnessProperty = SettingProperty(
        this, 0.5f, Float::class.javaObjectType, RevertStrategy.NONE, false,
        arrayOf("BrushSettings.HARDNESS"), null, null, null, null, null
    )
    /**
     * Brush color value
     */
    @JvmField
    val brushColorValueProperty = SettingProperty(
        this, null, Int::class.javaObjectType, RevertStrategy.NONE, false,
        arrayOf("BrushSettings.COLOR"), null, null, null, null, null
    )
    /**
     * Painted brush Chunks
     */
    @JvmField
    val paintingProperty = SettingProperty(
        this, Painting(), Painting::class.java, RevertStrategy.REVERTIBLE_INTERFACE, true,
        arrayOf<String>(), null, null, null, null, null
    )

    constructor() : super() {
        // Each instance built this way gets a new Painting set through the property; the Parcel
        // constructor skips this step.
        paintingProperty.setValue(this, PROPERTIES[3], Painting())
    }

    constructor(parcel: Parcel) : super(parcel)

    final override fun isAvailable(): Boolean = hasFeature(Feature.BRUSH)

    final override fun createRenderer(): LayerInterface {
        // Valid only after attachToHandler, because stateHandler!! throws while no handler is
        // attached.
        return BrushLayer(stateHandler!!, this)
    }

    final override fun getLayerName(): String = "imgly_tool_brush"

    final override fun getAspectRatio(): Float = 1f

    final override fun isInteractive(): Boolean = true


    /**
     * canvasMode is always 2; the JvmName keeps this getter from clashing with the getCanvasMode
     * override, which returns it.
     */
    @get:JvmName("canvasModeValue")
    final val canvasMode: Int?
        get() = 2

    final override fun getCanvasMode(): Int? = canvasMode

    /**
     * Returns the brush color value
     */
    fun getBrushColorValue(): Int {
        // Null means no colour was chosen, so the elvis returns DEFAULT_COLOR_VALUE (white)
        // instead.
        val brushColorValue = brushColorValueProperty.getValue(this, PROPERTIES[2]) as Int?
        return brushColorValue ?: DEFAULT_COLOR_VALUE
    }

    /**
     * Returns the brush hardness
     */
    fun getBrushHardness(): Float = (brushHardnessProperty.getValue(this, PROPERTIES[1]) as Number).toFloat()

    /**
     * Returns the brush size
     */
    fun getBrushSize(): Float = (brushSizeProperty.getValue(this, PROPERTIES[0]) as Number).toFloat()

    /** [getBrushColorValue] under the short name the brush colour panel (Java) calls. */
    fun V(): Int = getBrushColorValue()

    /** The colour's delegate as the brush colour panel writes it: b1.e(settings, J1[2], color). */
    @JvmField
    val b1 = ly.img.android.pesdk.backend.model.state.manager.b({ getBrushColorValue() }, { brushColorValueProperty.setValue(this, PROPERTIES[2], it) })

    /** The stored color value, null while unset; PROPERTIES names it. */
    @get:JvmName("brushColorValueOrNull")
    val brushColorValue: Int?
        get() = brushColorValueProperty.getValue(this, PROPERTIES[2])

    /** The current saved painting as a property; PROPERTIES names it. */
    @get:JvmName("paintingValue")
    val painting: Painting
        get() = getPainting()

    /**
     * Get the current saved painting
     */
    fun getPainting(): Painting = paintingProperty.getValue(this, PROPERTIES[3]) as Painting

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    final override fun attachToHandler(stateHandler: StateHandler) {
        super.attachToHandler(stateHandler)
        // The layer is refreshed only after the parent's attach step has run.
        refreshLayer()
    }

    final override fun hasChanges(): Boolean {
        val paintChunks = getPainting().paintChunks
        // The lock is held only for the size read, and finally releases it on every exit,
        // including the return.
        paintChunks.lock()
        try {
            // True once at least one chunk is painted; changing size, hardness or colour alone
            // does not count as a change.
            return paintChunks.size > 0
        } finally {
            paintChunks.unlock()
        }
    }

    final override fun resetValues() {
        // When the brush feature is unavailable, nothing is reset and the painting keeps its
        // chunks.
        if (isAvailable()) {
            brushSizeProperty.setValue(this, PROPERTIES[0], 0.05f)
            brushHardnessProperty.setValue(this, PROPERTIES[1], 0.5f)
            // Null rather than white, so the colour reads as unset and getBrushColorValue falls
            // back to DEFAULT_COLOR_VALUE.
            brushColorValueProperty.setValue(this, PROPERTIES[2], null)
            val painting = getPainting()
            val paintChunks = painting.paintChunks
            // Uses the same lock as hasChanges, so the clear and the size read do not overlap.
            paintChunks.lock()
            try {
                paintChunks.clear()
            } finally {
                paintChunks.unlock()
            }
            // Hand the cleared painting to every renderer listening on it.
            for (listener in painting.listeners) {
                (listener as BrushLayer).updatePainting(painting)
            }
        }
    }

    companion object {
        /**
         * The calls above use these indices: size 0, hardness 1, colour 2, painting 3; entries 2
         * and 3 name the brushColorValue and painting properties, not the *Property fields.
         */
        @JvmField
        val PROPERTIES = arrayOf(
            BrushSettings::brushSizeProperty,
            BrushSettings::brushHardnessProperty,
            BrushSettings::brushColorValue,
            BrushSettings::painting
        )

        /** [PROPERTIES] under the short name the brush colour panel reads. */
        @JvmField
        val J1 = PROPERTIES

        /**
         * Returned by getBrushColorValue whenever the colour property holds null.
         */
        @JvmField
        val DEFAULT_COLOR_VALUE = Color.WHITE

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = SettingsCreator<BrushSettings>(5)
    }
}
