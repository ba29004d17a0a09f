// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.locks.ReentrantReadWriteLock
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * The layers drawn over the image, bottom first, with the one the user has selected; a parcel (a
 * saved editor state) keeps the layers. Each change dispatches its LayerListSettings event so the
 * preview and the panels follow.
 */
open class LayerListSettings : ImglySettings {
    private val layers = ArrayList<AbsLayerSettings>()
    private val lock = ReentrantReadWriteLock(true)
    private var updateDepth = 0
    private val lockedLayers = HashSet<AbsLayerSettings>()

    constructor() : super()

    /** Reads back the layers that [writeToParcel] wrote after the base's values. */
    constructor(parcel: Parcel?) : super(parcel) {
        parcel?.readArrayList(AbsLayerSettings::class.java.classLoader)?.forEach { addLayer(it as AbsLayerSettings) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(layers)
    }

    /** The layers, bottom first. Read them between [acquireReadLock] and [releaseReadLock]. */
    val layerSettingsList: List<AbsLayerSettings>
        get() = layers

    /** The layer the user has selected, or null; a field under the short name the frame option panel (Java) reads. */
    @JvmField
    var L: AbsLayerSettings? = null

    /** The layer the user has selected, or null. */
    var selectedLayer: AbsLayerSettings?
        get() = L
        private set(value) {
            L = value
        }

    /** [bringLayerToFront] under the short name the frame option panel (Java) calls. */
    fun L(layer: AbsLayerSettings) = bringLayerToFront(layer)

    /** [isTopLayer] under the short name the frame option panel (Java) calls. */
    fun O(layer: AbsLayerSettings?): Boolean = isTopLayer(layer)

    /** The layer the user works on (reads as selectedLayer). */
    val renderer: AbsLayerSettings?
        get() = selectedLayer

    /** The layer whose ui is active, set by the layer itself. */
    @JvmField
    var activeLayer: AbsLayerSettings? = null

    /** The bottom layer, or null. */
    val firstLayer: AbsLayerSettings?
        get() = layers.firstOrNull()

    /** The watermark drawn over every export. */
    val watermarkSettings: WatermarkSettings
        get() = getSettingsModel(WatermarkSettings::class.java)

    /** The color drawn behind the image. */
    var backgroundColor: Int = 0
        set(value) {
            field = value
            dispatchEvent("LayerListSettings.BACKGROUND_COLOR", false)
        }

    fun acquireReadLock() = lock.readLock().lock()

    fun releaseReadLock() = lock.readLock().unlock()

    /** Changes until [endUpdate] dispatch one LAYER_LIST event at the end. */
    fun beginUpdate() {
        updateDepth++
    }

    fun endUpdate() {
        if (--updateDepth <= 0) {
            updateDepth = 0
            dispatchEvent("LayerListSettings.LAYER_LIST", false)
        }
    }

    /** Puts [layer] on top of the others. */
    fun addLayer(layer: AbsLayerSettings) {
        lock.writeLock().lock()
        try {
            layer.layerList = this
            layers.add(layer)
        } finally {
            lock.writeLock().unlock()
        }
        layerListChanged()
    }

    /** Takes [layer] out; a selected layer is deselected first. */
    fun removeLayer(layer: AbsLayerSettings) {
        if (selectedLayer == layer) setSelected(null)
        lock.writeLock().lock()
        try {
            layers.remove(layer)
            lockedLayers.remove(layer)
        } finally {
            lock.writeLock().unlock()
        }
        layerListChanged()
    }

    /** Moves [layer] above every other layer. */
    fun bringLayerToFront(layer: AbsLayerSettings) {
        lock.writeLock().lock()
        try {
            if (!layers.remove(layer)) return
            layers.add(layer)
        } finally {
            lock.writeLock().unlock()
        }
        layerListChanged()
    }

    /** Whether [layer] is the top layer. */
    fun isTopLayer(layer: AbsLayerSettings?): Boolean = layer != null && layers.lastOrNull() == layer

    /** Selects [layer]; null deselects. Selecting the selected layer again reselects it. */
    fun setSelected(layer: AbsLayerSettings?) {
        if (layer == selectedLayer) {
            if (layer != null) dispatchEvent("LayerListSettings.RESELECTED_LAYER", false)
            return
        }
        selectedLayer = layer
        dispatchEvent("LayerListSettings.SELECTED_LAYER", false)
    }

    /** Whether nothing is selected where [layer] is asked about. */
    fun isSelectionEmpty(layer: AbsLayerSettings?): Boolean = layer == null || layer != selectedLayer

    fun isLocked(layer: AbsLayerSettings?): Boolean = layer != null && layer in lockedLayers

    /** Locks [layer] against moves, or unlocks it. */
    fun toggleLocked(layer: AbsLayerSettings) {
        if (!lockedLayers.remove(layer)) lockedLayers.add(layer)
        dispatchEvent("LayerListSettings.LAYER_LIST", false)
    }

    /** Called by the editor's activity as it opens, before its layout: the editor starts with no layer selected (reads as N). */
    fun N() {
        setSelected(null)
    }

    /** R(showState): the image rect changed; every layer's renderer takes the new one. */
    fun R(showState: EditorShowState) {
        val imageRect = showState.getImageRect()
        for (layer in layerSettingsList) {
            layer.getRenderer()?.setImageRect(imageRect)
        }
    }

    private fun layerListChanged() {
        if (updateDepth == 0) dispatchEvent("LayerListSettings.LAYER_LIST", false)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayerListSettings> = SettingsCreator(16)
    }
}
