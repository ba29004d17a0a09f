/*
 * Keeps a resource cache of weak references in step with the device configuration. On a
 * configuration change it removes entries whose referent is gone or whose config flags the change
 * affects, then stores the new configuration. On low memory, or on any trim level, it empties the
 * cache.
 */
package com.walletconnect

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import java.lang.ref.WeakReference

internal class ResourceCacheConfigListener(
    private val currentConfiguration: Configuration,
    private val resourceCache: MapHolder2
) : ComponentCallbacks2 {
    override fun onConfigurationChanged(configuration: Configuration) {
        // updateFrom writes the new fields into the stored configuration and returns a bitmask of
        // the fields that changed. Each entry is tested against that mask.
        val config = currentConfiguration.updateFrom(configuration)
        val entries = resourceCache.store.entries
        val iterator: MutableIterator<MutableMap.MutableEntry<Key2, WeakReference<AbstractMarker4>>> =
            entries.iterator()
        // Drops entries that were collected or that the configuration change invalidates.
        while (iterator.hasNext()) {
            // A collected referent yields null, and null != false is true, so that entry is
            // removed just like a stale one.
            val result = (iterator.next().value).get()?.let {
                Configuration.needNewResources(config, it.configFlags)
            } != false
            if (result) iterator.remove()
        }
        // setTo runs after the loop so that the stored configuration then matches the new one in
        // full.
        currentConfiguration.setTo(configuration)
    }

    override fun onLowMemory() {
        resourceCache.store.clear()
    }

    override fun onTrimMemory(level: Int) {
        resourceCache.store.clear()
    }
}
