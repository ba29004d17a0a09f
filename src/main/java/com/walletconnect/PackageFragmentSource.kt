package com.walletconnect

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.g

class PackageFragmentSource(val packageFragment: g) : SourceFileProvider {
    override fun recordNoSourceFile() {
        SourceConstants.NO_SOURCE_FILE
    }

    /**
     * The map read through StorageUtils is cast to Map, so a value of any other type throws
     * ClassCastException here.
     */
    override fun toString() =
        "$packageFragment: ${(StorageUtils.getValue(packageFragment.v, g.z[0]) as Map<*, *>).keys}"
}
