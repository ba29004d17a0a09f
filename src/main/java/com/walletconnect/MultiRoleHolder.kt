/*
 * Gathers several unrelated callback roles behind one class, and each role reads the single
 * delegate slot as the type it needs. The constructor used decides what delegate holds: an empty
 * rope stack, a validated public-key array or a caller-supplied object. Segmentation packets are
 * matched back to pending tasks by timestamp, and custom events become JSON queued as log writes.
 * Rope pieces are rebalanced on the stack, and cipher engines are looked up across named security
 * providers before a provider-less fallback.
 */
package com.walletconnect

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgh
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzgi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.mlkit.common.MlKitException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Arrays
import java.util.Stack
import javax.crypto.NoSuchPaddingException
import org.json.JSONException
import org.json.JSONObject

class MultiRoleHolder: ContextSource, CrashlyticsLogger, Continuation<Any, Any>, CipherProvider, CipherLookup, zzgi {
    /**
     * Every method casts this slot unchecked, so calling a method whose role does not match the
     * constructor used throws ClassCastException.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Only codes 4, 6 and 9 set the delegate, and any other value leaves it null. Code 9 supplies
     * the empty stack that pushRopeNode needs.
     */
    constructor(i: Int) {
        when (i) {
            4 -> delegate = null
            6 -> delegate = Defaults.EMPTY
            9 -> delegate = Stack<RopeNode>()
        }
    }

