package com.walletconnect

import java.nio.ByteBuffer

/**
 * The XMSS hash addresses (RFC 8391, section 2.5) that BitPermutation's L-tree helpers build and
 * hash; BouncyCastle keeps its own address classes package-private. A builder is an address still
 * being filled in: LeafTreeAddress(builder) and NodeTreeAddress(builder) copy it.
 */
abstract class AddressBase(private val type: Int) {
    var layer = 0
    private var treeAddress = 0L
    private var keyAndMask = 0

    fun withLayer(layer: Int): AddressBase { this.layer = layer; return this }
    fun withTreeAddress(treeAddress: Long): AddressBase { this.treeAddress = treeAddress; return this }
    fun withKeyAndMask(keyAndMask: Int): AddressBase { this.keyAndMask = keyAndMask; return this }
    fun treeAddress(): Long = treeAddress
    fun keyAndMask(): Int = keyAndMask

    /** The three words between the type word and the key-and-mask word. */
    protected abstract fun words(): IntArray

    /** The 32-byte big-endian form that the keyed hash functions take. */
    fun toBytes(): ByteArray {
        val buffer = ByteBuffer.allocate(32).putInt(layer).putLong(treeAddress).putInt(type)
        for (word in words()) buffer.putInt(word)
        return buffer.putInt(keyAndMask).array()
    }

    protected fun copyFrom(other: AddressBase) {
        layer = other.layer; treeAddress = other.treeAddress; keyAndMask = other.keyAndMask
    }
}

/** An L-tree address (type 1). */
open class LeafTreeAddressBuilder : AddressBase(1) {
    var ltreeAddress = 0
    var treeHeight = 0
    var treeIndex = 0
    override fun words() = intArrayOf(ltreeAddress, treeHeight, treeIndex)
}

class LeafTreeAddress(builder: LeafTreeAddressBuilder) : LeafTreeAddressBuilder() {
    init {
        copyFrom(builder); ltreeAddress = builder.ltreeAddress; treeHeight = builder.treeHeight; treeIndex = builder.treeIndex
    }
}

/** A hash-tree address (type 2); its first word is padding. */
open class NodeTreeAddressBuilder : AddressBase(2) {
    var treeHeight = 0
    var treeIndex = 0
    override fun words() = intArrayOf(0, treeHeight, treeIndex)
}

class NodeTreeAddress(builder: NodeTreeAddressBuilder) : NodeTreeAddressBuilder() {
    init {
        copyFrom(builder); treeHeight = builder.treeHeight; treeIndex = builder.treeIndex
    }
}

/** The WOTS+ instance whose public key an L-tree compresses: its parameters, public seed and keyed hashes. */
interface OneTimeSigner {
    val params: Params
    val seed: ByteArray
    val hashFunctions: HashFunctions

    interface Params {
        val length: Int
        val digestSize: Int
    }

    interface HashFunctions {
        fun prf(key: ByteArray, address: ByteArray): ByteArray
        fun hash(key: ByteArray, input: ByteArray): ByteArray
    }
}

/** A WOTS+ public key: the ends of its hash chains. */
interface OneTimePublicKey {
    val delegate: Array<ByteArray>
}

/** Where BitPermutation reports that no account of a session matches the selected chain. */
object ErrorReporter {
    fun report(failure: Throwable) = timber.log.Timber.e(failure)
}

object LookupFailure {
    val instance = IllegalStateException("No account of the session matches the selected chain")
}
