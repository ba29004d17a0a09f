/*
 * Standalone helpers with no shared state: bit shuffles built on BouncyCastle's
 * Bits.bitPermuteStep, WalletConnect session lookups resolved against Web3Modal.chains, an XMSS
 * node fold, RxJava error routing, Kotlin reflection accessibility checks and setters, a fixed
 * overlay list for the image editor, and small Bundle and String extensions. getChainReference and
 * getSupportedChains build on getAllChainIds and findChainById. buildXmssTree folds nodes through
 * combineNodes, and both create nodes with the private XMSSNode factory.
 */
package com.walletconnect

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import com.walletconnect.sign.client.Sign
import com.walletconnect.web3.modal.client.Web3Modal
import io.reactivex.Scheduler
import io.reactivex.internal.functions.ObjectHelper
import java.util.concurrent.Callable
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import org.bouncycastle.math.raw.Bits
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil
import com.walletconnect.android.internal.utils.CoreValidator
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.util.ExceptionHelper
import io.vallazo.R
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import org.bouncycastle.pqc.crypto.xmss.XMSSNode

object BitPermutation {

    fun throwNotNullViolation(i: Int) {
        val objArr = arrayOfNulls<Any>(3)
        objArr[0] = when (i) {
            1, 2 -> "companionObject"
            3 -> "memberDescriptor"
            else -> "propertyDescriptor"
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil"
        objArr[2] = when (i) {
            1 -> "isClassCompanionObjectWithBackingFieldsInOuter"
            2 -> "isMappedIntrinsicCompanionObject"
            3 -> "hasJvmFieldAnnotation"
            else -> "isPropertyWithBackingFieldInOuterClass"
        }
        val format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *objArr)
        throw IllegalArgumentException(format)
    }

    /**
     * Runs the factory once and returns its scheduler. A null result raises a NullPointerException
     * inside the try, so it goes through the same catch as any failure of call().
     * ExceptionHelper.wrapOrThrow turns a checked exception into an unchecked one before it is
     * thrown.
     */
    fun callForScheduler(factory: Callable<Scheduler>): Scheduler {
        return try {
            val result = factory.call()
            ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
            result as Scheduler
        } catch(th: Throwable) {
            throw ExceptionHelper.wrapOrThrow(th)
        }
    }

    /**
     * Maps each of the three Variance constants one to one; with no else branch, the when must
     * stay exhaustive over the enum.
     */
    fun toTypeVariance(variance: Variance): TypeVariance {
        return when (variance) {
            Variance.INVARIANT -> TypeVariance.INV
            Variance.IN_VARIANCE -> TypeVariance.IN
            Variance.OUT_VARIANCE -> TypeVariance.OUT
        }
    }

    /**
     * Spreads the 32-bit input so that bit k of the low half lands at bit 2k and bit 16+k lands at
     * bit 32+2k, leaving every odd bit zero. The four steps interleave the two halves into even
     * and odd positions. The return then keeps the even bits as the low word and moves the odd
     * bits down one place into the high word. Example: 0x00010001 gives 0x0000000100000001, and 3
     * gives 5.
     */
    fun spreadIntBits(int: Int): Long {
        var x = int
        x = Bits.bitPermuteStep(x, 0xFF00, 8)
        x = Bits.bitPermuteStep(x, 0x00F0_00F0, 4)
        x = Bits.bitPermuteStep(x, 0x0C0C_0C0C, 2)
        x = Bits.bitPermuteStep(x, 0x2222_2222, 1)
        return (((x ushr 1).toLong() and 0x5555_5555L) shl 32) or (x.toLong() and 0x5555_5555L)
    }

