/*
 * Builds the string parts of a JSON Web Token: DID identifiers, Base64Url JSON claims, issue and
 * expiry times, and a signature made with a hex private key. buildJwt joins header, claims and
 * signature with dots. concatHeaderAndClaims returns only the header and claims part. toDidKey
 * encodes a public key through a private multibase encoder that supports many alphabets.
 */
package com.walletconnect

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.walletconnect.foundation.util.jwt.JwtClaims
import io.ipfs.multibase.Multibase
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.TimeUnit

fun roundTripUtf8(value: ByteArray) {
    val rawString = kc0().c(value).toString(iy0.d)
    rawString.toByteArray().toString(Charsets.UTF_8)
}

/**
 * Serializes claims itself, so callers pass a header that is already encoded; the result contains
 * exactly one dot.
 */
fun concatHeaderAndClaims(encodedHeader: String, claims: JwtClaims): String {
    //JWT = Base64Url(Header) + "." + Base64Url(Claims)
    return listOf(encodedHeader, toJsonBase64Url(claims)).joinToString(".")
}

/**
 * The account is neither checked nor escaped, so "a:b:c" gives "did:pkh:a:b:c".
 */
fun toDidPkh(caip10Account: String): String =
    listOf("did", "pkh", caip10Account).joinToString(":")

/**
 * Header bytes from ic0.a come first and the key follows them in one array; the result reads
 * "did:key:" followed by the Base58BTC multibase text.
 */
fun toDidKey(publicKey: ByteArray): String {
    val header = ic0.a("K36")
    val multiCodec = ByteArray(header.size + publicKey.size)
    System.arraycopy(header, 0, multiCodec, 0, header.size)
    System.arraycopy(publicKey, 0, multiCodec, header.size, publicKey.size)

    val prefixedMultiCodec = multiCodec.toMultibase(Multibase.Base.Base58BTC)

    return listOf("did", "key", prefixedMultiCodec).joinToString(":")
}

