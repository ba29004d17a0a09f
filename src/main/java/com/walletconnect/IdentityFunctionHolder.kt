/*
 * Gathers unrelated helpers in one class that implements Jackson's BeanProperty, Firebase's
 * ComponentRegistrarProcessor, Dynamite's VersionPolicy and Tink's EngineWrapper. Its companion
 * builds an auth-logger Bundle, packs groups of 6-bit values into 8-bit characters, and creates
 * the Room AppDB singleton once, resetting four DAOs when it is open. The instance method f reads
 * zxing Data Matrix input, packs it through decodeGroup into the context's codewords and ends by
 * calling signalEncoderChange(0). The BeanProperty members return fixed neutral values, while
 * processRegistrar wraps component factories in Firebase trace calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.os.Bundle
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.PropertyMetadata
import com.fasterxml.jackson.databind.PropertyName
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.cfg.MapperConfig
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.fasterxml.jackson.databind.type.TypeFactory
import com.facebook.login.LoginLogger
import com.fasterxml.jackson.databind.AnnotationIntrospector
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonObjectFormatVisitor
import com.google.android.gms.dynamite.DynamiteModule
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.tracing.FirebaseTrace
import com.google.zxing.datamatrix.encoder.EncoderContext
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallazo.module.repo.db.AppDB
import java.lang.annotation.Annotation
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.concurrent.ScheduledExecutorService

/**
 * Within this class, type is read only by toString, where 24 gives the name IdentityFunction; the
 * no-arg constructor sets 5 and the single-argument one sets 18.
 */
