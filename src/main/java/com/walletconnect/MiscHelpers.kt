package com.walletconnect

import android.graphics.Bitmap
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.google.android.gms.internal.firebase_auth_api.zzags
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import okio.ByteString

open class MiscHelpers : BitmapProvider, KeyParser, ByteArrayMapper, EnabledCheck, ShutdownHandler, FlagSupplier, MemoryTrimmable {

    companion object {
        /**
         * Each constant is a separate instance of this class, so they are not the same object.
         */
        @JvmField
        val SENSITIVE_DATA_DETECTOR = MiscHelpers()

        @JvmField
        val BITMAP_PROVIDER = MiscHelpers()

        @JvmField
        val KEY_PARSER = MiscHelpers()

        @JvmField
        val BYTES_MAPPER = MiscHelpers()

        @JvmField
        val ENABLED_CHECK = MiscHelpers()

        @JvmField
        val SHUTDOWN_HANDLER = MiscHelpers()

        @JvmField
        val FLAG_SUPPLIER = MiscHelpers()

        // False when the last path segment ends with ".class"
        @JvmStatic
        fun isNotClassFile(path: FilePath): Boolean {
            var name: ByteString = path.bytes
            var index = name.lastIndexOf(PathBytes.SEPARATOR)
            // The alternate separator is searched only when the primary one is absent.
            if (index == -1) {
                index = name.lastIndexOf(PathBytes.ALT_SEPARATOR)
            }
            if (index != -1) {
                name = name.substring(index + 1)
            } else if (path.volumeLetter() != null && name.size == 2) {
                name = ByteString.EMPTY
            }
            // Case is ignored, so "Foo.CLASS" also counts as a class file.
            return !name.utf8().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun markReferrerUpdated() {
            // apply() commits asynchronously, so the flag may not be on disk when this returns.
            SdkContext.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                .putBoolean("is_referrer_updated", true).apply()
        }

        // Password, card number, person name, postal address, phone or e-mail fields count as sensitive
        @JvmStatic
        fun isSensitiveUserData(view: View?): Boolean {
            // While the guard reports a crash for this class, every check is skipped and false is
            // returned.
            if (ErrorGuard.isCrashing(MiscHelpers::class.java)) {
                return false
            }
            return try {
                if (view !is TextView) {
                    false
                } else {
                    val detector = SENSITIVE_DATA_DETECTOR
                    // Checks short-circuit in this order; any throwable below is reported and
                    // yields false.
                    isPassword(detector, view) ||
                        detector.passesLuhnCheck(view) ||
                        hasInputType(detector, view, 96) ||
                        hasInputType(detector, view, 112) ||
                        hasInputType(detector, view, 3) ||
                        isEmail(detector, view)
                }
            } catch (th: Throwable) {
                ErrorGuard.handle(MiscHelpers::class.java, th)
                false
            }
        }

        private fun isPassword(detector: MiscHelpers, view: TextView): Boolean {
            if (ErrorGuard.isCrashing(detector)) {
                return false
            }
            return try {
                view.inputType == 128 || view.transformationMethod is PasswordTransformationMethod
            } catch (th: Throwable) {
                ErrorGuard.handle(detector, th)
                false
            }
        }

        private fun hasInputType(detector: MiscHelpers, view: TextView, inputType: Int): Boolean {
            if (ErrorGuard.isCrashing(detector)) {
                return false
            }
            return try {
                // Exact equality: an input type carrying any extra flag bits does not match.
                view.inputType == inputType
            } catch (th: Throwable) {
                ErrorGuard.handle(detector, th)
                false
            }
        }

        private fun isEmail(detector: MiscHelpers, view: TextView): Boolean {
            if (ErrorGuard.isCrashing(detector)) {
                return false
            }
            return try {
                if (view.inputType == 32) {
                    true
                } else {
                    val text = ViewSerializer.getText(view)
                    // Null or empty text is never treated as an e-mail; otherwise the whole text
                    // must match.
                    if (text != null && text.length != 0) {
                        Patterns.EMAIL_ADDRESS.matcher(text).matches()
                    } else {
                        false
                    }
                }
            } catch (th: Throwable) {
                ErrorGuard.handle(detector, th)
                false
            }
        }

        // Strips the base prefix and resolves the rest against the root path
        @JvmStatic
        fun FilePath.relativeToBase(base: FilePath): FilePath {
            val prefix = base.toString()
            // removePrefix leaves the path unchanged if it does not start with base. With base
            // "/a" and path "/a/b\c", "/b/c" is passed on.
            return okio.internal.a.c.resolve(this.toString().removePrefix(prefix).replace('\\', '/'))
        }
    }

    override fun onTrimMemory(i: Int) {
    }

    override fun apply(obj: Any?): Any? {
        // Null passes through; any non-null value that is not a ByteArray throws
        // ClassCastException.
        return obj as ByteArray?
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun createBitmap(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialized: SerializedKey): RpcMessage {
        val protoKey = serialized as ProtoSerializedKey
        // The type URL is checked before any bytes are parsed.
        if (!protoKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey")
        }
        try {
            val keyProto = com.google.android.gms.internal.firebase_auth_api.s.w(protoKey.value, ProtoExtensionRegistry.empty)
            if (keyProto.t() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val builder = NotificationDaoImpl(0)
            val aesKeySize = keyProto.x().z().zzd()
            // Only 16, 24 or 32 byte AES keys are accepted.
            if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(aesKeySize)))
            }
            builder.aesKeySize = aesKeySize
            val hmacKeySize = keyProto.y().z().zzd()
            if (hmacKeySize < 16) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(hmacKeySize)))
            }
            builder.hmacKeySize = hmacKeySize
            val ivSize = keyProto.x().y().t()
            // Bounds are inclusive: 12 and 16 pass, 11 and 17 fail.
            if (ivSize < 12 || ivSize > 16) {
                throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", Integer.valueOf(ivSize)))
            }
            builder.ivSize = ivSize
            val tagSize = keyProto.y().y().t()
            if (tagSize < 10) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(tagSize)))
            }
            builder.tagSize = tagSize
            val hashTypeNumber = keyProto.y().y().y()
            // The stored number is offset by two: 3 gives SHA1, 7 gives SHA224, and values outside
            // 3 to 7 throw.
            builder.hashType = when (hashTypeNumber - 2) {
                1 -> {
                    AeadHashType.SHA1
                }
                2 -> {
                    AeadHashType.SHA384
                }
                3 -> {
                    AeadHashType.SHA256
                }
                4 -> {
                    AeadHashType.SHA512
                }
                5 -> {
                    AeadHashType.SHA224
                }
                else -> {
                    throw GeneralSecurityException("Unable to parse HashType: " + HashTypeNames.nameOf(hashTypeNumber))
                }
            }
            val outputPrefixType = protoKey.outputPrefixType
            // Ordinals 2 and 4 both map to CRUNCHY; ordinal 0 or anything above 4 throws.
            builder.variant = when (outputPrefixType.ordinal) {
                1 -> {
                    AeadVariant.TINK
                }
                2 -> {
                    AeadVariant.CRUNCHY
                }
                3 -> {
                    AeadVariant.NO_PREFIX
                }
                4 -> {
                    AeadVariant.CRUNCHY
                }
                else -> {
                    throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.zza())
                }
            }
            val build: AeadParameters = builder.build()
            val builder2 = MessagingStore()
            builder2.parameters = build
            builder2.aesKeyBytes = MultiRoleWrapper.fromBytes(keyProto.x().z().zzq())
            builder2.hmacKeyBytes = MultiRoleWrapper.fromBytes(keyProto.y().z().zzq())
            builder2.idRequirement = protoKey.idRequirement
            return builder2.build()
        } catch (e: zzags) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }
    }

    /**
     * Allocates a fresh bitmap on every call; nothing is taken from a pool.
     */
    override fun createBitmapFromPool(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    override fun zza(): Any? {
        (com.google.android.gms.internal.measurement.d1.b.zza() as ConfigKeys)
        return ConfigKeys.flag.get() as String
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun shutdown() {
    }

    override fun reset() {
    }

    // Luhn checksum over a 12 to 19 digit number, whitespace ignored
    fun passesLuhnCheck(view: TextView?): Boolean {
        if (ErrorGuard.isCrashing(this)) {
            return false
        }
        try {
            // Whitespace is removed before the length check, so "4111 1111 1111 1111" counts as 16
            // digits.
            val text = Regex("\\s").replace(ViewSerializer.getText(view), "")
            val length = text.length
            if (length < 12 || length > 19) {
                return false
            }
            var sum = 0
            var doubleDigit = false
            var i = length - 1
            // Walks right to left, doubling every second digit. For 4111111111111111 the sum is 8
            // + 14 + 8 = 30, so it passes.
            while (i >= 0) {
                val charAt = text[i]
                if (!Character.isDigit(charAt)) {
                    return false
                }
                var digit = Character.digit(charAt.code, 10)
                if (digit < 0) {
                    throw IllegalArgumentException("Char $charAt is not a decimal digit")
                }
                if (doubleDigit) {
                    digit *= 2
                    if (digit > 9) {
                        // Same as subtracting nine: 7 doubled is 14, which becomes 5.
                        digit = digit % 10 + 1
                    }
                }
                sum += digit
                doubleDigit = !doubleDigit
                i--
            }
            return sum % 10 == 0
        } catch (th: Throwable) {
            ErrorGuard.handle(this, th)
            return false
        }
    }
}