    /**
     * For each of the first i longs of values, writes two longs into result. result[2j] holds bits
     * 0 to 31 spread to even positions (bit k to 2k), and result[2j+1] holds bits 32 to 63 spread
     * the same way. values needs at least i entries and result at least 2i. Example:
     * 0x0000000100000003 gives 5 and then 1.
     */
    fun interleaveBits(i: Int, values: LongArray, result: LongArray) {
        val mask = 0x5555_5555_5555_5555L
        var index = 0
        repeat(i) {
            val halves = values[0 + it]

            var x = halves
            // The five steps interleave the two 32-bit halves: bit k moves to 2k and bit 32+k
            // moves to 2k+1.
            x = Bits.bitPermuteStep(x, 0xFFFF0000L, 16)
            x = Bits.bitPermuteStep(x, 0x0000FF000000FF00, 8)
            x = Bits.bitPermuteStep(x, 0x00F000F000F000F0, 4)
            x = Bits.bitPermuteStep(x, 0x0C0C0C0C0C0C0C0C, 2)
            x = Bits.bitPermuteStep(x, 0x2222222222222222, 1)

            result[index] = x and mask
            // Odd positions, shifted down one place, give the high half spread like the low half
            // above.
            result[index + 1] = x ushr(1) and mask
            index += 2
        }
    }

    /**
     * Gathers the account strings of every namespace into one list, in the map's iteration order
     * and keeping duplicates; the callers below split them on ':'.
     */
    fun getAllChainIds(session: Sign.Model.Session): ArrayList<String> =
        arrayListOf<String>().apply {
            session.namespaces.values.toList()
                .forEach { namespace -> this.addAll(namespace.accounts) }
        }

    fun getChainReference(session: Sign.Model.Session, selectedChain: Chain): String {
        // Takes the first account that StringUtils.matches pairs with the selected chain's id and
        // returns its last ':' segment, for example "c" from "a:b:c". split always yields at least
        // one element, so the fallback runs only when no account matches; it reports LookupFailure
        // and returns an empty string.
        return getAllChainIds(session).firstOrNull { StringUtils.matches(it, selectedChain.chainId, false) }?.split(":")?.lastOrNull()
            ?: run {
                ErrorReporter.report(LookupFailure.instance)
                ""
            }
    }

    fun getSupportedChains(session: Sign.Model.Session): ArrayList<Chain> {
        // Declared chain ids of every namespace, with a null chains list counted as empty. An id
        // is kept only when it is CAIP-2 compliant and findChainById finds it in Web3Modal.chains.
        val supportedChains = arrayListOf<String>().apply {
            session.namespaces.values.toList()
                .forEach { namespace -> this.addAll(namespace.chains ?: emptyList()) }
        }.filter { CoreValidator.isChainIdCAIP2Compliant(it) }.mapNotNullTo(ArrayList()) { findChainById(it) }

        // When the declared chains give no known chain, falls back to ids cut from the accounts:
        // the first two ':' segments, so "a:b:c" becomes "a:b". Each account then needs at least
        // one ':' or chainDetails[1] throws; unknown ids are dropped as before.
        return if (supportedChains.isEmpty()) {
            getAllChainIds(session).map { chainId ->
                val chainDetails = chainId.split(":")
                chainDetails[0] + ":" + chainDetails[1]
            }.filter { CoreValidator.isChainIdCAIP2Compliant(it) }.mapNotNullTo(ArrayList()) { findChainById(it) }
        } else {
            supportedChains
        }
    }

