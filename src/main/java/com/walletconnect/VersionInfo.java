/*
 * Immutable name plus version numbers. The three-argument constructor stores -1 as the patch, so
 * callers can tell a missing patch from patch 0.
 */
package com.walletconnect;

public final class VersionInfo {
    public final String name;
    public final int major;
    public final int minor;
    public final int patch;

    public VersionInfo(String name, int major, int minor) {
        this.name = name;
        this.major = major;
        this.minor = minor;
        this.patch = -1;
    }

    public VersionInfo(String name, int major, int minor, int patch) {
        this.name = name;
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
