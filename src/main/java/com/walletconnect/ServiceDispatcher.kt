/*
 * Bundles many unrelated single-method callbacks into one class, and each method picks its
 * behavior from the integer i fixed at construction. createComponent builds registrar components
 * or returns shared executors, apply turns messages into bytes, parseKeyFromProto rebuilds
 * AES-CMAC or HMAC keys from their serialized protobuf form, and test filters message events. Each
 * method reads i on its own, so the same number means different things in different methods. For
 * example, i = 1 returns an executor from createComponent but parses an AES-CMAC key in
 * parseKeyFromProto.
 */
package com.walletconnect

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.util.concurrent.ScheduledExecutorService

/**
 * i selects the branch in each method, and any value without its own case falls to that method's
 * else branch.
 */
class ServiceDispatcher(val i: Int): Consumer<PendingValue>, ValueConverter, ValueReader,
    ValueProvider, ValueSupplier, ResultCallback, ObjectTransformer, Continuation<Any, Any>,
    SuccessContinuation<Any, Any>, Predicate<Any> {

    /**
     * Builds a component from the container: i values 0 to 8 map to fixed registrar or executor
     * lookups, and any other value builds a wrapper around all registered entries.
     */
    override fun createComponent(container: MetricsSource): Any {
        return when (i) {
            0 -> AbtRegistrar.a(container)
            // Cases 1 to 3 read three different executor holders, a, c and b in that order.
            1 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            3 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            4 -> UiExecutor.INSTANCE
            5 -> TransportRegistrar.a(container)
            6 -> FirebaseInstallationsRegistrar.a(container)
            7 -> FirebaseMessagingRegistrar.a(container)
            8 -> FirebasePerfRegistrar.a(container)
            else -> {
                // Collects every RegisteredEntry the container provides into a set.
                val set = container.setOf(ComponentKey.of(RegisteredEntry::class.java))
                // Double-checked lazy creation of the shared EntryRegistry. The unlocked read
                // skips the lock once an instance exists, and the second read under the lock keeps
                // two threads from each creating one.
                var registry = EntryRegistry.instance
                if (registry == null) {
                    synchronized(EntryRegistry::class.java) {
                        registry = EntryRegistry.instance
                        if (registry == null) {
                            registry = EntryRegistry(0)
                            EntryRegistry.instance = registry
                        }
                    }
                }
                ComponentSetWrapper(set, registry)
            }
        }
    }

    /**
     * For i 22 and 24, obj is turned into bytes. Every other i treats obj as a Migration6to7 and
     * returns its value().
     */
    override fun apply(obj: Any): Any {
        return when (i) {
            // Encodes the model and returns the result's UTF-8 bytes.
            22 -> MessageEncoder.instance.encode(obj as MessageModel).toByteArray(Charset.forName("UTF-8"))
            24 -> {
                val message = obj as ProtoMessage
                val encoder = ProtoEncoding.encoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(stream, message)
                } catch (e: IOException) {
                    // Writing to an in-memory stream; failures are ignored.
                }
                // Returns whatever the encoder wrote before any IOException, which may be an empty
                // array.
                stream.toByteArray()
            }
            else -> {
                val migration = obj as Migration6to7
                migration.value()
            }
        }
    }

    override fun then(task: Task<Any>): Any {
       return 403
    }

    override fun then(result: Any?): Task<Any> {
       return  when (i) {
            26 -> {
                val data = result as ConfigResult
                Tasks.forResult(null)
            }
           27 -> {
               val data = result as ConfigData
               Tasks.forResult(null)
           }
           else -> {
               val data = result as ConfigData
               Tasks.forResult(null)
           }
        }
    }

    override fun accept(t: PendingValue) {
    }

    /**
     * Matches only OnMessageReceived events, and throws ClassCastException if value is not a
     * MessageEvent.
     */
    override fun test(value: Any): Boolean {
        val event = value as MessageEvent
        return event is OnMessageReceived
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKeyFromProto(serialization: KeySerialization): PrimitiveMetadata {
        when (i) {
            1 -> {
                val key = serialization as PrimitiveKeyFactory
                // A wrong type URL throws IllegalArgumentException before the try, so it is not
                // turned into a GeneralSecurityException like the parse errors below.
                if (key.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                }
                try {
                    val proto = AesCmacKeyProto.parse(key.value, ProtoRegistry.empty())
                    // Only version 0 is accepted. The GeneralSecurityException thrown here passes
                    // straight out, because the catches handle only protobuf and argument errors.
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val paramsBuilder = AesCmacParamsBuilder(null)
                    // Key size is the length of the stored key bytes and tag size comes from the
                    // proto params; for example, a 32-byte key value gives a key size of 32.
                    paramsBuilder.setKeySizeBytes(proto.getKeyValue().size())
                    paramsBuilder.setTagSizeBytes(proto.getParams().getTagSize())
                    paramsBuilder.variant = AesCmacVariants.fromOutputPrefix(key.outputPrefixType)
                    val parameters = paramsBuilder.build()
                    val keyBuilder = AesCmacKeyBuilder(10)
                    keyBuilder.parameters = parameters
                    val bytes = proto.getKeyValue().toByteArray()
                    keyBuilder.keyBytes = SecretKeyBytes(ByteArrays.copyOf(bytes))
                    // The id requirement is taken unchanged from the serialization.
                    keyBuilder.idRequirement = key.idRequirement
                    return keyBuilder.build()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
            else -> {
                val key = serialization as PrimitiveKeyFactory
                // Follows the same steps as the AES-CMAC branch and adds a hash type mapped from
                // the proto params; a wrong type URL again escapes as IllegalArgumentException.
                if (key.typeUrl != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
                }
                try {
                    val proto = HmacKeyProto.parse(key.value, ProtoRegistry.empty())
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val paramsBuilder = HmacParamsBuilder(7)
                    paramsBuilder.keySize = proto.getKeyValue().size()
                    paramsBuilder.tagSize = proto.getParams().getTagSize()
                    paramsBuilder.hashType = HmacSerialization.toHashType(proto.getParams().getHash())
                    paramsBuilder.variant = HmacSerialization.toVariant(key.outputPrefixType)
                    val parameters = paramsBuilder.build()
                    val keyBuilder = HmacKeyBuilder(null)
                    keyBuilder.parameters = parameters
                    val bytes = proto.getKeyValue().toByteArray()
                    keyBuilder.keyBytes = SecretKeyBytes(ByteArrays.copyOf(bytes))
                    keyBuilder.idRequirement = key.idRequirement
                    return keyBuilder.build()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                }
            }
        }
    }

    /**
     * Returns the registrar's component list as it is, whatever the value of i.
     */
    override fun listComponents(registrar: ComponentRegistrar): List<Component<*>?> {
        return registrar.components
    }

    @Throws(GeneralSecurityException::class)
    override fun newPrimitive(metadata: PrimitiveMetadata): Any {
        val key = metadata as KeyMetadata
        return PrimitiveKeyManager()
    }

}
