/*
 * Abstract base type that implements Marker and adds an empty companion object.
 */
package com.walletconnect

abstract class AbstractMarker2 : Marker {
    companion object
}
