/*
 * Holds one untyped value in stream, and each method casts it to the type it needs, so the
 * constructor used decides which methods work. With a ByteArrayOutputStream (create() or code 6),
 * padTo, writeInt, writeBytes and writeEncoded build a byte buffer that byteArray reads back. With
 * an EanWriter (code 3), encode turns UPC-A requests into EAN-13 ones. The Context constructor
 * holds a SharedPreferences that it may clear once, and value is another view of stream.
 */
package com.walletconnect

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.util.Encodable
import java.io.File

class EncodingBuffer : BarcodeWriter, DataHolder {

    companion object {
        @JvmStatic
        fun create(): EncodingBuffer = EncodingBuffer(6)

        @Volatile
        var bouncyCastleProvider: BouncyCastleProvider? = null
    }

    var stream: Any? = null

    /** The held value (the same field as stream; StateContext reads its WeakReference here). */
    var value: Any?
        get() = stream
        set(v) { stream = v }

    constructor(context: android.content.Context) {
        stream = context.getSharedPreferences("com.google.android.gms.appid", 0)
        val noBackupDir: File = ContextDirs.noBackupFilesDir(
            context
        )
        val file = File(noBackupDir, "com.google.android.gms.appid-no-backup")
        // The no-backup marker file is created only when it is missing. If creation succeeds and
        // the preferences hold entries, they are cleared with a synchronous commit, so the
        // clearing happens once per marker file.
        if (!file.exists()) {
            try {
                if (file.createNewFile() &&
                    !synchronized(this) { (stream as android.content.SharedPreferences).all.isEmpty() }) {
                    synchronized(this) {
                        (stream as android.content.SharedPreferences)
                            .edit()
                            .clear()
                            .commit()
                    }
                }
            } catch (e2: java.io.IOException) {
                if (android.util.Log.isLoggable("FirebaseMessaging", 3)) {
                    e2.message
                }
            }
        }
    }



    constructor(weakReference: java.lang.ref.WeakReference<*>) {
        stream = weakReference
    }

    constructor(i: kotlin.Int) {
        // Any code other than 3, 6 or 7 leaves stream null, and the casts in the other methods
        // then fail.
        when (i) {
            3 -> {
                stream = EanWriter(0)
            }
            6 -> {
                stream = java.io.ByteArrayOutputStream()
            }
            7 -> {
                // Prefers a provider already registered under the name "SC". Otherwise it falls
                // back to the shared BouncyCastleProvider, which is created here and is not
                // registered with Security.
                stream = if (java.security.Security.getProvider("SC") != null) {
                    java.security.Security.getProvider("SC")
                } else {
                    bouncyCastleProvider ?: run {
                        bouncyCastleProvider = BouncyCastleProvider()
                        bouncyCastleProvider!!
                    }
                }
            }
        }
    }

    constructor(`object`: Any?) {
        this.stream = `object`
    }

    val byteArray: kotlin.ByteArray
        get() = (stream as java.io.ByteArrayOutputStream).toByteArray()

    fun writeEncoded(obj: Encodable) {
        try {
            (stream as java.io.ByteArrayOutputStream).write(obj.encoded)
        } catch (e: kotlin.Exception) {
            throw java.lang.RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bytesToWrite: kotlin.ByteArray) {
        try {
            (stream as java.io.ByteArrayOutputStream).write(bytesToWrite)
        } catch (e: kotlin.Exception) {
            throw java.lang.RuntimeException(e.message, e)
        }
    }

    override fun encode(
        contents: kotlin.String,
        format: BarcodeFormat,
        hints: java.util.EnumMap<*, *>?
    ): BitMatrix {
        require(format == BarcodeFormat.UPC_A) {
            "Can only encode UPC-A, but got " + format
        }
        // UPC-A is EAN-13 with a leading zero, so "012345678905" is encoded as the EAN-13
        // "0012345678905".
        return (stream as EanWriter).encode("0$contents", BarcodeFormat.EAN_13, hints)
    }

    // pad with zero bytes up to the given size
    fun padTo(i: kotlin.Int) {
        // Example: with size 3 and i = 8, five zero bytes are appended; a buffer already at or
        // past i is left unchanged.
        while ((stream as java.io.ByteArrayOutputStream).size() < i) {
            (stream as java.io.ByteArrayOutputStream).write(0)
        }
    }

    // write 4 bytes
    fun writeInt(v: kotlin.Int) {
        (stream as java.io.ByteArrayOutputStream).write((v ushr 24).toByte().toInt());
        (stream as java.io.ByteArrayOutputStream).write((v ushr 16).toByte().toInt());
        (stream as java.io.ByteArrayOutputStream).write((v ushr 8).toByte().toInt());
        (stream as java.io.ByteArrayOutputStream).write((v).toByte().toInt());
    }

}
