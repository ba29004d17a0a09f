/*
 * Holds one record in one of four shapes, chosen by the constructor and stored in type: 0 for
 * string fields plus an AppData, 1 for a KotlinClassHeader kind with a MetadataVersion and string
 * arrays, 2 for BigInteger values, and 3 for a SourceElement tag alone with every other field
 * null. The fields are typed loosely as Serializable or Any so every shape fits the same slots,
 * and readers must check type before casting them.
 */
package com.walletconnect

import java.io.Serializable
import java.math.BigInteger

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader

class ClassHeaderData {
    val type: Int
    var extraInt: Int
    var packageName: Serializable?
    var kindOrVersion: Serializable?
    var metadataVersion: Any?
    var data1: Serializable?
    var data2: Serializable?
    val strings: Serializable?
    val bytes: Any?
    val tag: Any?

    constructor(kind: KotlinClassHeader.Kind, metadataVersion: MetadataVersion, data1: Array<String>?, data2: Array<String>?, strings: Array<String>?, tag: String?, extraInt: Int, packageName: String?, bytes: ByteArray?) {
        this.type = 1
        this.kindOrVersion = kind
        this.metadataVersion = metadataVersion
        this.data1 = data1
        this.data2 = data2
        this.strings = strings
        this.tag = tag
        this.extraInt = extraInt
        this.packageName = packageName
        this.bytes = bytes
    }

    constructor(tag: BigInteger?, packageName: BigInteger?, integers: Array<BigInteger?>, integers1: Array<BigInteger?>, strings: BigInteger?, bytes: BigInteger?, extraInt: Int) {
        this.type = 2
        // Both arrays are validated before they are indexed, so a wrong-sized array or one holding
        // null fails with an IllegalArgumentException naming v1 or v2, not with an index or null
        // error.
        requireTwoValues(integers, "v1")
        requireTwoValues(integers1, "v2")
        this.tag = tag
        this.packageName = packageName
        // The first pair fills kindOrVersion and metadataVersion, and the second fills data1 and
        // data2.
        this.kindOrVersion = integers[0]
        this.metadataVersion = integers[1]
        this.data1 = integers1[0]
        this.data2 = integers1[1]
        this.strings = strings
        this.bytes = bytes
        this.extraInt = extraInt
    }

    constructor(tag: String?, packageName: String?, kindOrVersion: String?, metadataVersion: String?, bytes: AppData?, data1: String?, data2: String?, strings: String?, extraInt: Int) {
        this.type = 0
        this.tag = tag
        this.packageName = packageName
        this.kindOrVersion = kindOrVersion
        this.metadataVersion = metadataVersion
        this.bytes = bytes
        this.data1 = data1
        this.data2 = data2
        this.strings = strings
        this.extraInt = extraInt
    }

    constructor(tag: SourceElement?) {
        this.type = 3
        this.extraInt = 0
        this.packageName = null
        this.kindOrVersion = null
        this.metadataVersion = null
        this.data1 = null
        this.data2 = null
        this.strings = null
        this.bytes = null
        this.tag = tag
    }

    /**
     * Only the type-1 constructor stores a KotlinClassHeader kind in kindOrVersion, so no other
     * shape ever returns a tag here.
     */
    fun multifileFacadeName(): String? {
        val name = tag as String?
        return if (kindOrVersion == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) name else null
    }

    override fun toString(): String {
        return when (type) {
            // Prints the kind, then version= and the metadata version's own string; every other
            // shape uses the default Object text.
            1 -> "$kindOrVersion version=$metadataVersion"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun requireTwoValues(integers: Array<BigInteger?>, string: String) {
            // Size is checked first so both index reads are in range: an array such as [x, null],
            // or one of length 3, throws.
            if (integers.size != 2 || integers[0] == null || integers[1] == null) {
                throw IllegalArgumentException("'$string' must consist of exactly 2 (non-null) values")
            }
        }
    }
}
