/*
 * Three distinct stateless instances; the class has no fields and keeps Object's equals, so
 * callers can tell the instances apart only by identity.
 */
package com.walletconnect;

public final class SharedInstances implements InstanceMarker {
    public static final SharedInstances first = new SharedInstances();
    public static final SharedInstances second = new SharedInstances();
    public static final SharedInstances third = new SharedInstances();
}
