/*
 * Holds the editable state of an image sticker on top of the sprite settings it extends: its size,
 * chosen asset, selected variant, background-removal flag and an aspect value, each stored through
 * a SettingProperty delegate. The asset can be a multi sticker whose variants are picked by
 * variantValue, and getStickerAsset resolves that pick. createRenderer reconciles the stored asset
 * with its multi-sticker parent before it builds the layer renderer, so it must run after an asset
 * is set. setInitialPosition writes the inherited sprite values and then dispatches prefixed
 * placement events.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.walletconnect.LayerInterface
import com.walletconnect.ModelParcelCreator
import com.walletconnect.StickerSourceTask
import io.vallazo.R
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer
import ly.img.android.pesdk.backend.layer.ImageStickerLayer
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Settings Object of an [ImageStickerLayer]
 */
open class ImageStickerLayerSettings : SpriteLayerSettings {

    // region SerialisationHelper
    @Keep
    constructor() : this(null as Parcel?)

    @Keep
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Chains to the parcel constructor with null so every delegate starts at its default, then
     * stores the asset and copies its variantCount into stickerIndex.
     */
    @Keep
    constructor(stickerConfig: ImageStickerAsset) : this(null as Parcel?) {
        this.stickerConfigValue = stickerConfig
        stickerIndex = stickerConfig.variantCount
    }
    // endregion

