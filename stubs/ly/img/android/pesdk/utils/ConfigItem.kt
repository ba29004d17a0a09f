// Stands in for the img.ly editor's keyed state values (ConfigItem, PropertyKey), written from CameraState.
package ly.img.android.pesdk.utils

import com.walletconnect.ConfigProvider
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** The name and default value of a state key. */
class ConfigItem(@JvmField val name: String, @JvmField val defaultValue: Any?)

/**
 * A state property keyed by [key]: it starts at the key's default value; each change is sent as
 * the event "<model class>.<key name>". [kind] is kept as given.
 */
class PropertyKey<T>(@JvmField val key: ConfigProvider, @JvmField val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    private var value: T = key.config.defaultValue as T

    operator fun getValue(thisRef: Settings<*>, property: KProperty<*>): T = value

    operator fun setValue(thisRef: Settings<*>, property: KProperty<*>, newValue: T) {
        if (value != newValue) {
            value = newValue
            thisRef.dispatchEvent(thisRef.javaClass.simpleName + "." + key.config.name, false)
        }
    }
}
