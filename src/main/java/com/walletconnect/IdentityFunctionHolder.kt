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
import com.google.firebase.components.ComponentRegistrar
import androidx.room.Room
import androidx.room.RoomDatabase
import io.vallazo.module.repo.db.AppDB
import java.lang.annotation.Annotation
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.concurrent.ScheduledExecutorService

class IdentityFunctionHolder(
    @JvmField var type: Int
) : ch0, nh2, fc4, ec4, mr2, f91, dp0, jp2, dg3 {

    /**
     * With no arguments the kind is 5.
     */
    constructor() : this(5)

    // Known kinds are kept as given; any other value becomes kind 0
    constructor(type: Int, ignored: Int) : this(
        when (type) {
            1, 2, 4, 22, 23, 25, 26, 27, 28, 29 -> type
            else -> 0
        }
    )

    /**
     * The argument is ignored, and the kind is always 18.
     */
    constructor(ignored: Any?) : this(18)

    companion object {
        // Only the timestamp and the id carry values; the other five keys are set to empty
        // strings. A null id is stored as null.
        fun createAuthLoggerBundle(authLoggerId: String?): Bundle {
            val executor: ScheduledExecutorService = bg5.d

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
            // An empty builder throws. With 1, 2 or 3 values the output has that many chars, and
            // with 4 values it has 3. Only the first four chars are read. Example: values 1, 2, 3,
            // 4 give 0x420C4, which yields chars 4, 32 and 196.
            val length = sb.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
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

        // The instance is built once and reused after that.
        fun getAppDatabase(context: Context): AppDB {
            if (AppDB.instance == null) {
                // Any failure while building with the migrations falls back to a build without
                // them.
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
                AppDB.instance = db
                // When db.m() is true, all four tables are reset. An IllegalStateException is only
                // printed and the instance is kept. Any other failure replaces the instance with a
                // fresh build without migrations.
                try {
                    if (db.m()) {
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
            // Every path above assigns instance before this point, unless a build itself throws.
            return AppDB.instance!!
        }
    }

    override fun a(
        offset: Int,
        bytes: ByteArray,
        length: Int
    ): ByteArray {
        // Copies length bytes from offset. If offset + length runs past the end, the copy is
        // padded with zero bytes. A negative length throws IllegalArgumentException.
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    override fun apply(t: Any?): Any? {
        return t
    }

    override fun depositSchemaProperty(
        visitor: to4?,
        serializerProvider: SerializerProvider?
    ) {
    }

    /**
     * The members below describe an empty property: no name, unknown type, no member and no
     * annotations.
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

    override fun getAnnotation(type: Class<*>?): Annotation? {
        return null
    }

    override fun getContextAnnotation(type: Class<*>?): Annotation? {
        return null
    }

    override fun getName(): String {
        return ""
    }

    override fun toString(): String {
        return when (this.type) {
            // Only kind 24 has its own name; every other kind uses the default text.
            24 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    /**
     * Chars 32..63 are kept and 64..94 are lowered by 64, so each fits in 6 bits. Any other char
     * goes to s5c.M and then throws.
     */
    override fun f(dAuthenticator: mp2?) {
        val sb = StringBuilder()
        val baseInput = dAuthenticator!!.a
        val result = dAuthenticator.c
        while (dAuthenticator.c()) {
            val intLine = dAuthenticator.b()
            if (intLine in 32..63) {
                val c = intLine.toChar()
                sb.append(c)
            } else if (intLine in 64..94) {
                val c = (intLine - 64).toChar()
                sb.append(c)
            } else {
                s5c.M(intLine.toChar())
                throw NullPointerException()
            }
            dAuthenticator.d++
            if (sb.length >= 4) {
                result.append(decodeGroup(sb))
                sb.delete(0, 4)
                if (s5c.X(baseInput, dAuthenticator.d, 4) != 4) {
                    dAuthenticator.e = 0
                    break
                }
            }
        }

        // Value 31 is appended as a final 6-bit value, so sb holds between 1 and 4 values from
        // here on.
        sb.append('\u001f')
        try {
            val previousPosition = sb.length
            when (previousPosition) {
                0 -> return
                // Only the appended 31 is pending. The method may return here without writing it,
                // depending on the remaining input and on f.b.
                1 -> {
                    dAuthenticator.d(dAuthenticator.a())
                    val virtualIpstack = (dAuthenticator.f!!.b - dAuthenticator.a())
                    val baseInputLength = (baseInput.length - dAuthenticator.g - dAuthenticator.d)
                    if (baseInputLength > virtualIpstack) {
                        dAuthenticator.d(dAuthenticator.a() + 1)
                    }
                    val lastLineLength =
                        dAuthenticator.f!!.b - dAuthenticator.a()
                    if (baseInputLength <= lastLineLength && lastLineLength <= 2) {
                        return
                    }
                }
            }
            // More than three leftover values, plus the appended one, is rejected.
            if (previousPosition > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            val newSize = previousPosition - 1
            val lastSegment = decodeGroup(sb)
            // The tail counts as ended only when no input remains and at most two values are left.
            // Room of 3 or more in f.b cancels that.
            var endReached = !dAuthenticator.c() && newSize <= 2
            if (newSize <= 2) {
                dAuthenticator.d(dAuthenticator.a() + newSize)
                if (dAuthenticator.f!!.b - dAuthenticator.a() >= 3) {
                    endReached = false
                    dAuthenticator.d(dAuthenticator.a() + lastSegment.length)
                }
            }
            // When ended, nothing is appended, f is cleared and d is lowered by the leftover
            // count.
            if (endReached) {
                dAuthenticator.f = null
                dAuthenticator.d -= newSize
            } else {
                result.append(lastSegment)
            }
        } finally {
            // Runs on every exit, including the early returns and the throws.
            dAuthenticator.e = 0
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun c(algorithm: String?, provider: Provider?): Any? {
        // A null provider lets the default provider lookup choose. Either path throws
        // NoSuchAlgorithmException for an unknown algorithm.
        return if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
    }

    override fun findPropertyFormat(config: MapperConfig<*>?, type: Class<*>?): JsonFormat.Value {
        return JsonFormat.Value.empty()
    }

    override fun findPropertyInclusion(config: MapperConfig<*>?, type: Class<*>?): JsonInclude.Value? {
        return null
    }

    /**
     * Order is preserved. A component with a non-null name is rebuilt with v75(name, 1, component)
     * in place of its sixth field, and unnamed ones pass through unchanged.
     */
    override fun b(componentRegistrar: ComponentRegistrar): List<j81?> {
        val arrayList: MutableList<j81> = ArrayList<j81>()
        val componentRegistrar1 = componentRegistrar.components as List<j81>

        val iterator: Iterator<*> = componentRegistrar1.iterator()
        while (iterator.hasNext()) {
            var component: j81 = iterator.next() as j81
            val name = component.a

            if (name != null) {
                val propertyValues = v75(name, 1, component)
                component = j81(
                    name,
                    component.b,
                    component.c,
                    component.d,
                    component.e,
                    propertyValues,
                    component.g
                )
            }
            arrayList.add(component)
        }

        return arrayList as List<j81?>
    }

    override fun i(paramContext: Context, methodToHookOrWrite: String, param2: lh2): mh2 {
        val param = mh2()
        // Passes false as the third argument. Then c is 0 when b is 0, and 1 for any other value.
        param.b = param2.g(paramContext, methodToHookOrWrite, false)
        if (param.b == 0) {
            param.c = 0
        } else {
            param.c = 1
        }
        return param
    }
}
