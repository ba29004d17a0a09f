/*
 * Holds a LinkedHashMap exposed only through the read-only Map type.
 */
package com.walletconnect

class MapWrapper(map: LinkedHashMap<*, *>) {
    val map: Map<*, *> = map
}
