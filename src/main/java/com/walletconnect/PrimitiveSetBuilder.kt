/*
 * Four public untyped slots get their meaning from whichever constructor ran, and each method
 * casts the slots back to the types its matching constructor stored. A method called on an
 * instance built by another constructor therefore fails on a cast or a null. addPrimitive files
 * Tink key entries under their output prefix in the map held in second and records one primary
 * entry in third. build reads key size, IV size, tag size and variant from the slots.
 * queryTransactionCount uses the database in first. signInWithCredential, then and onFailure act
 * as auth callbacks over the credential, client type, callback and wrapper stored by their
 * constructors.
 */
package com.walletconnect

import android.content.Context
import android.database.Cursor
import android.util.Log
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzade
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Holder of four untyped slots shared by several builders and callbacks;
 * each constructor decides what the slots hold.
 */
class PrimitiveSetBuilder : PendingResultHandler, ResultListener, Continuation<Any?, Any?> {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Stores the four values in the order given, with no checks.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor() {
        // Fills three slots with object pools built from identical arguments and the fourth with a
        // 32-element IndexedVariable array whose entries start null.
        this.first = ObjectPool(256, 0)
        this.second = ObjectPool(256, 0)
        this.third = ObjectPool(256, 0)
        this.fourth = arrayOfNulls<IndexedVariable>(32)
    }

    /**
     * Snapshots an error as message, class name and trimmed stack. The cause is wrapped by the
     * same constructor, so the chain is copied down to the first error whose cause is null.
     */
    constructor(error: Throwable, trimmer: StackTraceTrimmer) {
        this.first = error.localizedMessage
        this.second = error.javaClass.name
        this.third = trimmer.trim(error.stackTrace)
        val cause = error.cause
        this.fourth = if (cause != null) PrimitiveSetBuilder(cause, trimmer) else null
    }

    /**
     * The InsertAdapter receives this instance while third and fourth are still unassigned. Any
     * use of them during its construction would see null.
     */
    constructor(database: LocalDatabase) {
        this.first = database
        this.second = InsertAdapter(this, database, 12)
        this.third = SqlStatement(database, 0)
        this.fourth = SqlStatement(database, 1)
    }

    /**
     * Context goes to second, config to first and device info to third, while fourth is derived
     * from the context.
     */
    constructor(deviceInfo: CleverTapDeviceInfo?, context: Context, config: CleverTapInstanceConfig?) {
        this.second = context
        this.first = config
        this.third = deviceInfo
        this.fourth = ContextUtils.fromContext(context)
    }

    /**
     * Builds three StateTrackers that differ only in their last argument, plus one NetworkTracker.
     * All of them are created on the application context and share one task executor.
     */
    constructor(context: Context, taskExecutor: TaskExecutor) {
        val batteryChargingTracker = StateTracker(context.applicationContext, taskExecutor, 0)
        val batteryNotLowTracker = StateTracker(context.applicationContext, taskExecutor, 1)
        val networkStateTracker = NetworkTracker(context.applicationContext, taskExecutor)
        val storageNotLowTracker = StateTracker(context.applicationContext, taskExecutor, 2)
        this.first = batteryChargingTracker
        this.second = batteryNotLowTracker
        this.third = networkStateTracker
        this.fourth = storageNotLowTracker
    }

    /**
     * Only first is set; the other slots stay null.
     */
    constructor(source: DataSource?) {
        this.second = null
        this.third = null
        this.fourth = null
        this.first = source
    }

    /**
     * second holds the concurrent map that addPrimitive fills, and third stays null until a
     * primary entry is added. fourth starts as KeyAnnotations.EMPTY.
     */
    constructor(primitiveClass: Class<*>?) {
        this.second = ConcurrentHashMap<Any, Any>()
        this.first = primitiveClass
        this.fourth = KeyAnnotations.EMPTY
    }