    /**
     * Size of the sticker
     */
    var stickerSizeValue: Double by SettingProperty(
        this, 0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * This is the config of the image sticker.
     */
    var stickerConfigValue: ImageStickerAsset? by SettingProperty(
        this, null, ImageStickerAsset::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf(),
        null, null, null, null, null
    )

    var serializeAspect: Double by SettingProperty(
        this, 1.0, Double::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )

    var variantValue: Int by SettingProperty(
        this, 0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * Starts at 1 and is written only by the asset constructor and createRenderer, both times from
     * the current config's variantCount.
     */
    var stickerIndex: Int = 1
        private set

    var removeBackground: Boolean by SettingProperty(
        this, false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
        arrayOf("ImageStickerLayerSettings.REMOVE_BACKGROUND"),
        null, null, null, null, null
    )

    var backgroundRemovalSupport: StickerBackgroundRemovalSupport =
        StickerBackgroundRemovalSupport.UNKNOWN

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    val lock: ReentrantLock = ReentrantLock()

    /**
     * The width is stored as stickerSizeValue, so one normalized value sets the sticker size. Both
     * events go straight to dispatchEvent and already carry the class prefix, so the unprefixed
     * names that notifyEvent would also send are not dispatched here.
     */
    fun setInitialPosition(
        xNorm: Double,
        yNorm: Double,
        widthNorm: Double,
        rotationDegree: Float
    ) {
        normalizedXValue = xNorm
        normalizedYValue = yNorm
        stickerSizeValue = widthNorm
        rotationValue = rotationDegree
        hasInitialPosition = true

        dispatchEvent("ImageStickerLayerSettings.SpriteLayer.POSITION", false)
        dispatchEvent("ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
    }

    /**
     * Set a new sticker source.
     */
    fun setStickerSource(rawValue: ImageStickerAsset) {
        // System.identityHashCode(null) is zero, so each call builds the same
        // "0Set_Sticker_Source" id. The task receives this settings object and the new asset and
        // is started at once.
        StickerSourceTask(
            (System.identityHashCode(null).toString() + "Set_Sticker_Source"),
            this,
            rawValue
        ).execute()
    }

    /**
     * Because this and the other final overrides here replace the base class's path through its
     * short-named methods, overriding C, O, H, P, S or T in a subclass does not change these
     * results.
     */
    final override fun isAvailable(): Boolean = hasFeature(Feature.STICKER)

    fun setVariant(index: Int) {
        // Only negatives are clamped: -3 becomes 0 and 2 stays 2. getStickerAsset later uses the
        // stored value as an index into the variant list.
        variantValue = if (index < 0) 0 else index
    }

    /**
     * Returns the multi sticker parent of the given variant and selects the variant in it,
     * or the given asset if it is not a variant of a multi sticker.
     */
    fun resolveVariantAsset(asset: ImageStickerAsset): ImageStickerAsset {
        val parentId = asset.parentId
        if (parentId != null) {
            val parent = stateHandler!!.getSettingsModel(AssetConfig::class)
                .getAsset(ImageStickerAsset::class.java, parentId)
            if (parent is MultiImageStickerAsset) {
                val variantCount = parent.variantCount
                // Variants are matched by id, and the first match sets variantValue to its index;
                // for example, an asset at position 2 of the parent selects variant 2. With no
                // parent id, a parent that is not a multi sticker, or no match, the asset is
                // returned unchanged and no variant is set.
                for (variantIndex in 0 until variantCount) {
                    if (parent.stickerAssets[variantIndex].id == asset.id) {
                        setVariant(variantIndex)
                        return parent
                    }
                }
            }
        }
        return asset
    }

    final override fun createRenderer(): LayerInterface {
        val stickerAsset = resolveVariantAsset(getStickerAsset())

        // When the config is itself a variant, resolveVariantAsset returns its parent, which
        // differs from getStickerAsset, so the parent becomes the new source through the task.
        // Otherwise stickerIndex is refreshed from the config, which throws if stickerConfigValue
        // is null.
        if (stickerAsset != getStickerAsset()) {
            setStickerSource(stickerAsset)
        } else {
            stickerIndex = stickerConfigValue!!.variantCount
        }

        // The animated renderer is only used when its class can be loaded
        if (product == IMGLYProduct.VESDK) {
            // For the VESDK product, the animated layer is built by reflection from the state
            // handler and this object, and a ClassNotFoundException falls back to the plain image
            // layer. Every other product gets the plain layer directly.
            return try {
                AnimatedStickerGlLayer::class.java.getConstructor(StateHandler::class.java, ImageStickerLayerSettings::class.java)
                    .newInstance(stateHandler!!, this) as LayerInterface
            } catch (e: ClassNotFoundException) {
                ImageStickerLayer(stateHandler!!, this)
            }
        }
        return ImageStickerLayer(stateHandler!!, this)
    }

    final override fun getLayerName(): String = "imgly_tool_sticker_options"

    final override fun getAspectRatio(): Float = 1f

    final override fun isInteractive(): Boolean = false

    final override fun getCanvasMode(): Int? = 4

    final override fun clone(): Any {
        return super.clone()
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Puts the class marker before the event, so "SpriteLayer.SOLID_COLOR" becomes
     * "ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR". The result never equals the input, so
     * notifyEvent dispatches both names for this class.
     */
    final override fun prefixEvent(event: String): String = "ImageStickerLayerSettings.$event"

    /**
     * The selected variant of a multi sticker, otherwise the sticker config itself.
     */
    /** [getStickerAsset] under its short name. */
    fun w0(): ImageStickerAsset = getStickerAsset()

    /**
     * A multi sticker yields the variant at variantValue; for example, variantValue 1 gives its
     * second asset. Any other config is returned itself, and a null config throws.
     */
    fun getStickerAsset(): ImageStickerAsset {
        return stickerConfigValue.let {
            if (it is MultiImageStickerAsset) {
                it.stickerAssets[variantValue]
            } else null
        } ?: stickerConfigValue!!
    }

    final override fun isSpriteLayer(): Boolean = true

    companion object {
        /**
         * Minimal scaling of this sticker
         */
        @JvmField
        val minStickerScale = 0.05

        /**
         * Maximal scaling of this sticker
         */
        @JvmField
        val maxStickerScale = 2.5

        /**
         * Exposed as a static field so Android's Parcel machinery can rebuild instances; the cast
         * gives the creator this class as its element type.
         */
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR = ModelParcelCreator(16) as Parcelable.Creator<ImageStickerLayerSettings>

        init {
            // Placeholder asset for stickers that are not loaded
            ImageStickerAsset("sticker_not_loaded", ImageSource.create(R.drawable.imgly_icon_wait))
        }
    }

    /**
     * Each mode carries a lowercase string id.
     */
    enum class TintMode(val id: String) {
        NONE("none"),
        SOLID("solid"),
        COLORIZED("colorized")
    }
}
