package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.SettingProperty
import ly.img.android.pesdk.linker.ConfigMap
import kotlin.reflect.KClass

/**
 * Holds one ConfigMap per asset class. Crop aspects are seeded here, so they exist even before any
 * assets are added.
 */
open class AssetConfig(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    @JvmField
    val assetMapsProperty = SettingProperty(
        this,
        HashMap<Class<*>, ConfigMap<*>>().apply {
            // Each id names its ratio as width and height. For example, imgly_crop_16_9 is width
            // 16 and height 9.
            this[CropAspectAsset::class.java] = ConfigMap<CropAspectAsset>(CropAspectAsset::class.java).apply {
                add(CropAspectAsset.FREE_CROP)
                add(CropAspectAsset("imgly_crop_1_1", 1, 1))
                add(CropAspectAsset("imgly_crop_16_9", 16, 9))
                add(CropAspectAsset("imgly_crop_9_16", 9, 16))
                add(CropAspectAsset("imgly_crop_4_3", 4, 3))
                add(CropAspectAsset("imgly_crop_3_4", 3, 4))
                add(CropAspectAsset("imgly_crop_3_2", 3, 2))
                add(CropAspectAsset("imgly_crop_2_3", 2, 3))
            }
        },
        HashMap::class.java, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null
    )

    @JvmField
    val resolverProperty = SettingProperty(
        this, HashMap<Any, Any>(), HashMap::class.java, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Add the assets to the config maps of their types
     */
    @Suppress("UNCHECKED_CAST")
    fun addAssets(vararg configs: AbstractAsset) {
        // Caches the map of the previous asset, so a run of assets of one type needs one HashMap
        // lookup. A change of type switches maps. Empty input adds nothing.
        var configMap: ConfigMap<AbstractAsset>? = null
        for (asset in configs) {
            val configType = asset.getConfigType()
            if (configMap == null || configType != configMap.configType) {
                // Index 0 of PROPERTIES is the assetMaps reference and must stay in step with the
                // order in the companion.
                val assetMaps = assetMapsProperty.getValue(this, PROPERTIES[0]) as HashMap<Class<*>, ConfigMap<AbstractAsset>>
                // getOrPut stores a new map for an unseen type, so adding an asset of a new type
                // never fails.
                configMap = assetMaps.getOrPut(configType) {
                    ConfigMap<AbstractAsset>(configType as Class<AbstractAsset>)
                }
            }
            // configMap is never null here; the safe call only satisfies the nullable type.
            configMap?.add(asset)
        }
    }

    /**
     * Returns an [AbstractAsset] of the given type with the given id, or null if there is none.
     *
     * @param type the type of the asset. Used to identify the [ConfigMap] that contains the asset.
     * @param id the id of the asset
     */
    @Suppress("UNCHECKED_CAST")
    fun getAsset(type: Class<*>, id: String?): AbstractAsset? {
        // Unlike getOrCreateConfigMap, this creates no map. An unknown type gives null, and so
        // does an unknown id.
        val configMap = (assetMapsProperty.getValue(this, PROPERTIES[0]) as HashMap<Class<*>, ConfigMap<AbstractAsset>>)[type]
        return configMap?.findById(id)
    }

    /**
     * Return the ConfigMap for the given config Type. If not exists create a new one.
     * @param type the class type of the assets
     */
    fun getConfigMap(type: KClass<*>): ConfigMap<AbstractAsset> = getOrCreateConfigMap(type.java)

    /**
     * Return the ConfigMap for the given config Type. If not exists create a new one.
     * @param type the class type of the assets
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrCreateConfigMap(type: Class<*>): ConfigMap<AbstractAsset> {
        val assetMaps = assetMapsProperty.getValue(this, PROPERTIES[0]) as HashMap<Class<*>, ConfigMap<AbstractAsset>>
        // The created map is stored, so later calls for the same type return that same instance.
        return assetMaps.getOrPut(type) {
            ConfigMap<AbstractAsset>(type as Class<AbstractAsset>)
        }
    }

    /** The config map of [type], typed by the asset class (Kotlin callers iterating a map of one type). */
    @JvmName("getOrCreateTypedConfigMap")
    @Suppress("UNCHECKED_CAST")
    fun <T : AbstractAsset> getOrCreateConfigMap(type: Class<T>): ConfigMap<T> =
        getOrCreateConfigMap(type as Class<*>) as ConfigMap<T>

    /**
     * Returns an [AbstractAsset] of the given type with the given id.
     * throws a RuntimeException if the asset is not found
     *
     * @param type the type of the asset. Used to identify the [ConfigMap] that contains the asset.
     * @param id the id of the asset
     */
    fun requireAsset(type: Class<*>, id: String): AbstractAsset {
        val asset = getAsset(type, id)
        // Any missing type or id ends here, because getAsset folds both cases into null.
        if (asset == null) {
            throw RuntimeException("No asset found with ID \"$id\" and type \"$type\"")
        } else {
            return asset
        }
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    final override fun describeContents() = 0

    /**
     * Always reports no changes, whatever the maps hold.
     */
    final override fun hasChanges() = false

    companion object {
        /**
         * getValue and setValue calls address these references by index: 0 is assetMaps and 1 is
         * resolver.
         */
        @JvmField
        val PROPERTIES = arrayOf(
            AssetConfig::assetMapsProperty,
            AssetConfig::resolverProperty
        )

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = SettingsCreator<AssetConfig>(2)
    }

}
