// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.state.manager

import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.IMGLYProduct

/**
 * What holds the editor's settings models: the state handler while the editor runs, the settings
 * list before and after.
 */
interface SettingsHolderInterface {
    /** The settings model of class [c], created on first use. */
    fun getSettings(c: Class<*>): Settings<*>

    /** The model of class [key], created on first use. */
    fun getSettingsByKey(key: KClass<out StateObservable>): StateObservable?

    /** The settings model of class [c], created on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : StateObservable> getSettingsModel(c: Class<T>): T = getSettingsByKey(c.kotlin) as T

    /** The settings model of class [c], created on first use. */
    fun <T : StateObservable> getSettingsModel(c: KClass<T>): T = getSettingsModel(c.java)

    /** Puts the settings model of class [c] back to its initial values, if it exists. */
    fun resetSettings(c: Class<*>)

    /** Whether the product this holder runs as has [feature]. */
    fun hasFeature(feature: Feature): Boolean

    /** The product this holder runs as. */
    fun getProduct(): IMGLYProduct
}
