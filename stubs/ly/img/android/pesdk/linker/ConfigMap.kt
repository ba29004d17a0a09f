// Stands in for part of img.ly's editor SDK, written from its callers (AssetConfig,
// AssetConfigurator, the option items and panels): the assets of one type, by id.
package ly.img.android.pesdk.linker

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.AbstractAsset

/**
 * The assets of [configType] in the order they were added; an asset replaces one of the same id.
 * It goes into a parcel with the settings that hold it (AssetConfig's maps): its type, then its assets.
 */
class ConfigMap<T : AbstractAsset>(@JvmField val configType: Class<T>) : Iterable<T>, Parcelable {
    private val assets = LinkedHashMap<String, T>()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val all = ArrayList(synchronized(assets) { assets.values })
        dest.writeSerializable(configType)
        dest.writeInt(all.size)
        all.forEach { dest.writeParcelable(it, flags) }
    }

    /** Adds [asset], replacing the asset of the same id. */
    fun add(asset: T) {
        synchronized(assets) { assets[asset.id] = asset }
    }

    /** The asset with [id], or null. */
    fun findById(id: String?): T? = synchronized(assets) { assets[id] }

    /** The asset with [id], or null. */
    fun getAsset(id: String?): T? = findById(id)

    val size: Int
        get() = synchronized(assets) { assets.size }

    override fun iterator(): Iterator<T> = synchronized(assets) { ArrayList(assets.values) }.iterator()

    /** a: the lock its callers hold while they change the assets in bulk through [b]. */
    @JvmField
    val a: java.util.concurrent.locks.ReentrantLock = java.util.concurrent.locks.ReentrantLock()

    /** b: the assets by id, as its callers clear them under the lock [a]. */
    val b: MutableMap<String, T>
        get() = assets

    /** h: adds [asset], replacing the asset of the same id (reads as add). */
    fun h(asset: T) = add(asset)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigMap<*>> = object : Parcelable.Creator<ConfigMap<*>> {
            override fun createFromParcel(source: Parcel): ConfigMap<*> {
                val map = ConfigMap(source.readSerializable() as Class<AbstractAsset>)
                repeat(source.readInt()) {
                    source.readParcelable<AbstractAsset>(map.configType.classLoader)?.let(map::add)
                }
                return map
            }

            override fun newArray(size: Int): Array<ConfigMap<*>?> = arrayOfNulls(size)
        }
    }
}