    /**
     * Builds the overlay list in insertion order: a "none" entry whose thumbnail is the filter
     * preview photo, followed by six overlays, each with its own thumbnail drawable.
     */
    fun createOverlayItems(): DataSourceIdItemList<OverlayItem> {
        val itemList = DataSourceIdItemList<OverlayItem>()

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_none,
            "imgly_overlay_none",
            ImageSource.create(R.drawable.imgly_filter_preview_photo),
        )

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_golden,
            "imgly_overlay_golden",
            ImageSource.create(R.drawable.imgly_overlay_golden_thumb),
        )

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_lightleak1,
            "imgly_overlay_lightleak1",
            ImageSource.create(R.drawable.imgly_overlay_lightleak1_thumb),
        )

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_rain,
            "imgly_overlay_rain",
            ImageSource.create(R.drawable.imgly_overlay_rain_thumb),
        )

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_mosaic,
            "imgly_overlay_mosaic",
            ImageSource.create(R.drawable.imgly_overlay_mosaic_thumb),
        )

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_paper,
            "imgly_overlay_paper",
            ImageSource.create(R.drawable.imgly_overlay_paper_thumb),
        )

        itemList += OverlayItem(
            R.string.pesdk_overlay_asset_vintage,
            "imgly_overlay_vintage",
            ImageSource.create(R.drawable.imgly_overlay_vintage_thumb),
        )

        return itemList
    }

    // Chain with the given id, else the first chain of the list
    fun findChainOrFirst(chainId: String, chains: List<Chain>): Chain? =
        chains.find { chain -> chain.chainId == chainId } ?: chains.firstOrNull()

    /**
     * Reports whether every Java element behind the callable is accessible, and ?: true counts a
     * missing field, getter, setter or method as accessible. Branch order matters:
     * KMutableProperty must be tested before KProperty, which it extends, or its setter would
     * never be checked. Any other kind of callable throws UnsupportedOperationException.
     */
    fun isAccessibleCallable(t: KCallable<*>): Boolean = when (t) {
        is KMutableProperty<*> -> t.javaField?.isAccessible ?: true &&
                t.javaGetter?.isAccessible ?: true &&
                t.setter.javaMethod?.isAccessible ?: true
        is KProperty<*> -> t.javaField?.isAccessible ?: true &&
                t.javaGetter?.isAccessible ?: true
        is KProperty.Getter<*> -> t.property.javaField?.isAccessible ?: true &&
                t.javaMethod?.isAccessible ?: true
        is KMutableProperty.Setter<*> -> t.property.javaField?.isAccessible ?: true &&
                t.javaMethod?.isAccessible ?: true
        is KFunction<*> ->
            t.javaMethod?.isAccessible ?: true &&
                    // kotlin-reflect 2.4 keeps no default-arguments caller apart: its public isAccessible checks the rest.
                    t.isAccessible &&
                    t.javaConstructor?.isAccessible ?: true
        else -> throw UnsupportedOperationException("Unknown callable: $t (${t.javaClass})")
    }

    /**
     * Checks only indices 0 through 8. Elements from index 9 on are ignored, and an array shorter
     * than nine throws ArrayIndexOutOfBoundsException.
     */
    fun isZeroArray(a: LongArray): Boolean {
        for (i in 0..8) {
            if (a[i] != 0.toLong()) return false
        }

        return true
    }

    /**
     * Folds the holder's leaf values into one node. Each pass hashes neighbours 2i and 2i+1 into
     * slot i with combineNodes, moves an unpaired last node to the next free slot, and halves the
     * count, rounding up. With 5 nodes the count goes 5, 3, 2, 1, and slot 0 is returned.
     */
    fun buildXmssTree(signer: OneTimeSigner, holder: OneTimePublicKey, address: LeafTreeAddress): XMSSNode {
        // The node count comes from signer.params.length, not from the size of the leaf array.
        var nodes = signer.params.length
        // Leaves are cloned before being wrapped as height-0 nodes.
        val leaves = XMSSUtil.cloneArray(holder.delegate as Array<ByteArray>)
        val xmssNodes: Array<XMSSNode?> = arrayOfNulls(leaves.size)

        for (j in leaves.indices) {
            xmssNodes[j] = XMSSNode(0, leaves[j])
        }

        // The starting address copies layer, tree address, ltreeAddress, tree index and
        // key-and-mask from the given address, but resets the tree height to 0.
        val otsHashAddress = LeafTreeAddressBuilder().withLayer(address.layer).withTreeAddress(address.treeAddress()) as LeafTreeAddressBuilder
        otsHashAddress.ltreeAddress = address.ltreeAddress
        otsHashAddress.treeHeight = 0
        otsHashAddress.treeIndex = address.treeIndex
        var pending: AddressBase = otsHashAddress.withKeyAndMask(address.keyAndMask())

        while (true) {
            var lTreeAddress = LeafTreeAddress(pending as LeafTreeAddressBuilder)
            // One node left means the fold is done; a count of 1 from the start returns the first
            // leaf as it was wrapped.
            if (nodes <= 1) {
                return xmssNodes[0] as XMSSNode
            }
            var i = 0
            var half = 0.0
            var layer = 0
            // combine pairs of nodes on the current tree height
            while (true) {
                // half is nodes / 2 under integer division, so the floor calls leave it unchanged;
                // the pass runs i from 0 to half - 1.
                half = (nodes / 2).toDouble()
                layer = lTreeAddress.layer
                if (i >= Math.floor(half).toInt()) {
                    break
                }
                val treeHeight = LeafTreeAddressBuilder().withLayer(layer)
                    .withTreeAddress(lTreeAddress.treeAddress()) as LeafTreeAddressBuilder
                treeHeight.ltreeAddress = lTreeAddress.ltreeAddress
                treeHeight.treeHeight = lTreeAddress.treeHeight
                // Each pair gets its own tree index i at the current height, and the previous
                // address's key-and-mask carries over.
                treeHeight.treeIndex = i

                lTreeAddress = LeafTreeAddress(
                    treeHeight.withKeyAndMask(lTreeAddress.keyAndMask()) as LeafTreeAddressBuilder
                )

                // Slot i is written only after slots 2i and 2i+1 have been read, and both are at
                // or above i, so one array serves every pass.
                xmssNodes[i] = combineNodes(
                    signer,
                    xmssNodes[i * 2],
                    xmssNodes[i * 2 + 1],
                    lTreeAddress,
                )
                i++
            }

            // An odd count leaves the last node unpaired. It moves to slot half, right after the
            // new pair results, to be combined on a later pass; with 5 nodes, node 4 moves to slot
            // 2.
            if (nodes % 2 == 1) {
                xmssNodes[Math.floor(half).toInt()] = xmssNodes[nodes - 1]
            }

            // Rounds up so that the carried node is counted: 5 becomes 3, and 4 becomes 2.
            nodes = Math.ceil(nodes / 2.0).toInt()

            val nextHeight = LeafTreeAddressBuilder().withLayer(layer)
                .withTreeAddress(lTreeAddress.treeAddress()) as LeafTreeAddressBuilder
            nextHeight.ltreeAddress = lTreeAddress.ltreeAddress
            // The next pass uses an address one height up. combineNodes keeps the left node's
            // height, so the nodes themselves stay at height 0 and its equal-height check also
            // holds for carried nodes.
            nextHeight.treeHeight = lTreeAddress.treeHeight + 1
            nextHeight.treeIndex = lTreeAddress.treeIndex

            pending = nextHeight.withKeyAndMask(lTreeAddress.keyAndMask())
        }
    }

    /**
     * Prints the error's stack trace and hands it to the current thread's uncaught-exception
     * handler. A null argument is replaced by a NullPointerException, the listed types pass as
     * they are, and every other type is wrapped in UndeliverableException. Nothing is thrown to
     * the caller unless the handler throws.
     */
    fun reportError(e: Throwable?) {
        val error = e ?: NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
        val enableErrorForwarding: Boolean = when (error) {
            is CompositeException,
            is IllegalStateException,
            is IllegalArgumentException,
            is MissingBackpressureException,
            is OnErrorNotImplementedException,
            is NullPointerException -> true
            else -> false
        }
        val forwardedError: Throwable = if (!enableErrorForwarding) UndeliverableException(error) else error
        forwardedError.printStackTrace()
        val currentThread: Thread = Thread.currentThread()
        val handler: Thread.UncaughtExceptionHandler = currentThread.uncaughtExceptionHandler
        handler.uncaughtException(currentThread, forwardedError)
    }

    // BouncyCastle's XMSSNode constructor is protected.
    private fun XMSSNode(height: Int, value: ByteArray): XMSSNode =
        XMSSNode::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, ByteArray::class.java)
            .apply { setAccessible(true) }.newInstance(height, value)

    /**
     * Throws NullPointerException with "run is null" when given null, and otherwise returns
     * without running the runnable.
     */
    fun requireNonNullRunnable(runnable: Runnable?) {
        runnable ?: throw NullPointerException("run is null")
    }

    /**
     * Hashes two equal-height nodes into one. Three prf calls on a copy of signer.seed use
     * addresses that differ only in key-and-mask index 0, 1 and 2, and yield the hash key and the
     * left and right masks. The result is hash(key, (left XOR leftMask) followed by (right XOR
     * rightMask)) over the first digestSize bytes of each, at node1's height. Only LeafTreeAddress
     * and NodeTreeAddress are rewritten; any other address type goes unchanged to all three prf
     * calls.
     */
    fun combineNodes(signer: OneTimeSigner, node1: XMSSNode?, node2: XMSSNode?, pw: AddressBase): XMSSNode {
        if (node1 == null) {
            throw NullPointerException("left == null")
        }
        if (node2 == null) {
            throw NullPointerException("right == null")
        }
        if (node1.getHeight() != node2.getHeight()) {
            throw IllegalStateException("height of both nodes must be equal")
        }

        var address = pw

        val dblPrefix = XMSSUtil.cloneArray(signer.seed)

        // address with key-and-mask index 0 for the key
        if (address is LeafTreeAddress) {
            val lTreeAddress = LeafTreeAddressBuilder().withLayer(address.layer)
                .withTreeAddress(address.treeAddress()) as LeafTreeAddressBuilder
            lTreeAddress.ltreeAddress = address.ltreeAddress
            lTreeAddress.treeHeight = address.treeHeight
            lTreeAddress.treeIndex = address.treeIndex

            address = LeafTreeAddress(lTreeAddress.withKeyAndMask(0) as LeafTreeAddressBuilder)
        } else if (address is NodeTreeAddress) {
            val hashTreeAddress = NodeTreeAddressBuilder().withLayer(address.layer)
                .withTreeAddress(address.treeAddress()) as NodeTreeAddressBuilder
            hashTreeAddress.treeHeight = address.treeHeight
            hashTreeAddress.treeIndex = address.treeIndex

            address = NodeTreeAddress(hashTreeAddress.withKeyAndMask(0) as NodeTreeAddressBuilder)
        }
        val kIn = address.toBytes()
        val hashFunctions = signer.hashFunctions
        // kXorOp is the key for the final hash, not a mask.
        val kXorOp = hashFunctions.prf(dblPrefix, kIn)

        // key-and-mask index 1 for the left bitmask
        if (address is LeafTreeAddress) {
            val lTreeAddress = LeafTreeAddressBuilder().withLayer(address.layer)
                .withTreeAddress(address.treeAddress()) as LeafTreeAddressBuilder
            lTreeAddress.ltreeAddress = address.ltreeAddress
            lTreeAddress.treeHeight = address.treeHeight
            lTreeAddress.treeIndex = address.treeIndex

            address = LeafTreeAddress(lTreeAddress.withKeyAndMask(1) as LeafTreeAddressBuilder)
        } else if (address is NodeTreeAddress) {
            val hashTreeAddress = NodeTreeAddressBuilder().withLayer(address.layer)
                .withTreeAddress(address.treeAddress()) as NodeTreeAddressBuilder
            hashTreeAddress.treeHeight = address.treeHeight
            hashTreeAddress.treeIndex = address.treeIndex

            address = NodeTreeAddress(hashTreeAddress.withKeyAndMask(1) as NodeTreeAddressBuilder)
        }

        // Left mask, XORed into node1's value below.
        val mask = hashFunctions.prf(dblPrefix, address.toBytes())

        // key-and-mask index 2 for the right bitmask
        if (address is LeafTreeAddress) {
            val lTreeAddress = LeafTreeAddressBuilder().withLayer(address.layer)
                .withTreeAddress(address.treeAddress()) as LeafTreeAddressBuilder
            lTreeAddress.ltreeAddress = address.ltreeAddress
            lTreeAddress.treeHeight = address.treeHeight
            lTreeAddress.treeIndex = address.treeIndex

            address = LeafTreeAddress(lTreeAddress.withKeyAndMask(2) as LeafTreeAddressBuilder)
        } else if (address is NodeTreeAddress) {
            val hashTreeAddress = NodeTreeAddressBuilder().withLayer(address.layer)
                .withTreeAddress(address.treeAddress()) as NodeTreeAddressBuilder
            hashTreeAddress.treeHeight = address.treeHeight
            hashTreeAddress.treeIndex = address.treeIndex

            address = NodeTreeAddress(hashTreeAddress.withKeyAndMask(2) as NodeTreeAddressBuilder)
        }

        val kIn0 = address.toBytes()
        // Right mask, XORed into node2's value.
        val kXorOp0 = hashFunctions.prf(dblPrefix, kIn0)
        val n = signer.params.digestSize
        // The 2n-byte buffer takes node1's masked bytes in its first half and node2's in its
        // second; both node values and both masks need at least n bytes.
        val outSum = ByteArray(n * 2)

        for (i in 0 until n) {
            outSum[i] =
                (node1.getValue().get(i).toInt() xor mask.get(i).toInt()).toByte()
        }

        for (i in 0 until n) {
            outSum[i + n] = (node2.getValue().get(i).toInt() xor kXorOp0.get(i)
                .toInt()).toByte()
        }

        val rootNode0 = hashFunctions.hash(kXorOp, outSum)

        // Keeping node1's height rather than adding one means that nodes combined in buildXmssTree
        // all stay at height 0.
        return XMSSNode(
            node1.getHeight(),
            rootNode0,
        )
    }

    /**
     * Sets accessible on the same Java elements that isAccessibleCallable checks, skipping any
     * that are null. The branch order is the same, so a KMutableProperty also gets its setter
     * opened; unknown kinds of callable throw UnsupportedOperationException.
     */
    fun makeAccessible(callable: KCallable<*>) {
        when (callable) {
            is KMutableProperty<*> -> {
                callable.javaField?.setAccessible(true)
                callable.javaGetter?.setAccessible(true)
                callable.setter.javaMethod?.setAccessible(true)
            }

            is KProperty<*> -> {
                callable.javaField?.setAccessible(true)
                callable.javaGetter?.setAccessible(true)
            }

            is KProperty.Getter<*> -> {
                callable.property.javaField?.setAccessible(true)
                callable.javaMethod?.setAccessible(true)
            }

            is KMutableProperty.Setter<*> -> {
                callable.property.javaField?.setAccessible(true)
                callable.javaMethod?.setAccessible(true)
            }

            is KFunction<*> -> {
                callable.javaMethod?.setAccessible(true)
                callable.isAccessible = true
                callable.javaConstructor?.setAccessible(true)
            }

            else -> throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
        }
    }

    /**
     * Exact chainId match against Web3Modal.chains. Returns null when no chain has that id, and
     * the callers above drop such ids through mapNotNullTo.
     */
    fun findChainById(id: String): Chain? =
        Web3Modal.chains.find { chain -> chain.chainId == id }

    /**
     * Returns null for an empty bundle. Otherwise the extras carry the bundle as default arguments
     * and the owner as both store owner and saved-state owner. When the owner is not a
     * SavedStateRegistryOwner the cast throws, and runCatching turns that into null.
     */
    fun Bundle.getViewModelFromBundle(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras? {
        return if (!this.keySet().isEmpty()) {
            runCatching {
                val extras = MutableCreationExtras()
                extras[DEFAULT_ARGS_KEY] = this
                extras[VIEW_MODEL_STORE_OWNER_KEY] = viewModelStoreOwner
                extras[SAVED_STATE_REGISTRY_OWNER_KEY] = viewModelStoreOwner as SavedStateRegistryOwner
                extras
            }.getOrNull() as CreationExtras?
        } else {
            null
        }
    }

    /**
     * Keeps four characters from each end, so "0x1234567890" becomes "0x12...7890". With eight or
     * fewer characters the two parts overlap, so "abcdef" becomes "abcd...cdef".
     */
    fun String.abbreviate(): String = this.take(4) + "..." + this.takeLast(4)

    /**
     * Runs the steps of interleaveBits in reverse order. Each step is its own inverse, so this
     * undoes that shuffle: bit 2k moves to k and bit 2k+1 moves to 32+k. Example: 3 gives
     * 0x0000000100000001.
     */
    fun reverseBits(l: Long): Long {
        var x = l
        x = Bits.bitPermuteStep(x, 0x2222222222222222, 1)
        x = Bits.bitPermuteStep(x, 0x0C0C0C0C0C0C0C0C, 2)
        x = Bits.bitPermuteStep(x, 0x00F000F000F000F0, 4)
        x = Bits.bitPermuteStep(x, 0x0000FF000000FF00, 8)
        return Bits.bitPermuteStep(x, 0xFFFF0000L, 16)
    }
}