class IdentityFunctionHolder(
    @JvmField var type: Int
) : BeanProperty, ComponentRegistrarProcessor, DynamiteModule.VersionPolicy, EngineWrapper<Any?> {

    constructor() : this(5)

    // Known kinds are kept as given; any other value becomes kind 0
    constructor(type: Int, ignored: Int) : this(
        when (type) {
            1, 2, 4, 22, 23, 25, 26, 27, 28, 29 -> type
            else -> 0
        }
    )

    constructor(ignored: Any?) : this(18)

    companion object {
        // Returns a new Bundle holding the current time under 1_timestamp_ms and authLoggerId,
        // which may be null, under 0_auth_logger_id; the result, method, error code, error message
        // and extras keys all get empty strings.
        fun createAuthLoggerBundle(authLoggerId: String?): Bundle {
            val executor: ScheduledExecutorService = LoginLogger.worker

            val bundle = Bundle()
            val confidential = "0_auth_logger_id"
            val normalOrigin = "1_timestamp_ms"
            val isRTL = "2_result"
            val shape = "3_method"
            val elevation = "4_error_code"
            val confidentialUndoMinMillis = "5_error_message"
            val inputText = "6_extras"

            bundle.putLong(normalOrigin, System.currentTimeMillis())
            bundle.putString(confidential, authLoggerId)
            bundle.putString(shape, "")
            bundle.putString(isRTL, "")
            bundle.putString(confidentialUndoMinMillis, "")
            bundle.putString(elevation, "")
            bundle.putString(inputText, "")
            return bundle
        }

        // Packs up to four 6-bit values into up to three 8-bit characters
        fun decodeGroup(sb: StringBuilder): String {
            val length = sb.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            // Missing positions count as 0. Example: values 1, 2, 3, 4 give (1 shl 18) + (2 shl
            // 12) + (3 shl 6) + 4 = 0x0420C4, split into 0x04, 0x20, 0xC4; n values yield min(n,
            // 3) characters.
            val value = Integer.valueOf(sb[0].code shl 18) +
                Integer.valueOf((if (length >= 2) sb[1].code else 0) shl 12) +
                Integer.valueOf((if (length >= 3) sb[2].code else 0) shl 6) +
                Integer.valueOf(if (length >= 4) sb[3].code else 0)
            val curOctet1 = ((value.toInt() shr 16) and 0xFF).toChar()
            val curOctet2 = ((value.toInt() shr 8) and 0xFF).toChar()
            val curOctet3 = (value.toInt() and 0xFF).toChar()
            val sb2 = StringBuilder(3)
            sb2.append(curOctet1)
            if (length >= 2) {
                sb2.append(curOctet2)
            }
            if (length >= 3) {
                sb2.append(curOctet3)
            }
            return sb2.toString()
        }

        // Builds the database only while AppDB.instance is null; later calls go straight to the
        // return. Both builders open VallazoDatabase, allow main-thread queries and fall back to
        // destructive migration when no migration path fits.
        fun getAppDatabase(context: Context): AppDB {
            if (AppDB.instance == null) {
                val db: AppDB = try {
                    val builder: RoomDatabase.Builder<AppDB> = Room.databaseBuilder(context.applicationContext, AppDB::class.java, "VallazoDatabase")
                    builder.allowMainThreadQueries()
                    builder.addMigrations(AppMigration(1))
                    builder.addMigrations(CreateTablesMigration(0, context))
                    builder.addMigrations(CreateTablesMigration(1, context))
                    builder.fallbackToDestructiveMigration()
                    builder.build()
                } catch (e: Exception) {
                    // Build again without the migrations
                    val builder: RoomDatabase.Builder<AppDB> = Room.databaseBuilder(context.applicationContext, AppDB::class.java, "VallazoDatabase")
                    builder.allowMainThreadQueries()
                    builder.fallbackToDestructiveMigration()
                    builder.build()
                }
                // Stored before the DAO resets: an IllegalStateException from them is only printed
                // and keeps this instance, while any other exception replaces it with a build that
                // has no migrations and skips the resets.
                AppDB.instance = db
                try {
                    if (db.isOpen) {
                        db.getTransactionDao().reset()
                        db.getNotificationDao().reset()
                        db.getRecipientDao().reset()
                        db.getDraftDao().reset()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    val builder: RoomDatabase.Builder<AppDB> = Room.databaseBuilder(context.applicationContext, AppDB::class.java, "VallazoDatabase")
                    builder.allowMainThreadQueries()
                    builder.fallbackToDestructiveMigration()
                    AppDB.instance = builder.build()
                }
            }
            return AppDB.instance!!
        }
    }

    /**
     * Copies length bytes from offset, e.g. offset 2 and length 3 give indices 2 to 4; copyOfRange
     * pads with zeros past the array end and throws when offset is negative or beyond the size.
     */
    fun a(
        offset: Int,
        bytes: ByteArray,
        length: Int
    ): ByteArray {
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    fun apply(t: Any?): Any? {
        return t
    }

    override fun depositSchemaProperty(
        visitor: JsonObjectFormatVisitor?,
        serializerProvider: SerializerProvider?
    ) {
    }

    /**
     * This and the other BeanProperty overrides give fixed answers: no name, an unknown type, no
     * member, no annotations or aliases, and neither required nor virtual.
     */
    override fun getFullName(): PropertyName {
        return PropertyName.NO_NAME
    }

    override fun getType(): JavaType {
        return TypeFactory.unknownType()
    }

    override fun getWrapperName(): PropertyName? {
        return null
    }

    override fun getMetadata(): PropertyMetadata {
        return PropertyMetadata.STD_REQUIRED_OR_OPTIONAL
    }

    override fun getMember(): AnnotatedMember? {
        return null
    }

    override fun <A : kotlin.Annotation?> getAnnotation(type: Class<A>?): A? {
        return null
    }

    override fun <A : kotlin.Annotation?> getContextAnnotation(type: Class<A>?): A? {
        return null
    }

    override fun getName(): String {
        return ""
    }

    override fun toString(): String {
        return when (this.type) {
            24 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    /**
     * Reads characters from the context's position, maps each to a 6-bit value and packs every
     * four into three codewords, stopping at the end of input or when lookAheadTest with 4 as the
     * current mode returns another value; leftovers are then written followed by the value 0x1F.
     */
    internal fun f(dAuthenticator: EncoderContext?) {
        val sb = StringBuilder()
        val baseInput = dAuthenticator!!.message
        val result = dAuthenticator.codewords
        while (dAuthenticator.hasMoreCharacters()) {
            val intLine = dAuthenticator.currentChar.code
            // Codes 32 to 63 stay as they are and 64 to 94 drop by 64, so 'A' (65) becomes 1 and
            // '?' (63) stays 63; every result fits in 6 bits.
            if (intLine in 32..63) {
                val c = intLine.toChar()
                sb.append(c)
            } else if (intLine in 64..94) {
                val c = (intLine - 64).toChar()
                sb.append(c)
            } else {
                HighLevelEncoder.illegalCharacter(intLine.toChar())
                throw NullPointerException()
            }
            dAuthenticator.pos++
            if (sb.length >= 4) {
                result.append(decodeGroup(sb))
                sb.delete(0, 4)
                if (HighLevelEncoder.lookAheadTest(baseInput, dAuthenticator.pos, 4) != 4) {
                    dAuthenticator.signalEncoderChange(0)
                    break
                }
            }
        }

        sb.append('\u001f')
        try {
            // After the appended 0x1F the length is 1 to 4: 1 means nothing was pending, 4 means
            // three values were.
            val previousPosition = sb.length
            when (previousPosition) {
                0 -> return
                // With nothing pending, the symbol is sized for the codewords so far, plus one if
                // the remaining characters exceed its free space; when they fit in at most two
                // free codewords, the method returns without writing anything.
                1 -> {
                    dAuthenticator.updateSymbolInfo(dAuthenticator.codewordCount)
                    val virtualIpstack = (dAuthenticator.symbolInfo!!.dataCapacity - dAuthenticator.codewordCount)
                    val baseInputLength = (baseInput.length - dAuthenticator.skipAtEnd - dAuthenticator.pos)
                    if (baseInputLength > virtualIpstack) {
                        dAuthenticator.updateSymbolInfo(dAuthenticator.codewordCount + 1)
                    }
                    val lastLineLength =
                        dAuthenticator.symbolInfo!!.dataCapacity - dAuthenticator.codewordCount
                    if (baseInputLength <= lastLineLength && lastLineLength <= 2) {
                        return
                    }
                }
            }
            if (previousPosition > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            val newSize = previousPosition - 1
            val lastSegment = decodeGroup(sb)
            // newSize counts pending values, e.g. two give sb length 3, newSize 2 and a
            // three-character lastSegment; endReached starts true only when input is exhausted and
            // at most two are pending.
            var endReached = !dAuthenticator.hasMoreCharacters() && newSize <= 2
            if (newSize <= 2) {
                dAuthenticator.updateSymbolInfo(dAuthenticator.codewordCount + newSize)
                // With at least three free codewords left after the pending values, the packed
                // segment is written instead, and the symbol is resized for its length.
                if (dAuthenticator.symbolInfo!!.dataCapacity - dAuthenticator.codewordCount >= 3) {
                    endReached = false
                    dAuthenticator.updateSymbolInfo(dAuthenticator.codewordCount + lastSegment.length)
                }
            }
            // Otherwise the symbol info is reset and pos moves back by newSize, so the pending
            // characters are read again after the mode change instead of being packed here.
            if (endReached) {
                dAuthenticator.resetSymbolInfo()
                dAuthenticator.pos -= newSize
            } else {
                result.append(lastSegment)
            }
        } finally {
            // Runs on every exit from this try block, including both early returns.
            dAuthenticator.signalEncoderChange(0)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String?, provider: Provider?): Any? {
        return if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
    }

    override fun findPropertyFormat(config: MapperConfig<*>?, type: Class<*>?): JsonFormat.Value {
        return JsonFormat.Value.empty()
    }

    override fun isRequired(): Boolean = false

    override fun isVirtual(): Boolean = false

    override fun findFormatOverrides(intr: AnnotationIntrospector?): JsonFormat.Value? = null

    override fun findAliases(config: MapperConfig<*>?): List<PropertyName> = emptyList()

    override fun findPropertyInclusion(config: MapperConfig<*>?, type: Class<*>?): JsonInclude.Value? {
        return null
    }

    /**
     * Keeps the original order; each component with a non-null name is rebuilt with the same
     * interfaces, dependencies, instantiation, type and published events but a wrapped factory,
     * and unnamed ones pass through unchanged.
     */
    override fun processRegistrar(componentRegistrar: ComponentRegistrar): List<Component<*>?> {
        val arrayList: MutableList<Component<*>> = ArrayList<Component<*>>()
        val componentRegistrar1 = componentRegistrar.components as List<Component<*>>

        val iterator: Iterator<*> = componentRegistrar1.iterator()
        while (iterator.hasNext()) {
            var component: Component<Any?> = iterator.next() as Component<Any?>
            val name = component.name

            if (name != null) {
                val originalFactory = component.factory
                // The finally pops the trace even when the original factory throws, keeping each
                // push paired with a pop.
                val propertyValues = ComponentFactory { c -> try { FirebaseTrace.pushTrace(name); originalFactory.create(c) } finally { FirebaseTrace.popTrace() } }
                component = Component(
                    name,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    propertyValues,
                    component.publishedEvents
                )
            }
            arrayList.add(component)
        }

        return arrayList as List<Component<*>?>
    }

    /**
     * selection is 0 when the version reported for methodToHookOrWrite is 0 and 1 otherwise; the
     * local version is left at its default.
     */
    override fun selectModule(paramContext: Context, methodToHookOrWrite: String, param2: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        val param = DynamiteModule.VersionPolicy.SelectionResult()
        param.remoteVersion = param2.zza(paramContext, methodToHookOrWrite, false)
        if (param.remoteVersion == 0) {
            param.selection = 0
        } else {
            param.selection = 1
        }
        return param
    }
}
