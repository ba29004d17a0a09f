/*
 * Gathers unrelated helpers: an okio path test for class files, a Facebook app-events preference
 * flag, detection of sensitive Android text views, an okio path rebasing extension, bitmap
 * creation, and parsing of a Tink AES-CTR-HMAC AEAD key from its proto serialization. The
 * companion exposes several MiscHelpers instances as static fields. isSensitiveUserData passes
 * SENSITIVE_DATA_DETECTOR as the object its checks report to CrashShieldHandler, and runs the
 * private checks and the instance Luhn test in a fixed order. The file-level suppression lets the
 * code use members Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.graphics.Bitmap
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.ProtoKeySerialization
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.Path.Companion.toPath
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import okio.ByteString

open class MiscHelpers {

    companion object {
        /**
         * Each field is a distinct instance, and the CrashShieldHandler calls here take the object
         * itself; SENSITIVE_DATA_DETECTOR is the one the sensitive-data checks pass.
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
        fun isNotClassFile(path: Path): Boolean {
            // Keeps the text after the last '/' or, if there is none, the last '\\'. For example,
            // "a/b/Foo.class" gives "Foo.class" and returns false, and "a/b/Foo.kt" returns true;
            // the suffix test ignores case.
            var name: ByteString = path.bytes
            var index = name.lastIndexOf("/".encodeUtf8())
            if (index == -1) {
                index = name.lastIndexOf("\\".encodeUtf8())
            }
            if (index != -1) {
                name = name.substring(index + 1)
            } else if (path.volumeLetter != null && name.size == 2) {
                name = ByteString.EMPTY
            }
            return !name.utf8().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun markReferrerUpdated() {
            // Takes the context from FacebookSdk, so it relies on that being set; apply() writes
            // the flag asynchronously.
            FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                .putBoolean("is_referrer_updated", true).apply()
        }

        // Password, card number, person name, postal address, phone or e-mail fields count as sensitive
        @JvmStatic
        fun isSensitiveUserData(view: View?): Boolean {
            // If CrashShieldHandler reports the class as crashing, this returns false at once. Any
            // throwable below goes to handleThrowable and also yields false; each private check
            // repeats this with the detector object.
            if (CrashShieldHandler.isObjectCrashing(MiscHelpers::class.java)) {
                return false
            }
            return try {
                // Null and non-TextView views are never sensitive.
                if (view !is TextView) {
                    false
                } else {
                    val detector = SENSITIVE_DATA_DETECTOR
                    // Short-circuits in this order, so a password field never reaches the Luhn
                    // test and the e-mail check runs last. Input types are compared for exact
                    // equality, so a value with extra flags set does not match.
                    isPassword(detector, view) ||
                        detector.passesLuhnCheck(view) ||
                        hasInputType(detector, view, 96) ||
                        hasInputType(detector, view, 112) ||
                        hasInputType(detector, view, 3) ||
                        isEmail(detector, view)
                }
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, MiscHelpers::class.java)
                false
            }
        }

        private fun isPassword(detector: MiscHelpers, view: TextView): Boolean {
            if (CrashShieldHandler.isObjectCrashing(detector)) {
                return false
            }
            return try {
                // Matches either the exact input type value or a password transformation on the
                // view.
                view.inputType == 128 || view.transformationMethod is PasswordTransformationMethod
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, detector)
                false
            }
        }

        private fun hasInputType(detector: MiscHelpers, view: TextView, inputType: Int): Boolean {
            if (CrashShieldHandler.isObjectCrashing(detector)) {
                return false
            }
            return try {
                view.inputType == inputType
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, detector)
                false
            }
        }

        private fun isEmail(detector: MiscHelpers, view: TextView): Boolean {
            if (CrashShieldHandler.isObjectCrashing(detector)) {
                return false
            }
            return try {
                if (view.inputType == 32) {
                    true
                } else {
                    val text = ViewHierarchy.getTextOfView(view)
                    if (text != null && text.length != 0) {
                        Patterns.EMAIL_ADDRESS.matcher(text).matches()
                    } else {
                        false
                    }
                }
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, detector)
                false
            }
        }

        // Strips the base prefix and resolves the rest against the root path
        @JvmStatic
        fun Path.relativeToBase(base: Path): Path {
            // Prefix removal is textual. With base "/src" and this path "/src\\app\\A.kt", the
            // rest "\\app\\A.kt" becomes "/app/A.kt", and resolving it against "/" yields
            // "/app/A.kt". A path that does not start with the base text is kept whole.
            val prefix = base.toString()
            return "/".toPath().resolve(this.toString().removePrefix(prefix).replace('\\', '/'))
        }
    }

    fun onTrimMemory(i: Int) {
    }

    fun apply(obj: Any?): Any? {
        // Null passes through as null; a non-null value that is not a ByteArray throws
        // ClassCastException.
        return obj as ByteArray?
    }

    fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    fun createBitmap(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    @Throws(GeneralSecurityException::class)
    fun parseKey(serialized: ProtoKeySerialization): AesCtrHmacAeadKey {
        val protoKey = serialized as ProtoKeySerialization
        if (!protoKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey")
        }
        try {
            // A malformed byte string lands in the InvalidProtocolBufferException handler and is
            // rethrown as GeneralSecurityException without its cause.
            val keyProto = com.google.crypto.tink.proto.AesCtrHmacAeadKey.parseFrom(protoKey.value, ExtensionRegistryLite.getEmptyRegistry())
            if (keyProto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val builder = AesCtrHmacAeadParameters.builder()
            val aesKeySize = keyProto.aesCtrKey.keyValue.size()
            // Sizes are checked before they reach the builder: AES key 16, 24 or 32 bytes, HMAC
            // key at least 16, IV 12 to 16, tag at least 10. For example, 32, 32, 16 and 32 all
            // pass.
            if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(aesKeySize)))
            }
            builder.setAesKeySizeBytes(aesKeySize)
            val hmacKeySize = keyProto.hmacKey.keyValue.size()
            if (hmacKeySize < 16) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(hmacKeySize)))
            }
            builder.setHmacKeySizeBytes(hmacKeySize)
            val ivSize = keyProto.aesCtrKey.params.ivSize
            if (ivSize < 12 || ivSize > 16) {
                throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", Integer.valueOf(ivSize)))
            }
            builder.setIvSizeBytes(ivSize)
            val tagSize = keyProto.hmacKey.params.tagSize
            if (tagSize < 10) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(tagSize)))
            }
            builder.setTagSizeBytes(tagSize)
            val hashTypeNumber = keyProto.hmacKey.params.hashValue + 2
            // Adding and subtracting 2 cancel, so the proto enum number decides: 1 SHA1, 2 SHA384,
            // 3 SHA256, 4 SHA512, 5 SHA224. Any other number, 0 included, throws.
            builder.setHashType(when (hashTypeNumber - 2) {
                1 -> {
                    AesCtrHmacAeadParameters.HashType.SHA1
                }
                2 -> {
                    AesCtrHmacAeadParameters.HashType.SHA384
                }
                3 -> {
                    AesCtrHmacAeadParameters.HashType.SHA256
                }
                4 -> {
                    AesCtrHmacAeadParameters.HashType.SHA512
                }
                5 -> {
                    AesCtrHmacAeadParameters.HashType.SHA224
                }
                else -> {
                    throw GeneralSecurityException("Unable to parse HashType: " + com.google.crypto.tink.proto.HashType.forNumber(hashTypeNumber - 2))
                }
            })
            val outputPrefixType = protoKey.outputPrefixType
            // LEGACY and CRUNCHY both map to CRUNCHY; any other prefix type throws.
            builder.setVariant(when (outputPrefixType) {
                ProtoKeySerialization.OutputPrefixType.TINK -> {
                    AesCtrHmacAeadParameters.Variant.TINK
                }
                ProtoKeySerialization.OutputPrefixType.LEGACY -> {
                    AesCtrHmacAeadParameters.Variant.CRUNCHY
                }
                ProtoKeySerialization.OutputPrefixType.RAW -> {
                    AesCtrHmacAeadParameters.Variant.NO_PREFIX
                }
                ProtoKeySerialization.OutputPrefixType.CRUNCHY -> {
                    AesCtrHmacAeadParameters.Variant.CRUNCHY
                }
                else -> {
                    throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType)
                }
            })
            val build: AesCtrHmacAeadParameters = builder.build()
            val builder2 = AesCtrHmacAeadKey.builder()
            builder2.setParameters(build)
            // Key bytes are copied into SecretBytes through InsecureSecretKeyAccess; the id
            // requirement comes straight from the serialization and may be null.
            builder2.setAesKeyBytes(SecretBytes.copyFrom(keyProto.aesCtrKey.keyValue.toByteArray(), InsecureSecretKeyAccess.get()))
            builder2.setHmacKeyBytes(SecretBytes.copyFrom(keyProto.hmacKey.keyValue.toByteArray(), InsecureSecretKeyAccess.get()))
            builder2.setIdRequirement(protoKey.idRequirementOrNull)
            return builder2.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }
    }

    fun createBitmapFromPool(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    fun zza(): Any? {
        return com.google.android.gms.internal.measurement.zzaio.zze()
    }

    fun isEnabled(): Boolean {
        return true
    }

    fun shutdown() {
    }

    fun reset() {
    }

    // Luhn checksum over a 12 to 19 digit number, whitespace ignored
    fun passesLuhnCheck(view: TextView?): Boolean {
        // Guarded like the static checks: a crashing instance or any throwable returns false.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            // Whitespace is removed first, so "4111 1111 1111 1111" is tested as 16 digits; a
            // length outside 12 to 19 is rejected before any digit is read.
            val text = Regex("\\s").replace(ViewHierarchy.getTextOfView(view), "")
            val length = text.length
            if (length < 12 || length > 19) {
                return false
            }
            var sum = 0
            var doubleDigit = false
            // Walks from the rightmost digit and doubles every second one. A doubled value over 9
            // becomes digit % 10 + 1, so 7 gives 14 and then 5.
            var i = length - 1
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
                        digit = digit % 10 + 1
                    }
                }
                sum += digit
                doubleDigit = !doubleDigit
                i--
            }
            // For 4111111111111111 the eight undoubled digits add 8 and the doubled ones add 7 × 2
            // + 8 = 22, a total of 30, so it passes.
            return sum % 10 == 0
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return false
        }
    }
}