    constructor(i: Int) {
        this.first = null
        this.second = null
        this.third = null
        this.fourth = KeyVariant.NO_PREFIX
    }

    /**
     * These slots feed the sign-in callbacks: credential in first, client type in second, callback
     * in third and wrapper in fourth.
     */
    constructor(
        wrapper: MultiRoleWrapper?,
        credential: EmailAuthCredential?,
        clientType: String?,
        callback: com.google.android.gms.internal.firebase_auth_api.a?
    ) {
        this.fourth = wrapper
        this.first = credential
        this.second = clientType
        this.third = callback
    }

    /**
     * Preconditions are checked in this order: the map in second must be present, at least one
     * primitive must be given, and the key must be ENABLED. Each failed check throws before
     * anything is stored.
     */
    @Throws(GeneralSecurityException::class)
    fun addPrimitive(fullPrimitive: Any?, primitive: Any?, key: KeysetKey, asPrimary: Boolean) {
        if ((second as ConcurrentMap<*, *>?) == null) {
            throw IllegalStateException("addPrimitive cannot be called after build")
        }
        if (fullPrimitive == null && primitive == null) {
            throw GeneralSecurityException("at least one of the `fullPrimitive` or `primitive` must be set")
        }
        if (key.keyStatus() != KeyStatusType.ENABLED) {
            throw GeneralSecurityException("only ENABLED key is allowed")
        }
        @Suppress("UNCHECKED_CAST")
        val primitives = second as ConcurrentMap<Any, Any>
        val keyId: Int = key.keyId()
        // RAW keys are parsed with no id requirement, and every other prefix type requires the
        // key's own id. For example, a TINK key with id 42 is parsed with idRequirement 42.
        val idRequirement: Int? = if (key.outputPrefixType() == OutputPrefixType.RAW) null else keyId
        val parsedKey = SerializationRegistry.global.parseKey(
            KeySerialization.create(
                key.keyData().typeUrl(),
                key.keyData().value(),
                key.keyData().keyMaterialType(),
                key.outputPrefixType(),
                idRequirement
            )
        )
        // Output prefix: version byte followed by the key id, or empty for RAW keys.
        val prefix: ByteArray = when (key.outputPrefixType()) {
            // ByteBuffer writes big-endian. A LEGACY or CRUNCHY key with id 0x01020304 therefore
            // gets the prefix 00 01 02 03 04, and a TINK key with the same id gets 01 01 02 03 04.
            OutputPrefixType.LEGACY, OutputPrefixType.CRUNCHY ->
                ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId()).array()
            OutputPrefixType.TINK ->
                ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId()).array()
            OutputPrefixType.RAW -> CryptoFormat.RAW_PREFIX
            else -> throw GeneralSecurityException("unknown output prefix type")
        }
        val status = key.keyStatus()
        val outputPrefixType = key.outputPrefixType()
        val entryKeyId = key.keyId()
        val typeUrl = key.keyData().typeUrl()
        val entry = PrimitiveEntry(fullPrimitive, primitive, prefix, status, outputPrefixType, entryKeyId, typeUrl, parsedKey)
        // A singleton list is stored first. If a list already sat under the same prefix, a new
        // list holding the old entries followed by this one replaces it, so keys that share a
        // prefix keep insertion order.
        val list = ArrayList<Any>()
        list.add(entry)
        val prefixKey = PrefixKey(entry.identifier())
        val existing = primitives.put(prefixKey, Collections.unmodifiableList(list)) as List<*>?
        if (existing != null) {
            val merged = ArrayList<Any?>()
            merged.addAll(existing)
            merged.add(entry)
            primitives.put(prefixKey, Collections.unmodifiableList(merged))
        }
        // At most one entry may become primary. A second attempt throws after its entry has
        // already been placed in the map.
        if (asPrimary) {
            if ((third as PrimitiveEntry?) != null) {
                throw IllegalStateException("you cannot set two primary primitives")
            }
            third = entry
        }
    }

    /**
     * Requires first to hold a LocalDatabase and asserts that no suspending transaction is active
     * before querying.
     */
    fun queryTransactionCount() {
        val query = SqlQuery.acquire(0, "SELECT COUNT(transactionId) FROM item_transaction_table")
        (first as LocalDatabase).assertNotSuspendingTransaction()
        val cursor: Cursor = DbUtils.query(first as LocalDatabase, query)
        try {
            if (cursor.moveToFirst()) {
                cursor.getInt(0)
            }
        } finally {
            // The finally block closes the cursor and releases the pooled query even when reading
            // the row throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * Key size, variant, IV size and tag size are required in that order, and the first one
     * missing throws. Only the key size and the variant go into the returned parameters.
     */
    @Throws(GeneralSecurityException::class)
    fun build(): AesKeyParameters {
        val keySize = first as Int? ?: throw GeneralSecurityException("Key size is not set")
        if ((fourth as KeyVariant?) == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        if ((second as Int?) == null) {
            throw GeneralSecurityException("IV size is not set")
        }
        if ((third as Int?) == null) {
            throw GeneralSecurityException("Tag size is not set")
        }
        val variant = fourth as KeyVariant
        return AesKeyParameters(keySize, variant)
    }

    /**
     * Builds the request from the credential, field b of the response and the client type. It is
     * sent through the wrapper together with the callback stored in third.
     */
    override fun signInWithCredential(response: AuthApiResponse) {
        val apiResponse = response as zzade
        val emailCredentialRequest = EmailCredentialRequest(
            first as EmailAuthCredential,
            apiResponse.b,
            second as String,
        )
        (fourth as MultiRoleWrapper).sendSignInLink(
            emailCredentialRequest,
            third as com.google.android.gms.internal.firebase_auth_api.a
        )
    }

    /**
     * A successful task is passed on as an already completed task. A failure with an error code
     * ending in MISSING_RECAPTCHA_TOKEN fetches a token and runs the stored continuation, then the
     * retry continuation. Every other failure is returned as a failed task carrying the same
     * exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        val action = first as RecaptchaAction?
        val firebaseAuth = second as FirebaseAuth
        val requestType = third as String?
        val continuation = fourth as Continuation<Any?, Task<Any?>>
        val result: Task<*>
        if (task.isSuccessful) {
            result = Tasks.forResult(task.result)
        } else {
            val exception: Exception? = task.exception
            NullChecks.checkNotNull(exception)
            // Retry through the reCAPTCHA Enterprise flow when the backend asks for a token.
            if (exception is FirebaseAuthException && exception.errorCode.endsWith("MISSING_RECAPTCHA_TOKEN")) {
                // Level 4 is Log.INFO.
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    "Falling back to recaptcha enterprise flow for action $action"
                }
                // The client in field j is created lazily. Each read and write locks on the
                // FirebaseAuth instance, and it is read again after creation so that whichever
                // client was stored last is the one used.
                val current = synchronized(firebaseAuth) { firebaseAuth.j }
                if (current == null) {
                    val created = RecaptchaClient(firebaseAuth.a, firebaseAuth)
                    synchronized(firebaseAuth) {
                        firebaseAuth.j = created
                    }
                }
                val client = synchronized(firebaseAuth) { firebaseAuth.j }
                val tokenTask = client.fetchToken(requestType, false, action)
                val retry = RecaptchaRetryContinuation(requestType, client, action, continuation)
                result = tokenTask.continueWithTask(continuation).continueWithTask(retry)
            } else {
                action.toString()
                exception?.message
                result = Tasks.forException(exception!!)
            }
        }
        return result
    }

    /**
     * Maps the error code to a Status and hands it to the callback stored in third.
     */
    override fun onFailure(errorCode: String?) {
        val status: Status = StatusUtils.fromErrorCode(errorCode)
        (third as com.google.android.gms.internal.firebase_auth_api.a).n(status)
    }
}