    constructor(params: KeyParameters?, publicKey: Array<ByteArray?>) {
        if (params == null) {
            throw NullPointerException("params == null")
        }
        // Null elements are rejected before any size is read, so the later element!! cannot fail.
        // After that, the count must equal params.keyCount and each element's length must equal
        // params.elementLength.
        var hasNullElement = false
        for (element in publicKey) {
            if (element == null) {
                hasNullElement = true
                break
            }
        }
        if (hasNullElement) {
            throw NullPointerException("publicKey byte array == null")
        }
        if (publicKey.size != params.keyCount) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (element in publicKey) {
            if (element!!.size != params.elementLength) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        delegate = ByteArrays.copyOf(publicKey)
    }

    constructor(delegate: Any?) { this.delegate = delegate }
    constructor(propertiesAdapter: ColumnAdapter) { delegate = propertiesAdapter }

    override fun provideContext(): Any {
        val context = (delegate as AppContextProvider).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ContextHolder(context)
    }

    override fun zza(list: MutableList<zzge>?) {
        // A null or empty packet list ends the call without completing any pending task.
        if (list.isNullOrEmpty()) return
        val timestamp = list[0].zzb()
        Tracer.named("From creating image packet to getting result packet").recordSince(timestamp)
        (delegate as SegmenterState).let { state ->
            val toDetailMap = state.pendingResults.also { Preconditions.checkNotNull(it) }
            // Removing the entry means each request completes at most once. A timestamp with no
            // pending entry is ignored.
            val endResultPair = toDetailMap.remove(timestamp) as PendingRequest?
            if (endResultPair != null) {
                val taskCompletionSource = endResultPair.taskSource
                try {
                    Preconditions.checkState(
                        "The output of Segmentation contains more than one packet, which is not expected.",
                        list.size == 1
                    )
                    val packet = list[0]
                    val width = zzgh.zzb(packet)
                    val height = zzgh.zza(packet)
                    // Each pixel takes four bytes, so a 256 by 256 mask needs 262144 bytes, stored
                    // in the platform's native byte order.
                    val byteBuffer = ByteBuffer.allocateDirect(width * height * 4)
                        .order(ByteOrder.nativeOrder())
                    zzgh.zzc(packet, byteBuffer)
                    taskCompletionSource.setResult(MaskResult(byteBuffer, width, height))
                } catch (e: MlKitException) {
                    taskCompletionSource.setException(e)
                }
            }
        }
    }

    override fun logCustomEvent(bundle: Bundle, name: String) {
        val accumulator = delegate as CrashlyticsController?
        if (accumulator != null) {
            try {
                // The payload is the literal prefix $A$: followed by the event JSON, timestamped
                // relative to core.startTime. A JSON failure drops the event silently, and a null
                // controller logs nothing.
                val eventNameSuccess: String = "\$A\$:" + buildEventJson(bundle, name)
                val core = accumulator.core
                val timestamp = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val logTask = LogWriteTask(controller, timestamp, eventNameSuccess)
                controller.e.i(logTask)
            } catch (_: JSONException) {
            }
        }
    }

    override fun setCrashlyticsController(controller: CrashlyticsController?) {
        delegate = controller
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(params: Bundle, name: String): String {
            val jsonObject = JSONObject()
            val paramsJson = JSONObject()
            for (key in params.keySet()) {
                paramsJson.put(key, params[key])
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", paramsJson)
            return jsonObject.toString()
        }
    }

    // Adds a piece to the rope balancing stack, merging smaller trees so the stack stays ordered by size.
    fun pushRopeNode(somePiece: RopeNode) {
        val temp = delegate as Stack<RopeNode>
        // Balanced pieces are slotted by size. Unbalanced pieces must be a ConcatNode and are
        // split into their halves instead.
        if (somePiece.isBalanced()) {
            val sliceSize = somePiece.size()
            val minLen = ConcatNode.MIN_LENGTH_BY_DEPTH
            // When the size lies between entries k and k+1, binarySearch returns -(k+1)-1, and the
            // two steps below turn that into k. For example, k=2 gives -4, then -3, then 2.
            var depthBin = Arrays.binarySearch(minLen, sliceSize)
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            val binEnd = minLen[depthBin + 1]
            // Merging happens only when the stack top is smaller than the upper bound of this
            // piece's bin. Otherwise the piece is pushed as it is.
            if (!temp.isEmpty() && temp.peek().size() < binEnd) {
                val minLenSmaller = minLen[depthBin]
                var newTree: RopeNode = temp.pop()
                // Trees below the bin's lower bound are joined to the left of newTree, with older
                // trees on the left, so byte order is kept.
                while (!temp.isEmpty() && temp.peek().size() < minLenSmaller) {
                    val left = temp.pop()
                    newTree = ConcatNode(left, newTree)
                }
                var concat = ConcatNode(newTree, somePiece)
                while (!temp.isEmpty()) {
                    val minLen2 = ConcatNode.MIN_LENGTH_BY_DEPTH
                    var depth = Arrays.binarySearch(minLen2, concat.totalLength)
                    if (depth < 0) {
                        depth++
                        depth = -depth - 1
                    }
                    // Stepping one bin up means the loop stops only once the stack top is at least
                    // as large as the bin above concat's length.
                    depth++
                    val minLenAndLarger = minLen2[depth]
                    if (temp.peek().size() >= minLenAndLarger) {
                        break
                    }
                    val left = temp.pop()
                    concat = ConcatNode(left, concat)
                }
                temp.push(concat)
                return
            }
            temp.push(somePiece)
        } else {
            if (somePiece !is ConcatNode) {
                throw IllegalArgumentException(
                    ("Has a new type of ByteString been created? Found ".toString() +
                            somePiece.javaClass.toString())
                )
            }
            val concat: ConcatNode = somePiece
            pushRopeNode(concat.left)
            pushRopeNode(concat.right)
        }
    }

    fun createClient(): Any {
        val builder = Builder()
        val adapter = ServiceAdapter(delegate as ServiceSource)
        builder.adapter = adapter
        if (builder.options == null) {
            builder.options = ServiceOptions(29)
        }
        return ServiceClient(adapter, builder.options as ServiceOptions)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCipherInstance(algorithm: String?): Any? {
        val engines = CryptoEngines.DEFAULT
        val providerStrings = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        // Providers are tried in the listed order, and names not installed on the device are
        // skipped.
        for (providerString in providerStrings) {
            val provider = Security.getProvider(providerString)
            if (provider != null) {
                providers.add(provider)
            }
        }
        var e: Exception? = null
        for (provider in providers) {
            try {
                return (delegate as EngineSource).create(algorithm, provider)
            } catch (exception: Exception) {
                // Only the first failure is kept. When every named provider fails, or none is
                // installed, creation is retried with a null provider, and that call's exception
                // propagates.
                e = e ?: exception
            }
        }
        return (delegate as EngineSource).create(algorithm, null as Provider?)
    }

    override fun then(task: Task<Any>): Any {
        val uri = delegate as Uri
        val idpLogger = GenericIdpActivity.v1
        val builder = uri.buildUpon()
        // Both outcomes return the delegate Uri rebuilt through buildUpon. On success, the task
        // result only goes through CommonUtils.checkCast.
        if (task.isSuccessful) {
            CommonUtils.checkCast(task.result)
            return builder.build()
        }
        "Unexpected error getting App Check token: " + task.exception!!.message
        return builder.build()
    }
}