// Encodes the bytes in the given multibase encoding, prefixed with the encoding's code character
private fun ByteArray.toMultibase(base: Multibase.Base): String = when (base) {
    // Treats the bytes as one big-endian unsigned number and writes its base-58 digits backwards
    // from the right end of chars.
    Multibase.Base.Base58BTC -> {
        var encoded = ""
        // An empty array leaves encoded empty, so the result is only the prefix character.
        if (isNotEmpty()) {
            // Leading zero bytes map to leading zero digits
            var zeros = 0
            while (zeros < size && this[zeros].toInt() == 0) {
                zeros++
            }
            // Works on a copy because the division overwrites each byte with its quotient.
            val input = copyOf(size)
            // Each byte needs at most about 1.37 base-58 digits, so twice the byte count always
            // leaves room.
            val capacity = input.size * 2
            val chars = CharArray(capacity)
            var start = zeros
            var outputStart = capacity
            // Repeated division of the big-endian number by 58
            while (start < input.size) {
                outputStart--
                var remainder = 0
                for (i in start until input.size) {
                    // Long division by 58. For bytes [1, 0], the value 256 leaves quotient bytes
                    // [0, 4] and remainder 24; the next pass turns 4 into remainder 4, so the
                    // digits read 4 then 24.
                    val digit = remainder * 256 + (input[i].toInt() and 0xff)
                    input[i] = (digit / 58).toByte()
                    remainder = digit % 58
                }
                chars[outputStart] = ic0.a[remainder]
                // Skips the top byte once it reaches zero, so each pass does less work and the
                // loop ends when every byte is zero.
                if (input[start].toInt() == 0) {
                    start++
                }
            }
            // Removes leading ic0.b characters left by the division, then writes exactly one ic0.b
            // for each leading zero byte counted earlier.
            while (outputStart < capacity && chars[outputStart] == ic0.b) {
                outputStart++
            }
            while (--zeros >= 0) {
                chars[--outputStart] = ic0.b
            }
            encoded = String(chars, outputStart, capacity - outputStart)
        }
        "${base.prefix}$encoded"
    }
    Multibase.Base.Base16 -> {
        val builder = StringBuilder()
        for (b in this) {
            builder.append(gc0.b[b.toInt() and 0xff])
        }
        "${base.prefix}$builder"
    }
    Multibase.Base.Base16Upper -> {
        val builder = StringBuilder()
        for (b in this) {
            builder.append(gc0.b[b.toInt() and 0xff])
        }
        "${base.prefix}${builder.toString().uppercase(Locale.getDefault())}"
    }
    // The base32 branches share hc0 output and differ only in letter case and in whether '='
    // padding is kept; hc0(true) serves the Hex variants.
    Multibase.Base.Base32 ->
        "${base.prefix}${String(hc0(false).e(this)).lowercase(Locale.getDefault()).replace("=", "")}"
    Multibase.Base.Base32Pad ->
        "${base.prefix}${String(hc0(false).e(this)).lowercase(Locale.getDefault())}"
    Multibase.Base.Base32PadUpper ->
        "${base.prefix}${String(hc0(false).e(this))}"
    Multibase.Base.Base32Upper ->
        "${base.prefix}${String(hc0(false).e(this)).replace("=", "")}"
    Multibase.Base.Base32Hex ->
        "${base.prefix}${String(hc0(true).e(this)).lowercase(Locale.getDefault()).replace("=", "")}"
    Multibase.Base.Base32HexPad ->
        "${base.prefix}${String(hc0(true).e(this)).lowercase(Locale.getDefault())}"
    Multibase.Base.Base32HexPadUpper ->
        "${base.prefix}${String(hc0(true).e(this))}"
    Multibase.Base.Base32HexUpper ->
        "${base.prefix}${String(hc0(true).e(this)).replace("=", "")}"
    Multibase.Base.Base36 ->
        "${base.prefix}${b3c.h(this)}"
    Multibase.Base.Base36Upper ->
        "${base.prefix}${b3c.h(this).uppercase(Locale.getDefault())}"
    Multibase.Base.Base64 ->
        "${base.prefix}${String(kc0.h(this, false), Charsets.US_ASCII).replace("=", "")}"
    Multibase.Base.Base64Url ->
        "${base.prefix}${String(kc0.h(this, true), Charsets.US_ASCII).replace("=", "")}"
    Multibase.Base.Base64Pad ->
        "${base.prefix}${String(kc0.h(this, false), Charsets.US_ASCII)}"
    Multibase.Base.Base64UrlPad ->
        "${base.prefix}${String(kc0.h(this, false), Charsets.US_ASCII).replace("+", "-").replace("/", "_")}"
    else -> throw IllegalStateException("Unsupported base encoding: " + base.name)
}

/**
 * Builds a new Moshi on each call and picks the adapter from the payload's runtime class; a null
 * payload throws at the !! before anything is encoded.
 */
fun <T> toJsonBase64Url(payload: T): String {
    val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    val type: Type = payload!!::class.java
    val jsonString = moshi.adapter<T>(type).toJson(payload)
    // Uses the same kc0.h mode as the Base64Url multibase branch.
    return kc0.h(jsonString.toByteArray(), true).toString(Charsets.UTF_8)
}

fun buildJwt(encodedHeader: String, claims: JwtClaims, signature: ByteArray): String {
    val claimsPart = toJsonBase64Url(claims)
    val sigPart = kc0.h(signature, true).toString(Charsets.UTF_8)
    return listOf(encodedHeader, claimsPart, sigPart).joinToString(".")
}

/**
 * Both values are in timeunit. With SECONDS and 7 DAYS, expiresAt is issuedAt plus 604800. convert
 * truncates, so 1500 ms in SECONDS adds only 1.
 */
fun issuedAndExpiry(
    timeunit: TimeUnit,
    expiryAmount: Long,
    expiryTimeUnit: TimeUnit
): Pair<Long, Long> {
    val issuedAt = timeunit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    val expiresAt = issuedAt + timeunit.convert(expiryAmount, expiryTimeUnit)
    return issuedAt to expiresAt
}

/**
 * Any Throwable, including a bad hex string or a signing error, becomes Result.failure instead of
 * propagating. The signer is reset and given all of data in one write before b signs with the nk2
 * key.
 */
@Suppress("NAME_SHADOWING")
fun signWithPrivateKey(privateKey: String, data: ByteArray): Result<ByteArray> {
    return try {
        val privateKey = nk2(privateKey.hexToBytes())
        pk2().apply {
            reset()
            write(data, 0, data.size)
        }.let { signer ->
            Result.success(signer.b(privateKey))
        }
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
